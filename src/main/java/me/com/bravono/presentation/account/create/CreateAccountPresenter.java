package me.com.bravono.presentation.account.create;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;

import java.util.Arrays;

import me.com.bravono.R;
import me.com.bravono.models.CountryCode;
import me.com.bravono.models.Customer;
import validation.InputValidator;
import validation.PhoneNumberValidator;

/**
 * Holds the customer of the older sign-up screen, checks its form and hands the customer to
 * CreateAccountService. A Facebook sign-up fills name and email from the profile and needs no
 * password.
 */
public class CreateAccountPresenter implements CreateAccountContract.Presenter {

    private final Activity activity;
    private final CreateAccountService service;
    private final CreateAccountContract.View2 view;

    private Customer customer = new Customer();
    private CountryCode countryCode;
    private String socialToken;

    public CreateAccountPresenter(Activity activity, CreateAccountService service, CreateAccountContract.View2 view) {
        this.activity = activity;
        this.service = service;
        this.view = view;
    }

    @Override
    public void setCustomer(Customer customer) {
        if (customer != null) {
            this.customer = customer;
        }
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public void setCountryCode(CountryCode countryCode) {
        this.countryCode = countryCode;
        if (countryCode != null) {
            view.setDialCode(countryCode.getDialCode());
        }
    }

    @Override
    public CountryCode getCountryCode() {
        return countryCode;
    }

    @Override
    public void setSocialToken(String socialToken) {
        this.socialToken = socialToken;
        if (socialToken != null) {
            view.hidePasswordFields();
        }
    }

    @Override
    public String getSocialToken() {
        return socialToken;
    }

    @Override
    public void setCountryIso(String countryIso) {
        new CountryCodeLoaderTask(activity, countryIso, this::setCountryCode).executeTask();
    }

    @Override
    public String getTermsOfUse() {
        return activity.getString(R.string.terms_and_conditions);
    }

    @Override
    public void createAccount() {
        String name = view.getName().trim();
        String email = view.getEmail().trim();
        String password = view.getPassword();
        String dialCode = countryCode != null ? countryCode.getDialCode() : "";
        String phone = dialCode + view.getPhone().replaceAll("\\D", "");
        if (!InputValidator.INSTANCE.isNotBlank(name)) {
            view.showToast(R.string.create_account_invalid_name);
        } else if (!InputValidator.INSTANCE.isValidEmail(email)) {
            view.showToast(R.string.invalid_email_error);
        } else if (socialToken == null && !InputValidator.INSTANCE.isValidPassword(password)) {
            view.showToast(R.string.create_account_invalid_password);
        } else if (!PhoneNumberValidator.INSTANCE.isValidPhoneNumber(phone)) {
            view.showPhoneError(activity.getString(R.string.create_account_invalid_phone_number));
        } else {
            customer.name = name;
            customer.email = email;
            customer.password = socialToken == null ? password : null;
            customer.phone = phone;
            customer.phoneDdi = dialCode;
            customer.phoneNumber = view.getPhone();
            customer.countryCode = countryCode != null ? countryCode.getCode() : customer.countryCode;
            customer.hasSocialLogin = socialToken != null;
            service.createAccount(customer, socialToken != null);
        }
    }

    @Override
    public void connectWithFacebook() {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    /** Fills the form from the Facebook profile of the signed-in Facebook user. */
    @Override
    public void loginWithFacebook(AccessToken accessToken) {
        view.showLoading();
        GraphRequest request = GraphRequest.newMeRequest(accessToken, (json, response) -> {
            view.hideLoading2();
            if (json != null) {
                view.setNameField(json.optString("name"));
                view.setEmailField(json.optString("email"));
            }
            setSocialToken(accessToken.getToken());
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void updatePhone(String countryCode, String phone, String countryIsoName) {
        customer.phoneDdi = countryCode;
        customer.phoneNumber = phone;
        customer.countryCode = countryIsoName;
        view.setDialCode(countryCode);
        setCountryIso(countryIsoName);
    }
}
