/*
 * Visual occlusion that carries an overlay colour int and a gesture-blocking flag and reports type
 * OVERLAY.
 */
package com.uxcam.screenshot.occlusion;

public final class OverlayOcclusion implements VisualOcclusion {

    private final int color;
    private final boolean blocksGestures;

    private final OcclusionType type = OcclusionType.OVERLAY;
    private final Effect effect = Effect.BLOCKING;

    /**
     * The colour is stored exactly as passed, with no format or range check.
     */
    public OverlayOcclusion(int color, boolean blocksGestures) {
        this.color = color;
        this.blocksGestures = blocksGestures;
    }


    public final int getColor() {
        return color;
    }

    public final boolean getBlocksGestures() {
        return blocksGestures;
    }

    @Override
    public OcclusionType getType() {
        return type;
    }

    /**
     * Equality covers only color and blocksGestures. The type and effect fields hold the same
     * constants in every instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof OverlayOcclusion)) return false;
        OverlayOcclusion that = (OverlayOcclusion) obj;

        if (color != that.color) return false;
        return blocksGestures == that.blocksGestures;
    }

    @Override
    public int hashCode() {
        // For example, color 1 with blocksGestures true hashes to 1 * 31 + 1231 = 1262.
        int result = Integer.hashCode(color);
        result = 31 * result + Boolean.hashCode(blocksGestures);
        return result;
    }

    @Override
    public String toString() {
        return "OverlayOcclusion(color=" + color + ", blocksGestures=" + blocksGestures + ")";
    }
}
