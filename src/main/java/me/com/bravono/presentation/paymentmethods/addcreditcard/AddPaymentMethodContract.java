package me.com.bravono.presentation.paymentmethods.addcreditcard;

import java.util.Map;

import me.com.bravono.models.CreditCard;

/** The add-card screen and its presenter. */
public interface AddPaymentMethodContract {

    interface View {
        void initView();

        void requestLocationCheck();

        void logAnalyticsEvent(String message);

        void finishWithResult(int result);

        void showVisaCheckoutFragment();

        Map<String, String> getMandatoryFieldValues();

        Map<String, String> getOptionalFieldValues();

        void trackStatusCode(int statusCode);

        void showCpfError(Integer errorStringResId);

        String getCpfValue();

        void showToast(int messageResId);

        void addExpireDateMask();

        void showLoading();

        void hideLoading2();

        void close();

        void clearCreditCard();

        void showVisaCheckoutSuccess();

        void showDeleteConfirmDialog(CreditCard creditCard, String message, int positiveButtonResId, int negativeButtonResId);

        void openLogin();

        void showCardNumberError(Integer errorStringResId);
    }

    interface Presenter {
        void start();

        boolean isVisaCheckoutEnabled();

        void validateCpf(String cpf);

        void validateCardNumber(String cardNumber);

        void saveCard(boolean termsRequired, boolean termsAccepted, String name, String number, String cvv, String brand, String expireDate);

        void deleteCreditCard(CreditCard creditCard);
    }
}
