package com.zentero.mobile.connect.checkout.dialog.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/*
 * Stand-in for the Zentero Connect payment SDK (not served): a view of its checkout screens,
 * here a plain view of the same kind; the code only inflates it and uses the base view methods.
 */
public class CheckoutTextView extends AppCompatTextView {
    public CheckoutTextView(Context context) {
        super(context);
    }

    public CheckoutTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckoutTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
