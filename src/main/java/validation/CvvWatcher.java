package validation;

import android.content.Context;

import java.util.function.Consumer;

import me.com.bravono.R;

/** The security code: the brand's number of digits; it may stay empty when it is optional. */
public class CvvWatcher extends InputWatcher {

    private final int length;
    private final boolean optional;

    public CvvWatcher(Context context, Consumer<String> errorListener, int length, boolean optional) {
        super(context, errorListener);
        this.length = length;
        this.optional = optional;
    }

    @Override
    protected int check(String value) {
        if (value == null && optional) {
            return 0;
        }
        return hasDigits(value, length, length) ? 0 : R.string.checkout_cvv_invalid;
    }
}
