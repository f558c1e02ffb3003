/*
 * Renders a retail floor map held in a RetailMapImage: a cached floor picture, an optional picture
 * of one highlighted store element drawn over it, and store name labels on top once the scale
 * passes 0.55. Color setters write fill values into the SVG elements and re-render the floor
 * picture, so colors set before or after setMap both reach the drawing. Touch positions resolve to
 * SVG element ids, which are matched against the Store list by SVG id and map id. Selecting a
 * store recolors its element and renders it separately; clearSelection restores the stores color.
 */
package com.nornera.android.location.maps.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.PictureDrawable;
import android.view.View;

import com.nornera.android.core.resources.ui.interfaces.Centralizable;
import com.nornera.android.core.resources.ui.interfaces.InteractiveChildInterface;
import com.nornera.android.core.resources.ui.interfaces.MapDrawable;
import com.nornera.android.core.resources.ui.util.UIUtil;
import com.nornera.android.core.resources.ui.views.ScalableViewInterface;
import com.nornera.android.core.util.Validator;
import com.nornera.android.location.models.RetailMap;
import com.nornera.android.location.models.Store;
import com.nornera.android.location.models.RetailMapImage;
import com.nornera.android.location.private_.SvgElement;

import java.util.List;

public class MapImageView extends View implements Centralizable, InteractiveChildInterface, ScalableViewInterface
{

    /**
     * Stores and hall colors are RGB strings from UIUtil.colorToStringRGB and stay null until
     * first set; while null, setMap leaves those SVG fills untouched.
     */
    private String storesColor;

    private String hallColor;

    /**
     * Fill used for the selected store; changing it affects only stores highlighted afterwards,
     * because an existing highlightPicture is not re-rendered.
     */
    private String highlightColor = "#E59933";

    /**
     * hallPicture holds the whole floor from renderFloor, highlightPicture only the selected
     * element, and highlightedElement is the element whose fill was changed, so clearHighlight can
     * restore it.
     */
    private PictureDrawable hallPicture;
    private PictureDrawable highlightPicture;
    private SvgElement highlightedElement;

    private RetailMapImage mapDrawable;

    private List<Store> stores;
    private Store selectedStore;
    private RetailMap retailMap;

    private final Matrix scaleMatrix = new Matrix();

    /**
     * Current zoom factor; onDraw uses it to decide whether labels are drawn, and drawStoreLabel
     * to decide whether an undersized label is truncated or skipped.
     */
    private float scale;
    private final Paint textPaint = new Paint();

    /**
     * Labels are centered horizontally on the x passed to drawText and stay dark gray until
     * setTextColor.
     */
    public MapImageView(Context context)
    {
        super(context);

        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
    }

    /**
     * A null drawable is ignored so colors can be chosen before setMap; setMap applies them later.
     */
    private void applyStoresColor()
    {
        if(mapDrawable != null)
        {
            for(SvgElement store : mapDrawable.getStoreElements())
            {
                store.setStyle("fill", storesColor);
            }
        }
    }

    /**
     * The hall gets a fill attribute, while store elements get a fill style.
     */
    private void applyHallColor()
    {
        if(mapDrawable != null)
        {
            mapDrawable.getHallElement().setAttribute("fill", hallColor);
        }
    }

    /**
     * The fill is restored only when a stores color exists; the element, the selected store and
     * its picture are always forgotten, so onDraw then draws just the floor and labels.
     */
    private void clearHighlight()
    {
        if(highlightedElement != null && storesColor != null)
        {
            highlightedElement.setStyle("fill", storesColor);
        }
        highlightedElement = null;
        this.selectedStore = null;
        this.highlightPicture = null;
    }

    /**
     * Returns the parent's rectangle, grown by 100 px on each side and mapped into this view's
     * coordinates through the inverse of its transform, as {minX, minY, maxX, maxY}. Example:
     * scaled by 2 about its top-left corner, a 500x400 parent gives {-50, -50, 300, 250}.
     */
    @SuppressLint("NewApi")
    private float[] getParentLimits()
    {
        Matrix invertMatrix = new Matrix(getMatrix());
        invertMatrix.invert(invertMatrix);

        View parent = (View) getParent();
        float[] parentLimitsArray = new float[] {-100f, -100f,
                parent.getWidth() + 100, parent.getHeight() + 100};

        invertMatrix.mapPoints(parentLimitsArray);

        return new float[] {parentLimitsArray[0], parentLimitsArray[1],
                parentLimitsArray[2], parentLimitsArray[3]};
    }

