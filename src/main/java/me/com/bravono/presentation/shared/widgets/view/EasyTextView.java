/*
 * TextView that picks its typeface from a string style attribute, either read from XML or set
 * through `setFontStyle`. The XML constructors read the first attribute of the `EasyTextViewStyle`
 * styleable and pass it on. The one-argument constructor has no attributes, so it keeps the
 * default typeface.
 */
package me.com.bravono.presentation.shared.widgets.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import me.com.bravono.AppStyleables;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;

public class EasyTextView extends AppCompatTextView {
    private static final String LIGHT_WEIGHT = "light";
    private static final String BOLD_WEIGHT = "bold";
    private static final String MEDIUM_WEIGHT = "medium";
    private static final String THIN_WEIGHT = "thin";

    public EasyTextView(Context context) {
        super(context);
    }

    public EasyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public EasyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // The TypedArray must be recycled once the value is read. The string is copied out first,
        // so recycling does not affect it.
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.styleable.EasyTextViewStyle);
        String fontStyle = a.getString(0);
        setFontStyle(context, fontStyle);
        a.recycle();
    }

    /**
     * A null style leaves the typeface unchanged. "light" and "bold" have their own font assets,
     * while "medium", "thin" and any other string load the regular asset. If the asset fails to
     * load, the error is logged and the current typeface stays.
     */
    public void setFontStyle(Context context, String fontStyle) {
        if (fontStyle == null) {
            return;
        }
        try {
            String font;
            switch (fontStyle) {
                case LIGHT_WEIGHT:
                    font = "fonts/typo_grotesk_light.otf";
                    break;
                case MEDIUM_WEIGHT:
                    font = "fonts/typo_grotesk_regular.otf";
                    break;
                case BOLD_WEIGHT:
                    font = "fonts/typo_grotesk_bold.otf";
                    break;
                case THIN_WEIGHT:
                    font = "fonts/typo_grotesk_regular.otf";
                    break;
                default:
                    font = "fonts/typo_grotesk_regular.otf";
                    break;
            }
            Typeface customFont = Typeface.createFromAsset(context.getAssets(), font);
            setTypeface(customFont);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
