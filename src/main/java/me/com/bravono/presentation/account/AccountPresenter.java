package me.com.bravono.presentation.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import me.com.bravono.R;

/**
 * Asks for the customer's phone in a dialog (the older account screens, e.g. when the server
 * wants a phone for the account) and hands the entered number to the screen, split into its dial
 * code, national number and country.
 */
public class AccountPresenter {

    public interface Callback {
        void showLoading();

        void hideLoading2();

        void onPhoneEntered(String countryCode, String phone, String countryIsoName);

        void onDialogDismissed();
    }

    private final Activity activity;
    private final Callback callback;

    private AccountPresenter(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static <A extends Activity & Callback> AccountPresenter newInstance(A activity) {
        return new AccountPresenter(activity, activity);
    }

    /** Shows the dialog with the given phone (with its "+" dial code) filled in. */
    public void show(String phone) {
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setText(phone);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.phone_verification_title)
                .setView(input)
                .setPositiveButton(R.string.ok, (dialog, which) -> onEntered(input.getText().toString()))
                .setOnDismissListener(dialog -> callback.onDialogDismissed())
                .show();
    }

    private void onEntered(String text) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            Phonenumber.PhoneNumber number = util.parse(text, null);
            if (util.isValidNumber(number)) {
                callback.onPhoneEntered("+" + number.getCountryCode(), String.valueOf(number.getNationalNumber()),
                        util.getRegionCodeForNumber(number));
                return;
            }
        } catch (NumberParseException ignored) {
            // reported below as invalid
        }
        Toast.makeText(activity, R.string.please_enter_a_valid_phone_number, Toast.LENGTH_LONG).show();
    }
}