    /**
     * Reapplies any colors already chosen to the new drawable; renderFloor is told the colors
     * changed only when both are set. requestLayout is needed because onMeasure sizes the view
     * from the drawable.
     */
    public void setMap(RetailMap retailMap, RetailMapImage mapDrawable)
    {
        this.retailMap = retailMap;

        this.mapDrawable = mapDrawable;

        if(storesColor != null)
        {
            applyStoresColor();
        }

        if(hallColor != null)
        {
            applyHallColor();
        }

        updateHallPicture((hallColor != null) && (storesColor != null));

        requestLayout();
    }

    /**
     * Only the drawable reference is dropped; hallPicture stays and is still drawn until replaced.
     */
    public void clearMapDrawable()
    {
        mapDrawable = null;
    }

    public MapDrawable getMapDrawable()
    {
        return mapDrawable;
    }

    /**
     * Real bounds come from the drawable's floor, or 0 for each value while no drawable is set.
     */
    @Override
    public float getRealHeight()
    {
        return (mapDrawable != null) ? mapDrawable.getFloorHeight() : 0;
    }

    @Override
    public float getRealWidth()
    {
        return (mapDrawable != null) ? mapDrawable.getFloorWidth() : 0;
    }

    @Override
    public float getRealX()
    {
        return (mapDrawable != null) ? mapDrawable.getFloorX() : 0;
    }

    @Override
    public float getRealY()
    {
        return (mapDrawable != null) ? mapDrawable.getFloorY() : 0;
    }

    @Override
    public float getScale()
    {
        return scale;
    }

    /**
     * Draw order matters: floor, then highlight over it, then labels on top. The highlight is
     * drawn only while the selected store belongs to the map currently shown.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if(hallPicture != null)
        {
            canvas.drawPicture(hallPicture.getPicture());
        }

        if(highlightPicture != null && selectedStore != null && selectedStore.getRetailMapId().equals(retailMap.getId()))
        {
            canvas.drawPicture(highlightPicture.getPicture());
        }

        if(scale > 0.55f)
        {
            drawStoreLabels(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if(mapDrawable != null)
        {
            // measured at the drawable's unscaled size
            setMeasuredDimension((int) mapDrawable.getWidth(), (int) mapDrawable.getHeight());
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Changes the floor color
     *
     * @param color the new color
     */
    public void setHallColor(int color)
    {
        // Colors are compared as strings, so setting the same color again does no SVG work and no
        // re-render.
        String strColor = UIUtil.colorToStringRGB(color);

        if(!strColor.equals(hallColor))
        {
            hallColor = strColor;

            applyHallColor();
            updateHallPicture(true);
        }
    }

    /**
     * Changes the highlighted store color
     *
     * @param color the new color
     */
    public void setHighlightColor(int color)
    {
        this.highlightColor = UIUtil.colorToStringRGB(color);
    }

    /**
     * scaleMatrix is rebuilt only when the factor changes; the method always returns false.
     */
    @Override
    public boolean setScale(float scaleFactor)
    {
        boolean resize = false;

        if(scale != scaleFactor)
        {
            scale = scaleFactor;

            scaleMatrix.reset();
            scaleMatrix.setScale(scale, scale);
        }

        return resize;
    }

    /**
     * Sets the stores
     *
     * @param stores the list of stores
     */
    public void setStores(List<Store> stores)
    {
        this.stores = stores;
    }

    /**
     * Changes the store background color
     *
     * @param color the new color
     */
    public void setStoresColor(int color)
    {
        // Same flow as setHallColor: on a real change every store element is refilled and the
        // floor re-rendered.
        String strColor = UIUtil.colorToStringRGB(color);

        if(!strColor.equals(storesColor))
        {
            storesColor = strColor;

            applyStoresColor();
            updateHallPicture(true);
        }
    }

    /**
     * Changes the store label text color
     *
     * @param color the new color
     */
    public void setTextColor(int color)
    {
        textPaint.setColor(color);
    }

