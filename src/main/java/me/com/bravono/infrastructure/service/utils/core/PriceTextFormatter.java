package me.com.bravono.infrastructure.service.utils.core;

import android.content.Context;

/** A label followed by a price in the area's currency and fare format. */
public final class PriceTextFormatter {

    private PriceTextFormatter() {
    }

    public static String format(Context context, String label, float price) {
        return label + "  " + StringUtils.formatPrice(context, null, price);
    }
}
