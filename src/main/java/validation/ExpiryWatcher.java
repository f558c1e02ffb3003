package validation;

import android.content.Context;

import com.zentero.mobile.connect.payment.card.CardPaymentParams;

import java.util.function.Consumer;

import me.com.bravono.R;

/**
 * The expiry date, as its digits month then year ("122027"): a month 01 to 12 and a four-digit
 * year, not past when the check is on; it may stay empty when the brand needs none.
 */
public class ExpiryWatcher extends InputWatcher {

    private final boolean required;
    private final boolean checkExpired;

    public ExpiryWatcher(Context context, Consumer<String> errorListener, boolean required, boolean checkExpired) {
        super(context, errorListener);
        this.required = required;
        this.checkExpired = checkExpired;
    }

    public static String extractMonth(String value) {
        return value != null && value.length() >= 2 ? value.substring(0, 2) : null;
    }

    public static String extractYear(String value) {
        return value != null && value.length() > 2 ? value.substring(2) : null;
    }

    @Override
    protected int check(String value) {
        if (value == null) {
            return required ? R.string.checkout_expiry_invalid : 0;
        }
        if (!hasDigits(value, 6, 6)) {
            return R.string.checkout_expiry_invalid;
        }
        int month = Integer.parseInt(extractMonth(value));
        if (month < 1 || month > 12) {
            return R.string.checkout_expiry_invalid;
        }
        return checkExpired && CardPaymentParams.isExpired(extractMonth(value), extractYear(value))
                ? R.string.checkout_card_expired : 0;
    }
}
