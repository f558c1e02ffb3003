package me.com.bravono.presentation.shared.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off. Only the two-argument constructor exists.
 */
public class SwipeControlViewPager extends ViewPager {

    private boolean pagingEnabled = true;// true if we want our swipes and false if we don't want our swipes

    public SwipeControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // When paging is off, touches are neither intercepted nor consumed, so child views still
        // receive them. setCurrentItem still changes pages.
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event); //if true call the method to enable swiping

        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (this.pagingEnabled) {
            return super.onTouchEvent(event);// if true we call the method to enable swiping
        }

        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

}
