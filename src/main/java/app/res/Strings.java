package app.res;

import me.com.bravono.R;

/** The stored card payment screen's texts. */
public final class Strings {

    public static final int CARD_BRAND_AMEX = R.string.checkout_cvv_amex;
    public static final int CARD_BRAND_GENERIC = R.string.checkout_cvv;
    public static final int EXPIRY_ERROR = R.string.checkout_card_expired;

    private Strings() {
    }
}
