package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/*
 * Stand-in for the swipe-menu RecyclerView library (com.tubb.smrv), which is not served: a
 * RecyclerView whose rows are SwipeHorizontalMenuLayouts.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
