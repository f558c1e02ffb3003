package me.com.bravono.presentation.account.phoneverification;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.CountryCodeLoader;
import me.com.bravono.models.CountryCode;

/**
 * Presenter of the older phone verification screen: sends the code to the entered phone, checks
 * the code typed and finishes the screen once it is right.
 */
public class PhoneVerificationPresenter implements PhoneVerificationContract.Presenter {

    private final PhoneVerificationModel model;
    private final PhoneVerificationContract.View view;
    private CountryCode countryCode;
    private String phoneNumber;
    private int requestCode;

    public PhoneVerificationPresenter(PhoneVerificationModel model, PhoneVerificationContract.View view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public CountryCode getCountryCode() {
        return countryCode;
    }

    @Override
    public void setCountryCode(CountryCode countryCode) {
        this.countryCode = countryCode;
        if (countryCode != null) {
            view.setCountryCode(countryCode);
        }
    }

    /** The country whose dial code starts the number is picked, and the rest is shown to edit. */
    @Override
    public void setPhoneNumber(String phone) {
        phoneNumber = phone;
        CountryCodeLoader.loadCountryCodes(codes -> {
            for (CountryCode code : codes) {
                if (phone != null && code.getDialCode() != null && phone.startsWith(code.getDialCode())) {
                    setCountryCode(code);
                    view.setPhoneNumber(phone.substring(code.getDialCode().length()));
                    break;
                }
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public void switchStep(boolean showVerifyCode) {
        if (showVerifyCode) {
            view.showVerifyCodeStep();
        } else {
            view.showEditPhoneStep();
        }
    }

    @Override
    public void startVerification() {
        String dialCode = countryCode != null && countryCode.getDialCode() != null ? countryCode.getDialCode() : "";
        phoneNumber = dialCode + view.getPhoneNumber();
        sendCode(true);
    }

    @Override
    public void resendCode() {
        sendCode(false);
    }

    @Override
    public void verifyCode(String code) {
        if (code == null || code.trim().isEmpty()) {
            view.showCodeError(R.string.phone_verify_code_incorrect_or_expired);
            return;
        }
        view.showLoading();
        model.verifyCode(code, status -> {
            view.hideLoading2();
            if (status / 100 == 2) {
                view.finishWithResult(true);
            } else if (status == 0) {
                view.showErrorDialog(view.getVerificationErrorMessage(), false, status);
            } else {
                view.showCodeError(R.string.phone_verify_code_incorrect_or_expired);
            }
        });
    }

    private void sendCode(boolean toCodeStep) {
        view.showLoading();
        model.sendCode(phoneNumber, status -> {
            view.hideLoading2();
            if (status / 100 == 2) {
                if (toCodeStep) {
                    switchStep(true);
                }
            } else if (status == 0) {
                view.showErrorDialog(view.getVerificationErrorMessage(), false, status);
            } else {
                view.showPhoneError(R.string.phone_verify_phone_number_invalid);
            }
        });
    }
}
