package validation;

import android.content.Context;

import java.util.function.Consumer;

import me.com.bravono.R;

/** The mobile number: six to fifteen digits. */
public class PhoneWatcher extends InputWatcher {

    public PhoneWatcher(Context context, Consumer<String> errorListener) {
        super(context, errorListener);
    }

    @Override
    protected int check(String value) {
        return hasDigits(value, 6, 15) ? 0 : R.string.checkout_phone_invalid;
    }
}
