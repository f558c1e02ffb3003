package me.com.bravono.presentation.account.wallet.topup.card.contract;

import java.util.List;

import me.com.bravono.infrastructure.database.CreditCardRecord;

/**
 * The add-money screen (pay a wallet top-up with a stored card) and its presenter.
 */
public interface AddMoneyContract {

    interface AddMoneyView {
        void close();

        void showPreviousCards(List<CreditCardRecord> cards);

        void showError(int errorResId);

        void showLoading();

        void hideLoading();

        void onTopUpResult(boolean result, int errorCode);
    }
}
