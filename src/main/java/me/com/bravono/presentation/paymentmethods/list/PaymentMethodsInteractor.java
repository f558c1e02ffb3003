package me.com.bravono.presentation.paymentmethods.list;

import me.com.bravono.domain.managers.CardManager;
import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.infrastructure.service.utils.LoadCardsTask;

/** The card list's data side: the stored cards and the card manager's calls. */
public class PaymentMethodsInteractor {

    public void loadCards(LoadCardsTask.Listener listener) {
        new LoadCardsTask(listener).execute();
    }

    public void deleteCard(CreditCardRecord card, CardManager.CardDeleteCallback callback) {
        new CardManager().deleteCard(card, callback);
    }

    public void setFavorite(CreditCardRecord card, CardManager.CardFavoriteCallback callback) {
        new CardManager().setFavorite(card, callback);
    }
}
