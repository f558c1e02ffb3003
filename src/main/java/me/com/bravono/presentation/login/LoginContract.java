package me.com.bravono.presentation.login;

import com.facebook.AccessToken;

import me.com.bravono.models.CountryCode;
import me.com.bravono.models.Customer;

/** The older sign-in screen (LoginActivity) and its presenter. */
public interface LoginContract {

    interface View {
        void onLoginFinished(boolean closeOnly);

        void openPreSignUp(Customer customer);

        void openConfirmAddress();

        void showLoading();

        void hideLoading();

        void showMessage(int messageRes);

        void showMessage(String message);

        void showCountryCode(CountryCode countryCode);

        void showLoginError(boolean emailMismatch, String message);

        void showError(int messageRes);

        void requestLocation();

        void openExternalScreen();
    }

    interface Presenter {
        void login(String emailOrPhone, String password, boolean emailLogin);

        void loginWithFacebook(AccessToken accessToken);

        void onPreSignUpAccepted();

        void onPreSignUpCancelled();

        void onCountryCodeSelected(CountryCode countryCode);
    }
}
