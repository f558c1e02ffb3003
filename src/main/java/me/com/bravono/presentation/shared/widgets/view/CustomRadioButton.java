/*
 * Radio button that replaces its typeface with the R.font.informationdisplay font in each of its
 * three constructors, so the font applies whether the view is built in code or inflated from XML.
 */
package me.com.bravono.presentation.shared.widgets.view;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import me.com.bravono.R;

public class CustomRadioButton extends AppCompatRadioButton {
    public CustomRadioButton(Context context) {
        super(context);
        setCustomTypeface();
    }
    public CustomRadioButton(Context context, AttributeSet attr) {
        super(context, attr);
        setCustomTypeface();
    }
    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setCustomTypeface();

    }

    /**
     * Runs after the superclass constructor has applied the XML attributes, so this font replaces
     * any typeface those attributes set; the font is resolved through the view's own context.
     */
    private void setCustomTypeface() {
        Typeface typeface = ResourcesCompat.getFont(this.getContext(),
                R.font.informationdisplay);
        setTypeface(typeface);
    }


}
