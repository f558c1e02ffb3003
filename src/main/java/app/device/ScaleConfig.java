/*
 * Holds one shared set of preview scaling values, filled from ViewportCalculator on the first
 * update and kept until reset clears the computed flag. Later update calls are ignored while
 * computed is true. reset recomputes from an empty rect, forgets the orientation and then allows
 * the next update to recalculate.
 */
package app.device;

import android.graphics.Rect;

import app.util.AppContext;

public class ScaleConfig {

    public static ScaleConfig instance;

    public boolean computed = false;

    public float scale;
    public float scaleFactor;
    public int alignPadding;

    public int bufferWidth = 0;
    public int bufferHeight = 0;
    public int targetWidth = 560;

    public int cropLeft = 0;

    public int orientation;

    /**
     * An orientation of -1 means not yet known; applyLayout replaces it with the calculator's
     * portrait flag.
     */
    private ScaleConfig(float scale, int alignPadding, int screenRotation) {
        this.scale = scale;
        this.alignPadding = alignPadding;
        this.orientation = screenRotation;
    }

    /**
     * Copies the layout into the fields with this mapping: left to bufferWidth, top to
     * bufferHeight, right to targetWidth, bottom to cropLeft, scaleX to scale and scaleY to
     * scaleFactor. The orientation is filled only while it is still -1.
     */
    private void applyLayout(Rect rect, int scale) {
        ViewportCalculator.Layout layout = ViewportCalculator.calculateLayout(
                AppContext.getContext(), rect, scale
        );

        bufferWidth = layout.left;
        bufferHeight = layout.top;
        targetWidth = layout.right;
        cropLeft = layout.bottom;
        alignPadding = layout.padding;
        this.scale = layout.scaleX;
        scaleFactor = layout.scaleY;

        if (orientation == -1) {
            orientation = layout.portraitFlag;
        }
    }

    /**
     * The shared instance, created on first use.
     *
     * @return The instance of this class.
     */
    public static ScaleConfig getInstance() {
        // Created lazily without synchronization, starting at scale 1, padding 0 and an unknown
        // orientation.
        if (instance == null) {
            instance = new ScaleConfig(1, 0, -1);
        }
        return instance;
    }

    /**
     * Orientation is cleared before applyLayout so that the new layout's portrait flag is taken.
     */
    public void reset(int scale) {
        orientation = -1;
        applyLayout(new Rect(), scale);
        computed = false;
    }

    public void update(Rect rect, final int scale) {
        if (computed) {
            return;
        }

        computed = true;
        applyLayout(rect, scale);
    }

    public int getBufferHeight() {
        return bufferHeight;
    }

    public int getBufferWidth() {
        return bufferWidth;
    }

    public int getAlignPadding() {
        return alignPadding;
    }
}
