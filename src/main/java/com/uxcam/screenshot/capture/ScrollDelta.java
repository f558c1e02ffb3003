/*
 * Immutable pair of scroll offsets with value equality and its Euclidean length.
 */
package com.uxcam.screenshot.capture;

public final class ScrollDelta {

    private final float dx;
    private final float dy;

    public ScrollDelta(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public final float getDx() {
        return dx;
    }

    public final float getDy() {
        return dy;
    }

    /**
     * The squares are summed in float before the double square root, so (3, 4) gives 5.0f. Very
     * large components can overflow the float sum to Infinity.
     */
    public final float magnitude() {
        return (float) Math.sqrt((dx * dx) + (dy * dy));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ScrollDelta)) return false;
        ScrollDelta that = (ScrollDelta) obj;

        // Float.compare makes NaN equal itself and 0.0f unequal to -0.0f.
        if (Float.compare(dx, that.dx) != 0) return false;
        return Float.compare(dy, that.dy) == 0;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(dx);
        result = 31 * result + Float.hashCode(dy);
        return result;
    }

    @Override
    public String toString() {
        return "ScrollDelta(dx=" + dx + ", dy=" + dy + ")";
    }
}
