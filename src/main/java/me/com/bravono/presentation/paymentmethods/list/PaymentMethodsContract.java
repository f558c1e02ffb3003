package me.com.bravono.presentation.paymentmethods.list;

import java.util.List;

import me.com.bravono.infrastructure.database.CreditCardRecord;

/** The card list screen and its presenter. */
public interface PaymentMethodsContract {

    interface PaymentMethodsView {
        void initViews();

        void showCards(List<CreditCardRecord> cards);

        void showLocationDialog();

        void updateFavorites(CreditCardRecord added, CreditCardRecord removed);

        void handleSessionError(int errorCode);

        void showMessage(int message);

        void showLoading();

        void hideLoading();

        void close();

        void showVisaCheckout(String apiKey, String merchantId);

        void trackCardFlag(CreditCardRecord creditCardRecord);
    }

    interface PaymentMethodsPresenter {
        void start();

        void reloadCards();

        void deleteCard(CreditCardRecord card);

        void setFavorite(CreditCardRecord card);
    }
}
