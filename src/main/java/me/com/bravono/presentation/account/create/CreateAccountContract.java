package me.com.bravono.presentation.account.create;

import com.facebook.AccessToken;

import me.com.bravono.models.CountryCode;
import me.com.bravono.models.Customer;

/** The older sign-up screen (CreateAccountActivity) and its presenter. */
public interface CreateAccountContract {

    interface View2 {
        String getName();

        void setNameField(String name);

        String getEmail();

        void setEmailField(String email);

        String getPassword();

        String getPhone();

        void saveCredentials(Customer customer);

        void hidePasswordFields();

        void showToast(int resId);

        void showLoading();

        void hideLoading2();

        void showPhoneError(String error);

        void setDialCode(String countryCode);

        void openCountryCodeList();

        void onFacebookToken(String token);
    }

    interface Presenter {
        void setCustomer(Customer customer);

        Customer getCustomer();

        void setCountryCode(CountryCode countryCode);

        CountryCode getCountryCode();

        void setSocialToken(String socialToken);

        String getSocialToken();

        void setCountryIso(String countryIso);

        String getTermsOfUse();

        void createAccount();

        void connectWithFacebook();

        void loginWithFacebook(AccessToken accessToken);

        void updatePhone(String countryCode, String phone, String countryIsoName);
    }
}
