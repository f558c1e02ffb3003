package me.com.bravono.presentation.account.phoneverification;

import me.com.bravono.models.CountryCode;

/**
 * The older phone verification screen (PhoneVerificationActivity) and its presenter: the phone is
 * entered, a code is sent to it by SMS and the code is checked.
 */
public interface PhoneVerificationContract {

    interface View {
        String getPhoneNumber();

        void setPhoneNumber(String phone);

        void setCountryCode(CountryCode countryCode);

        String getVerificationCode();

        String getVerificationErrorMessage();

        void showEditPhoneStep();

        void showVerifyCodeStep();

        void showErrorDialog(String errorMessage, boolean requireFinish, int errorCode);

        void showErrorDialogForResource(int resId, boolean requireFinish, int errorCode);

        void showCodeError(int resourceId);

        void showPhoneError(int resourceId);

        void showToast(int resId);

        void showLoading();

        void hideLoading2();

        void openCountryCodeList();

        void finishWithResult(boolean resultOk);
    }

    interface Presenter {
        CountryCode getCountryCode();

        void setCountryCode(CountryCode countryCode);

        /** The full number to verify (with its dial code); shown on the edit step without it. */
        void setPhoneNumber(String phone);

        String getPhoneNumber();

        void setRequestCode(int requestCode);

        /** true shows the code step, false the phone step. */
        void switchStep(boolean showVerifyCode);

        void startVerification();

        void verifyCode(String code);

        void resendCode();
    }
}
