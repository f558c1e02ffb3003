package me.com.bravono.presentation.account.wallet.cards.add;

import me.com.bravono.R;
import me.com.bravono.presentation.account.wallet.cards.add.contract.CardOperations;

/**
 * Presenter of the add-card form: asks for a location check while no area is known and checks the
 * card number. The app holds no call that stores a card typed in here (cards are added through
 * the payment provider's checkout), so adding ends in the form's error.
 */
public class AddCardPresenter {

    private final CardModel model;
    private final CardOperations.CardOperationsView view;

    public AddCardPresenter(CardModel model, CardOperations.CardOperationsView view) {
        this.model = model;
        this.view = view;
    }

    public void checkArea() {
        if (model.getCurrentArea() == null) {
            view.requestLocation();
        }
    }

    public void validateCardNumber(String number) {
        if (!model.isValidNumber(number)) {
            view.showCardError(R.string.invalid_card);
        }
    }

    public void addCard(boolean saveCard, boolean favorite, String name, String number, String cvv, String cardType, String expirationDate) {
        if (!model.isValidNumber(number)) {
            view.showCardError(R.string.invalid_card);
            return;
        }
        view.logEvent("add_card_unavailable");
        view.showError(R.string.add_card_error);
    }
}
