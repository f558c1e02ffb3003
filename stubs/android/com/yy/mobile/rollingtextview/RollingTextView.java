package com.yy.mobile.rollingtextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/*
 * Stand-in for com.yy.mobile:rollingtextview (not served), a view that animates a change of its
 * text by rolling the characters. The code only inflates it (trip_detail layouts) and calls none
 * of its methods; here it is a plain text view that shows its text without the rolling animation.
 */
public class RollingTextView extends AppCompatTextView {
    public RollingTextView(Context context) {
        super(context);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RollingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
