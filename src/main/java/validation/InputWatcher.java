package validation;

import android.content.Context;

import java.util.function.Consumer;

/** Checks a card form field's value and tells its listener the error to show (null when valid). */
public abstract class InputWatcher {

    private final Context context;
    private final Consumer<String> errorListener;

    protected InputWatcher(Context context, Consumer<String> errorListener) {
        this.context = context;
        this.errorListener = errorListener;
    }

    /** The error's string resource for the value (null when there is none), or 0 when it is valid. */
    protected abstract int check(String value);

    public boolean validate(String value) {
        int error = check(value);
        errorListener.accept(error == 0 ? null : context.getString(error));
        return error == 0;
    }

    static boolean hasDigits(String value, int min, int max) {
        return value != null && value.matches("[0-9]{" + min + "," + max + "}");
    }
}
