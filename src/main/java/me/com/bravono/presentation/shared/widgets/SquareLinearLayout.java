/*
 * LinearLayout that measures its height from its width measure spec, so that it lays out as a
 * square. Width and its mode come from the parent as usual, and the height given in XML is
 * ignored.
 */
package me.com.bravono.presentation.shared.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout {
    public SquareLinearLayout(Context context) {
		super(context);
	}

	public SquareLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public SquareLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The four-argument LinearLayout constructor exists only from API 21, which the annotation
	 * declares.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SquareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For example, a width spec of EXACTLY 300px also becomes the height spec, so the view is
		// 300 by 300.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec); // make the height the same as width
	}
}
