package me.com.bravono.presentation.account.wallet.cards.add.contract;

/**
 * The add-card form of a card page and what its presenter tells it.
 */
public interface CardOperations {

    interface CardOperationsView {
        void showLoading();

        void hideLoading();

        void showError(int messageResId);

        void logCode(int errorCode);

        void logEvent(String type);

        void showCardError(Integer errorCode);

        void requestLocation();

        void onCardSaved(int requestOptionId, String cardId, String cardNumber);
    }
}
