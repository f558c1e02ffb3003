/*
 * Visual occlusion that carries a blur radius and a gesture-blocking flag and reports type BLUR.
 */
package com.uxcam.screenshot.occlusion;

public final class BlurOcclusion implements VisualOcclusion {

    private final int radius;
    private final boolean blocksGestures;

    private final OcclusionType type = OcclusionType.BLUR;
    private final Effect effect = Effect.BLOCKING;

    /**
     * The radius is stored unchecked, so zero or negative values are accepted.
     */
    public BlurOcclusion(int radius, boolean blocksGestures) {
        this.radius = radius;
        this.blocksGestures = blocksGestures;
    }


    public final int getRadius() {
        return radius;
    }

    public final boolean getBlocksGestures() {
        return blocksGestures;
    }

    @Override
    public OcclusionType getType() {
        return type;
    }

    /**
     * Equality covers only radius and blocksGestures. The type and effect fields hold the same
     * constants in every instance, so they never differ between two BlurOcclusions.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BlurOcclusion)) return false;
        BlurOcclusion that = (BlurOcclusion) obj;

        if (radius != that.radius) return false;
        return blocksGestures == that.blocksGestures;
    }

    @Override
    public int hashCode() {
        // For example, radius 5 with blocksGestures false hashes to 5 * 31 + 1237 = 1392.
        int result = Integer.hashCode(radius);
        result = 31 * result + Boolean.hashCode(blocksGestures);
        return result;
    }

    @Override
    public String toString() {
        return "BlurOcclusion(radius=" + radius + ", blocksGestures=" + blocksGestures + ")";
    }
}
