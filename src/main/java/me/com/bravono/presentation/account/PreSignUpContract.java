package me.com.bravono.presentation.account;

import me.com.bravono.models.Customer;

/**
 * What the pre-sign-up screen (finishing an account that was started elsewhere: password and
 * phone) and its presenter ask of each other.
 */
public interface PreSignUpContract {

    interface PreSignUpView {
        String getPhoneNumber();

        String getPassword();

        String getCountryCodeText();

        void showConnectionError();

        void showLoading();

        void hideLoading();

        void finishWithResult();
    }

    interface PreSignUpPresenter {
        /**
         * 0 when all is valid; else the first bad field: 1 password, 4 confirmation, 3 country
         * code, 2 phone.
         */
        int validateFields(String password, String passwordConfirm, String code, String phoneNumber);

        void submit(Customer customer);
    }
}
