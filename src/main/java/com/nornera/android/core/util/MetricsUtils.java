package com.nornera.android.core.util;

import android.content.Context;
import android.graphics.Rect;

import com.nornera.android.core.models.Size;

/**
 * A helper class for handling metric calculations.
 */
public class MetricsUtils
{
    private MetricsUtils()
    {
    }

    /**
     * Converts a pixel measurement to dips.
     *
     * @param context application context
     * @param px      the measure in pixels to convert
     *
     * @return the dip value
     */
    static float pxToDipValue(Context context, float px)
    {
        // Example: 300 px at density 2.0 gives 150 dp.
        return px / ScreenHelper.getDensity(context);
    }

    /**
     * Converts a dip measurement to pixels.
     *
     * @param context application context
     * @param dip     the measure in dips to convert
     *
     * @return the pixel value
     */
    public static float dipToPx(Context context, float dip)
    {
        // The inverse of pxToDipValue, e.g. 150 dp at density 2.0 gives 300 px.
        return dip * ScreenHelper.getDensity(context);
    }

    /**
     * Converts pixel measures to dips.
     * <p/>
     * This method converts a rectangle's {@code left}, {@code top}, {@code right} and
     * {@code bottom} from pixels to dips.
     *
     * @param context application context
     * @param px      rectangle with its measurements specified in pixels
     * @param dip     rectangle with its measurements specified in dips
     */
    public static void pxToDip(Context context, Rect px, Rect dip)
    {
        // Each edge is converted on its own and truncated toward zero. Example: 3 px at density 2
        // gives 1 dp, so the width can come out one dp short.
        dip.set((int) pxToDipValue(context, px.left),
                (int) pxToDipValue(context, px.top),
                (int) pxToDipValue(context, px.right),
                (int) pxToDipValue(context, px.bottom));
    }

    /**
     * Converts dip measures to pixels.
     * <p/>
     * This method converts a rectangle's {@code left}, {@code top}, {@code right} and
     * {@code bottom} from dips to pixels.
     *
     * @param context application context
     * @param dip     rectangle with its measurements specified in dips
     * @param px      rectangle with its measurements specified in pixels
     */
    public static void dipToPx(Context context, Rect dip, Rect px)
    {
        // Each edge is truncated. Example: 3 dp at density 1.5 gives 4.5, stored as 4 px.
        px.set((int) dipToPx(context, dip.left),
               (int) dipToPx(context, dip.top),
               (int) dipToPx(context, dip.right),
               (int) dipToPx(context, dip.bottom));
    }

    /**
     * Converts pixel measures to dips.
     *
     * @param context application context
     * @param px      size with its measurements specified in pixels
     * @param dip     size with its measurements specified in dips
     */
    public static void pxToDip(Context context, Size px, Size dip)
    {
        // There is no int cast here, so unlike the Rect versions the fractions are passed to
        // Size.set.
        dip.set(pxToDipValue(context, px.width),
                pxToDipValue(context, px.height));
    }

}
