package app.checkout.resources;

import me.com.bravono.R;

/** The payment method list's texts. */
public final class Strings {

    public static final int headerTitle = R.string.checkout_payment_methods;
    public static final int paymentMethodContentDescription = R.string.checkout_payment_method_description;

    private Strings() {
    }
}
