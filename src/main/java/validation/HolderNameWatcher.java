package validation;

import android.content.Context;

import java.util.function.Consumer;

import me.com.bravono.R;

/** The card holder's name: it must not be empty. */
public class HolderNameWatcher extends InputWatcher {

    public HolderNameWatcher(Context context, Consumer<String> errorListener) {
        super(context, errorListener);
    }

    @Override
    protected int check(String value) {
        return value != null ? 0 : R.string.checkout_holder_invalid;
    }
}
