/*
 * Lets the user replace their numeric PIN using an edit field prefilled with the stored one.
 * onCreate loads the customer and wires the field so Save is enabled only at full length.
 * onSaveChangesClick ends early when the PIN is unchanged; otherwise it shows a progress dialog
 * and calls PinService. The callback, onPinUpdateResult, hides the dialog, updates the saved
 * customer on success, picks a toast message from the status code and finishes the screen. The
 * customer field is shared by all these steps and must be loaded in onCreate before any click can
 * arrive.
 */
package me.com.bravono.presentation.account.pin;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.net.HttpURLConnection;

import me.com.bravono.R;
import me.com.bravono.data.network.models.pin.UpdatePinResponse;
import me.com.bravono.data.network.services.customer.PinService;
import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Customer;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.v3.onboarding.ui.OnboardingActivity;

@Deprecated
public class EditMyPinActivity extends BaseActivity {

    /** .:: Constants ::. **/
    private static final int PIN_MAX_LENGTH = 3;



    /** .:: Widgets ::. **/

    private EditText edtCurrentPin;
    private Button btnSaveChanges;


    /** .:: Other ::. **/
    private PinService editMyPinManager;
    private Customer customer;
    private Dialog authDialog;




    private void onSaveChangesClick(View view) {
        String newPin = edtCurrentPin.getText().toString();

        // For digit-only input this matches plain equals. The emptiness check keeps equalsIgnoreCase
        // from being called on a missing pin.
        if (!StringUtils.isEmpty(customer.pin) && customer.pin.equalsIgnoreCase(newPin)) {
            // An unchanged PIN is reported as a success without any network call.
            Toast.makeText(this, R.string.edit_my_pin_succeeded, Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        showLoading();

        // The lambda captures newPin, so the result handler stores the value that was actually
        // sent, not what the field holds when the response arrives.
        editMyPinManager.updatePin(newPin, response -> onPinUpdateResult(newPin, response));
    }


    private void onPinUpdateResult(String newPin, UpdatePinResponse response) {
        hideLoading();

        // The default message follows the success flag. The branches below override it only for
        // failures with status 412 or 403; any other failure keeps the generic failure text.
        int messageResId = response.isSuccessful() ? R.string.edit_my_pin_succeeded : R.string.edit_my_pin_failed;
        if (response.isSuccessful()) {
            // The local copy and the session are updated only after the server accepts, so a
            // failed call leaves the stored PIN as it was.
            customer.pin = newPin;
            SessionManager.getInstance().saveCustomer(customer);
        } else if (response.getStatusCode() == 412) {
            messageResId = R.string.edit_my_pin_while_ride_is_active;
        } else if (response.getStatusCode() == HttpURLConnection.HTTP_FORBIDDEN) {
            messageResId = R.string.error_invalid_session;
            // Onboarding is started for a rejected session, but the toast and finish below still
            // run, so this screen closes behind it.
            OnboardingActivity.Companion.start(this, null, null, null);
        }

        Toast.makeText(this, messageResId, Toast.LENGTH_LONG).show();
        finish();
    }


    /**
     * Show loading dialog
     *
     */
    public void showLoading() {
        // A new dialog is created on every call and replaces the previous one, which is dismissed first.
        if (authDialog != null) {
            DialogUtils.dismiss(authDialog);
        }
        authDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
        authDialog.show();
    }

    /**
     * Hide loading dialog
     *
     */
    public void hideLoading() {
        // Dismisses whichever dialog the latest showLoading call created.
        DialogUtils.dismiss(authDialog);
    }


    /****************************************
     * ::Activity:: Lifecycle
     ****************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_edit_my_pin);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        customer = CustomerRepositoryImpl.getInstance().getCustomer();
        editMyPinManager = new PinService();

        /** .:: Initialize widgets ::. **/
        edtCurrentPin = (EditText) findViewById(R.id.act_edit_my_pin_edt_current_pin);
        edtCurrentPin.setText(StringUtils.isEmpty(customer.pin) ? "" : customer.pin);
        edtCurrentPin.setInputType(InputType.TYPE_CLASS_NUMBER);
        edtCurrentPin.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(PIN_MAX_LENGTH)
        });
        // The watcher is attached after setText, so the prefilled PIN does not trigger it, and
        // Save keeps its inflated enabled state until the first edit. btnSaveChanges is assigned
        // only below, which is fine because the watcher first runs on a user edit after onCreate
        // has returned.
        edtCurrentPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnSaveChanges.setEnabled(s.length() == PIN_MAX_LENGTH);
            }
        });

        btnSaveChanges = (Button) findViewById(R.id.act_edit_my_pin_btn_save_changes);
        btnSaveChanges.setOnClickListener(view -> onSaveChangesClick(view));
    }

    @Override
    public String getScreenName() {
        return "User/EditPin";
    }

}
