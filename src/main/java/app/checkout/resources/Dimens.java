package app.checkout.resources;

import me.com.bravono.R;

/** The payment method list's sizes. */
public final class Dimens {

    public static final int logoItemWidth = R.dimen.checkout_logo_item_width;

    private Dimens() {
    }
}
