package me.com.synetra.components;

/**
 * A single shared instance whose border width is fixed at 1 dp (the raw float of a Dp).
 */
public final class BorderTokens {
    public static final BorderTokens instance = new BorderTokens();
    private static final float borderWidth = 1f;

    private BorderTokens() {
    }

    public final float getBorderWidth() {
        return borderWidth;
    }
}
