/*
 * Computes preview and buffer dimensions from the real screen size. The preview side is scaled by
 * a user factor clamped to 0..1, and the bounded size is capped at 560 px, or 720 px on tablets,
 * on the reference side. A padding rounds the top value up to a multiple of 16. Results come back
 * as an immutable Layout that ScaleConfig copies into its fields.
 */
package app.device;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Determines the scaled preview and buffer sizes that match the device viewport.
 */
public abstract class ViewportCalculator {

    /**
     * Immutable result: left and top hold the preview size, right and bottom the bounded size,
     * each pair exchanged when the screen is wider than tall.
     */
    public static final class Layout {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;
        public final int padding;
        public final float scaleX;
        public final float scaleY;
        public final boolean landscape;
        public final int portraitFlag;

        public Layout(int left, int top, int right, int bottom, int padding, float scaleX, float scaleY, boolean landscape, int portraitFlag) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.padding = padding;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.landscape = landscape;
            this.portraitFlag = portraitFlag;
        }
    }

    public static Layout calculateLayout(Context context, Rect offset, double desiredScale) {
        return computeLayout(ViewportSource.DEFAULT, context, offset, desiredScale);
    }

    public static Layout computeLayout(ViewportSource source, Context context, Rect viewBounds, double baseScale) {
        // Only the default viewport source is supported
        ((DefaultViewport) source).getClass();
        Point screen = DeviceUtils.getRealScreenSize(context);
        boolean landscape = screen.x > screen.y;
        boolean tablet = DeviceUtils.isTablet(context);
        int maxLandscapeWidth = 560;
        int maxLandscapeHeight = 720;

        int widthPx = screen.x;
        // A positive view top is added to the screen height, and negative tops are ignored.
        int heightPx = Math.max(0, viewBounds.top) + screen.y;

        // Work on max_size side, which is width if portrait and height if landscape
        float referenceWidth = landscape ? heightPx : widthPx;

        // Baseline scale for user input preview
        double clamped = Math.max(0.0, Math.min(1.0, baseScale));
        // Rounds the scaled side and keeps it at least 1, so previewScale is never 0; e.g. a 1080
        // px width with 0.5 gives 540 and a preview scale of 0.5.
        int scaledReference = Math.max(1, (int) Math.round(referenceWidth * clamped));
        float previewScale = Math.min(scaledReference / Math.max(1f, referenceWidth), 1f);

        // E.g. a 1080 px-wide phone gives 560/1080 ≈ 0.519; a reference side below the cap gives
        // 1, so screens are never enlarged.
        float maxScaledSide = tablet ? maxLandscapeHeight : maxLandscapeWidth;
        maxScaledSide = maxScaledSide / Math.max(1f, referenceWidth);
        maxScaledSide = Math.min(maxScaledSide, 1f);

        int maxLeft = Math.round(widthPx * previewScale);
        int maxTop = Math.round(heightPx * previewScale);
        int maxRight = Math.round(widthPx * maxScaledSide);
        int maxBottom = Math.round(heightPx * maxScaledSide);

        // In landscape the width and height results of both sizes are exchanged.
        if (landscape) {
            int tmp = maxLeft; maxLeft = maxTop; maxTop = tmp;
            tmp = maxRight; maxRight = maxBottom; maxBottom = tmp;
        }

        // Padding that brings the top value up to a multiple of GRID_SIZE
        int padding = (GRID_SIZE - maxTop % GRID_SIZE) % GRID_SIZE;
        // Worked padding: a maxTop of 1000 gives 1000 % 16 = 8, so the padding is 8 and reaches
        // 1008; an exact multiple gives 0 because of the outer modulo. The portrait flag is 1 in
        // portrait and 0 in landscape.
        return new Layout(maxLeft, maxTop, maxRight, maxBottom, padding, previewScale, maxScaledSide, landscape, landscape ? 0 : 1);
    }

    private static final int GRID_SIZE = 16;
}
