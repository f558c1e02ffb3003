package me.com.bravono.presentation.paymentmethods.addcreditcard.presenter;

import android.app.Activity;

import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.managers.CardManager;
import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.models.Area;
import me.com.bravono.models.CreditCard;
import me.com.bravono.presentation.paymentmethods.addcreditcard.AddPaymentMethodContract;
import me.com.bravono.presentation.paymentmethods.addcreditcard.AddPaymentMethodInteractor;
import me.com.bravono.utils.CardNumberValidator;

/**
 * Checks the entered card: terms, brand, number, expiry and the area's mandatory fields. With no
 * current area it asks the view for a location check and is started again once one is known.
 */
public class AddPaymentMethodPresenter implements AddPaymentMethodContract.Presenter {

    private final AddPaymentMethodInteractor interactor;
    private final AddPaymentMethodContract.View view;
    private boolean viewShown;

    public AddPaymentMethodPresenter(AddPaymentMethodInteractor interactor, AddPaymentMethodContract.View view) {
        this.interactor = interactor;
        this.view = view;
    }

    @Override
    public void start() {
        if (AreaManager.getInstance().getCurrentArea() == null) {
            view.requestLocationCheck();
            return;
        }
        if (!viewShown) {
            viewShown = true;
            view.initView();
            view.addExpireDateMask();
            view.showVisaCheckoutFragment();
        }
    }

    @Override
    public boolean isVisaCheckoutEnabled() {
        Area area = AreaManager.getInstance().getCurrentArea();
        return area != null && area.isVisaCheckoutEnabled;
    }

    @Override
    public void validateCpf(String cpf) {
        view.showCpfError(cpf.replaceAll("[^0-9]", "").length() == 11 ? null : R.string.invalid_cpf);
    }

    @Override
    public void validateCardNumber(String cardNumber) {
        view.showCardNumberError(CardNumberValidator.INSTANCE.isValidCardNumber(cardNumber) ? null : R.string.invalid_card);
    }

    @Override
    public void saveCard(boolean termsRequired, boolean termsAccepted, String name, String number, String cvv, String brand, String expireDate) {
        if (termsRequired && !termsAccepted) {
            view.showToast(R.string.add_card_accept_terms);
            return;
        }
        if (brand == null || !CardNumberValidator.INSTANCE.isValidCardNumber(number)) {
            view.showCardNumberError(R.string.invalid_card);
            return;
        }
        if (name.trim().isEmpty() || cvv.length() < 3 || !expireDate.matches("(0[1-9]|1[0-2])/[0-9]{2}")) {
            view.showToast(R.string.add_card_error);
            return;
        }
        for (String value : view.getMandatoryFieldValues().values()) {
            if (value.trim().isEmpty()) {
                view.showToast(R.string.add_card_error);
                return;
            }
        }
        // The app holds no call that stores a typed card, so a checked card ends in the form's error.
        view.logAnalyticsEvent("Card checked: " + new CreditCard(name, brand, number, cvv, expireDate).flag);
        view.showToast(R.string.add_card_error);
    }

    @Override
    public void deleteCreditCard(CreditCard creditCard) {
        view.showLoading();
        interactor.deleteCard(creditCard, new CardManager.CardDeleteCallback() {
            @Override
            public void onCardDeleted(CreditCardRecord card) {
                view.hideLoading2();
                view.clearCreditCard();
                view.finishWithResult(Activity.RESULT_OK);
            }

            @Override
            public void onCardDeleteFailed(CreditCardRecord card, int errorCode) {
                view.hideLoading2();
                view.trackStatusCode(errorCode);
                if (errorCode == 403) {
                    view.openLogin();
                } else {
                    view.showToast(R.string.call_taxi_connection_error);
                }
            }
        });
    }
}
