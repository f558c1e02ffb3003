package me.com.synetra.components;

import dropOffAddress.Dp;

/**
 * A single shared instance whose border width is fixed at Dp.of(1).
 */
public final class BorderTokens {
    public static final BorderTokens instance = new BorderTokens();
    private static final float borderWidth = Dp.of(1);

    private BorderTokens() {
    }

    public final float getBorderWidth() {
        return borderWidth;
    }
}
