package com.zentero.mobile.connect.checkout.dialog;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/*
 * Stand-in for the Zentero Connect payment SDK (not served): a view of its checkout screens,
 * here a plain view of the same kind; the code only inflates it and uses the base view methods.
 */
public class CardBrandSelectionLayout extends LinearLayout {
    public CardBrandSelectionLayout(Context context) {
        super(context);
    }

    public CardBrandSelectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardBrandSelectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
