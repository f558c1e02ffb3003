/*
 * Reminds the user of their PIN and then hands off to the ride request flow. startIfNeeded decides
 * whether to launch the screen, and onCreate shows the stored PIN. The OK button saves the "do not
 * show again" choice, opens the ride flow and finishes; because back is swallowed, OK is the only
 * way out.
 */
package me.com.bravono.presentation.account.pin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import me.com.bravono.R;
import me.com.bravono.infrastructure.preferences.AppPreferences2;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.models.Customer;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

public class RememberYourPinActivity extends BaseActivity {

    private CheckBox doNotShowAgainCheckBox;

    /**
     * Returns true only when it launched the screen. That requires the reminder not to be disabled
     * and a customer with a valid token to exist; on false the caller carries on by itself.
     */
    public static boolean startIfNeeded(Context source) {

        if (AppPreferences2.isRememberPinDisabled()) return false;
        final Customer customer = CustomerRepositoryImpl.getInstance().getCustomer();
        if (customer == null || !customer.hasValidToken()) return false;
        source.startActivity(new Intent(source, RememberYourPinActivity.class));
        return true;

    }

    private void closeScreen() {

        // The ride flow is started before finish, so another screen replaces this one.
        RideRequestFlowActivity.startFlow(this);
        finish();

    }

    private void onOkClick() {

        // A checked box disables future reminders, while an unchecked one writes false and keeps
        // them enabled.
        AppPreferences2.setRememberPinDisabled(doNotShowAgainCheckBox.isChecked());
        closeScreen();

    }

    private void onOkButtonClicked(final View view) {

        onOkClick();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remember_your_pin);
        doNotShowAgainCheckBox = (CheckBox) findViewById(R.id.remember_your_pin_disabled);
        final Button okButton = (Button) findViewById(R.id.button_remember_your_pin_ok);
        okButton.setOnClickListener(view -> onOkButtonClicked(view));
        final Customer user = CustomerRepositoryImpl.getInstance().getCustomer();
        // With no customer, the screen forwards straight to the ride flow without showing a PIN.
        if (user == null) {
            closeScreen();
            return;
        }
        ((TextView)findViewById(R.id.remember_your_pin_number)).setText(user.pin);
    }

    @Override
    public String getScreenName() {
        return "RememberYourPin";
    }

    @Override
    public void onBackPressed() {
        // Back is disabled; the screen is closed only with the OK button.
    }

}
