package validation;

import android.content.Context;

import java.util.function.Consumer;

import me.com.bravono.R;

/** The mobile number's country calling code: one to four digits. */
public class PhoneCodeWatcher extends InputWatcher {

    public PhoneCodeWatcher(Context context, Consumer<String> errorListener) {
        super(context, errorListener);
    }

    @Override
    protected int check(String value) {
        return hasDigits(value, 1, 4) ? 0 : R.string.checkout_phone_code_invalid;
    }
}
