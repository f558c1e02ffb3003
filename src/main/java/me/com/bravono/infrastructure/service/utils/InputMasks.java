package me.com.bravono.infrastructure.service.utils;

import android.widget.EditText;

/**
 * Puts a payment field's mask (see MaskWatchers) on its input; a field without a mask is left as
 * it is.
 */
public final class InputMasks {

    private InputMasks() {
    }

    public static void apply(EditText editText, String mask) {
        if (mask != null && !mask.isEmpty()) {
            editText.addTextChangedListener(MaskWatchers.create(mask, editText));
        }
    }
}
