package me.com.bravono.presentation.login.presenter;

import com.facebook.AccessToken;

import me.com.bravono.R;
import me.com.bravono.infrastructure.network.response.customer.LoginResponse;
import me.com.bravono.models.CountryCode;
import me.com.bravono.models.Customer;
import me.com.bravono.presentation.login.LoginContract;
import me.com.bravono.v2.ui.auth.interactor.LoginInteractor;
import retrofit2.Response;
import validation.InputValidator;
import validation.PhoneNumberValidator;

/**
 * Signs the older login screen in by password or Facebook through the v2 LoginInteractor
 * (customer/create-session). A customer the server marks as pre-signed-up completes the
 * pre-sign-up screen before the session starts.
 */
public class LoginPresenter implements LoginContract.Presenter {

    private final LoginInteractor interactor;
    private final LoginContract.View view;
    private Customer pendingCustomer;
    private boolean pendingFacebook;

    public LoginPresenter(LoginInteractor interactor, LoginContract.View view) {
        this.interactor = interactor;
        this.view = view;
    }

    @Override
    public void login(String emailOrPhone, String password, boolean emailLogin) {
        String id = emailOrPhone.trim();
        boolean valid = emailLogin ? InputValidator.INSTANCE.isValidEmail(id) || PhoneNumberValidator.INSTANCE.isValidPhoneNumber(id)
                : PhoneNumberValidator.INSTANCE.isValidPhoneNumber(id);
        if (!valid) {
            view.showError(R.string.login_invalid_email_or_phone_number);
        } else if (password.isEmpty()) {
            view.showError(R.string.create_account_invalid_password);
        } else {
            view.showLoading();
            interactor.login(id, password, response -> onLoginResponse(response, false));
        }
    }

    @Override
    public void loginWithFacebook(AccessToken accessToken) {
        view.showLoading();
        interactor.loginWithFacebook(accessToken.getToken(), response -> onLoginResponse(response, true));
    }

    private void onLoginResponse(Response<LoginResponse> response, boolean facebook) {
        view.hideLoading();
        LoginResponse body = response != null ? response.body() : null;
        if (response == null) {
            view.showError(R.string.common_connection_error);
        } else if (response.isSuccessful() && body != null && body.customer != null) {
            Customer customer = interactor.saveTokens(body);
            if (customer.isPreSignup) {
                pendingCustomer = customer;
                pendingFacebook = facebook;
                view.openPreSignUp(customer);
            } else {
                startSession(customer, facebook);
            }
        } else if (response.code() >= 400 && response.code() < 500) {
            view.showLoginError(false, null);
        } else {
            view.showError(R.string.common_connection_error);
        }
    }

    /** A Facebook sign-in has no password to keep, so it only closes. */
    private void startSession(Customer customer, boolean closeOnly) {
        interactor.startSession(customer);
        view.openConfirmAddress();
        view.onLoginFinished(closeOnly);
    }

    @Override
    public void onPreSignUpAccepted() {
        if (pendingCustomer != null) {
            startSession(pendingCustomer, pendingFacebook);
        }
    }

    @Override
    public void onPreSignUpCancelled() {
        pendingCustomer = null;
    }

    @Override
    public void onCountryCodeSelected(CountryCode countryCode) {
        view.showCountryCode(countryCode);
    }
}