    /**
     * Finds the store in the touch position
     *
     * @param position the point to touch
     *
     * @return the store in the position or null if none
     */
    public Store findStoreAt(PointF position)
    {
        Store result = null;

        String svgId;

        // A store matches when its SVG id equals the element id at the point and it belongs to the
        // shown map; the first match in list order wins, and null comes back with no drawable, no
        // stores or no element there.
        if((mapDrawable != null) && (stores != null) && ((svgId = mapDrawable.getElementIdAt(position)) != null))
        {

            for(Store store : stores)
            {
                if(store.getRetailMapId().equals(retailMap.getId()) && svgId.equals(store.getSvgId()))
                {
                    result = store;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Changes the color of the store where the user clicked and draws it
     * @param position the position the store where there was a touch
     */
    private void highlightStore(PointF position)
    {
        // This local selectedStore is the touched SVG element and shadows the Store field of the
        // same name.
        SvgElement selectedStore = mapDrawable.getElementAt(position);

        if(selectedStore != null && stores != null && retailMap != null)
        {
            String storeId = selectedStore.getId();

            // Touching the store that is already selected returns early with no redraw, keeping
            // the current highlight.
            if(this.selectedStore != null && this.selectedStore.getRetailMapId().equals(retailMap.getId()) &&
                    this.selectedStore.getSvgId().equals(storeId))
            {
                return;
            }

            Store foundStore = null;

            for(Store store : stores)
            {
                if(store.getSvgId().equals(storeId) && store.getRetailMapId().equals(retailMap.getId()))
                {
                    foundStore = store;
                    break;
                }
            }

            // clear previously selected element
            clearSelection();

            // When the element has no matching store, the selection stays cleared and the view is
            // redrawn before returning.
            if(foundStore == null)
            {
                invalidate();
                return;
            }

            this.selectedStore = foundStore;

            // change store (svg) color to the highlight color
            selectedStore.setStyle("fill", highlightColor);
            highlightedElement = selectedStore;


            // The element is rendered on its own so onDraw can lay it over the cached floor
            // without re-rendering the whole floor.
            highlightPicture = mapDrawable.renderElement(selectedStore.getId());
        }
        else
        {
            // Touching outside any element, or before stores and map are set, clears the
            // selection.
            clearHighlight();
        }

        invalidate();
    }

    /**
     * Draws the floor with the new colour if needed
     *
     * @param isAltered to verify if the colours were altered
     */
    private void updateHallPicture(boolean isAltered)
    {
        // Nothing is rendered while no map drawable is set. isAltered is passed through to renderFloor.
        if(mapDrawable != null)
        {
            hallPicture = mapDrawable.renderFloor(isAltered);
        }

        invalidate();
    }

    public void selectStoreAt(PointF position)
    {
        highlightStore(position);
    }

    public void clearSelection()
    {
        clearHighlight();
    }

    private void drawStoreLabels(Canvas canvas)
    {
        if(stores == null || retailMap == null) // if there aren't tenants or labels to draw just return
        {
            return;
        }

        // Limits are computed at most once per draw, and only once a store on this map has a name.
        float[] limits = null;

        for(Store store : stores)
        {
            if(Validator.isNullOrEmpty(store.getName()) || Validator.isNullOrEmpty(store.getRetailMapId()) || !store.getRetailMapId().equals(retailMap.getId()))
            {
                continue;
            }

            if(limits == null)
            {
                limits = getParentLimits();
            }

            // needs to be in screen to draw the label
            if(isStoreInBounds(store, limits[0], limits[1], limits[2], limits[3]))
            {
                drawStoreLabel(canvas, store);
            }
        }
    }

    /**
     * Picks a text size that fits the store's text rect, shrinking or truncating the label when
     * needed, then draws it rotated about the rect center.
     */
    private void drawStoreLabel(Canvas canvas, Store store)
    {
        String label = store.getName();

        Rect textBounds = new Rect();

        float maxTextSize = 48;
        // Start at the text rect height, capped at 48.
        float textSize = Math.min(store.getTextRectHeight(), maxTextSize);

        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(label, 0, label.length(), textBounds);

        // Padding reserves 20% of the rect width and 10% of its height.
        float textXPadding = store.getTextRectWidth() * 0.2f;
        float textYPadding = store.getTextRectHeight() * 0.1f;

        // the text must fit in the rect minus the padding
        if(!fitsRect(textBounds, store.getTextRectWidth(), store.getTextRectHeight(), textXPadding, textYPadding))
        {
            // if the label doesn't fit we adjust the size
            float textWidth = textBounds.right - textBounds.left;
            float textHeight = textBounds.bottom - textBounds.top;

            // here we calculate the size of the text with the size the store gave
            float textSizeWidth =
                    (textPaint.getTextSize() * (store.getTextRectWidth() - textXPadding)) / textWidth;

            float textSizeHeight =
                    (textPaint.getTextSize() * (store.getTextRectHeight() - textYPadding)) /
                            textHeight;

            // Text bounds grow linearly with size, so size * available / measured fills each
            // padded axis and the smaller wins. Example: size 30, rect 100x30, text 150x22 px:
            // padding 20 and 3, width gives 30*80/150 = 16, height 30*27/22 ≈ 36.8, so 16 is used.
            float newSize = Math.min(textSizeWidth, textSizeHeight);

            float minTextSize = 16;
            if(newSize < minTextSize)
            {
                float cutOff = 1.1f;

                // Below 16 the label is dropped while scale is under 1.1; from 1.1 up it is drawn
                // at 16 and truncated.
                if(scale < cutOff)
                {
                    return;
                }

                textPaint.setTextSize(minTextSize);
                textPaint.getTextBounds(label, 0, label.length(), textBounds);

                textWidth = textBounds.right - textBounds.left;
                textHeight = textBounds.bottom - textBounds.top;

                // Estimates how many characters fit on each axis, assuming equal widths: rect size
                // * label length / measured size.
                textSizeWidth =
                        (store.getTextRectWidth() * label.length()) / textWidth;

                textSizeHeight =
                        (store.getTextRectHeight() * label.length()) / textHeight;

                int maxLimit = Math.min((int) textSizeWidth, (int) textSizeHeight);

                maxLimit = Math.min(label.length(), maxLimit);
                maxLimit = Math.max(maxLimit, 2);

                // Example: a 20-character label 120 px wide at size 16 in a 60x30 rect gives
                // 60*20/120 = 10 by width and more by height, so 8 characters plus an ellipsis
                // remain. The floor of 2 keeps the substring end from going negative.
                label = label.substring(0, maxLimit - 2) + "\u2026";
            }
            else
            {
                textPaint.setTextSize(newSize);
            }
        }

        // The rotation is undone by restore so later labels are unaffected.
        canvas.save();

        textPaint.getTextBounds(label, 0, label.length(), textBounds);

        // Changes the origin of the canvas to the center of the rectangle
        float textHeight = textBounds.bottom - textBounds.top;

        // getTextRectAngle is in radians while Canvas.rotate takes degrees, hence 180/PI.
        canvas.rotate((float) (180 * store.getTextRectAngle()/Math.PI), store.getTextRectX(), store.getTextRectY());
        // x is the center because textPaint aligns CENTER; adding half the measured height to the
        // baseline roughly centers the text vertically.
        canvas.drawText(label, store.getTextRectX(),
                store.getTextRectY() + (textHeight) / 2,
                textPaint);
        canvas.restore();
    }

    /**
     * Both axes must fit after adding their padding; for example 70x20 text with padding 20x3 fits
     * a 100x30 rect.
     */
    private boolean fitsRect(Rect textBounds, float textRectWidth, float textRectHeight,
                             float textXPadding, float textYPadding)
    {
        return textBounds.right - textBounds.left + textXPadding <= textRectWidth &&
                textBounds.bottom - textBounds.top + textYPadding <= textRectHeight;
    }

    /**
     * Only the text rect center is tested, with strict bounds, so a center exactly on a limit is
     * skipped.
     */
    private boolean isStoreInBounds(Store store, float minX, float minY, float maxX, float maxY)
    {
        float x = store.getTextRectX();
        float y = store.getTextRectY();

        return x > minX && x < maxX && y > minY && y < maxY;
    }

    /**
     * This view reports no offset or map position, and true for each of the three scaling flags
     * below.
     */
    @Override
    public float getXOffset()
    {
        return 0;
    }

    @Override
    public float getXOnMap()
    {
        return 0;
    }

    @Override
    public float getYOffset()
    {
        return 0;
    }

    @Override
    public float getYOnMap()
    {
        return 0;
    }

    @Override
    public boolean isScalable()
    {
        return true;
    }

    @Override
    public boolean isToChangeScaleBoundaries()
    {
        return true;
    }

    @Override
    public boolean isToFitOnScreen()
    {
        return true;
    }
}
