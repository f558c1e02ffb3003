package me.com.bravono.presentation.account.wallet.topup.card;

import java.util.List;

import me.com.bravono.R;
import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.models.HyperPaymentResponse;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.presentation.account.wallet.topup.card.contract.AddMoneyContract;

/**
 * Shows the stored cards and charges the chosen one for a wallet top-up.
 */
public class AddMoneyPresenter {

    private final CardRepository repository;
    private final AddMoneyContract.AddMoneyView view;

    public AddMoneyPresenter(CardRepository repository, AddMoneyContract.AddMoneyView view) {
        this.repository = repository;
        this.view = view;
    }

    public void loadCards() {
        List<CreditCardRecord> cards = repository.getCards();
        if (cards.isEmpty()) {
            view.showError(R.string.no_card_error);
        }
        view.showPreviousCards(cards);
    }

    public void topUpWithCard(String cardId, double amount) {
        repository.topUpWithCard(cardId, amount, new ApiCallback<HyperPaymentResponse>() {
            @Override
            public void onSucceed(ApiResponseData<? extends HyperPaymentResponse> data) {
                view.onTopUpResult(true, 0);
            }

            @Override
            public void onFailed(ApiResponseData<? extends HyperPaymentResponse> data) {
                view.onTopUpResult(false, data.getStatusCode());
            }
        });
    }
}
