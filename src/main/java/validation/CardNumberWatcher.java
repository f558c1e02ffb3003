package validation;

import android.content.Context;

import java.util.function.Consumer;

import me.com.bravono.R;

/** The card number: as many digits as the brand's numbers have (12 to 19 when that is not known). */
public class CardNumberWatcher extends InputWatcher {

    private final int length;

    public CardNumberWatcher(Context context, Consumer<String> errorListener, String pattern, int length) {
        super(context, errorListener);
        this.length = length;
    }

    @Override
    protected int check(String value) {
        boolean valid = length > 0 ? hasDigits(value, length, length) : hasDigits(value, 12, 19);
        return valid ? 0 : R.string.checkout_card_number_invalid;
    }
}
