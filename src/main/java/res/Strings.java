package res;

import me.com.bravono.R;

/** The checkout screens' texts. */
public final class Strings {

    public static final int AMOUNT_FORMAT = R.string.checkout_amount_format;
    public static final int PAYMENT_MESSAGE = R.string.checkout_payment_message;
    public static final int PROCESSING_TEXT = R.string.checkout_processing;
    public static final int PAY_BUTTON_TEXT = R.string.checkout_pay;
    public static final int INFO_MESSAGE = R.string.checkout_info_message;
    public static final int CARD_NUMBER_LABEL = R.string.checkout_card_number;
    public static final int HOLDER_LABEL = R.string.checkout_card_holder;

    private Strings() {
    }
}
