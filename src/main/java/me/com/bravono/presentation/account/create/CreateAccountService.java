package me.com.bravono.presentation.account.create;

import android.app.Activity;

import me.com.bravono.models.Customer;
import me.com.bravono.v2.ui.account.activities.PhoneVerificationActivity;

/**
 * Makes the account of the older sign-up screen: as in the v2 sign-up, the account is made when
 * its phone is verified, so the customer goes to the phone verification screen, whose result
 * (REQUEST_CREATE_ACCOUNT) closes the sign-up screen.
 */
public class CreateAccountService {

    static final int REQUEST_CREATE_ACCOUNT = 101;

    private final Activity activity;

    public CreateAccountService(Activity activity) {
        this.activity = activity;
    }

    public void createAccount(Customer customer, boolean socialSignUp) {
        PhoneVerificationActivity.Companion.launchForResultWithBack(activity, customer, socialSignUp, REQUEST_CREATE_ACCOUNT);
    }
}
