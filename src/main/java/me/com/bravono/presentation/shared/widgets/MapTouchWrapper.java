package me.com.bravono.presentation.shared.widgets;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** Wraps a map view and tells its listener when a finger goes down on the map and when it lifts. */
public class MapTouchWrapper extends FrameLayout {

    public interface OnMapTouchListener {
        void onMapTouched();

        void onMapReleased();
    }

    private OnMapTouchListener listener;

    public MapTouchWrapper(Context context) {
        super(context);
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (listener != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                listener.onMapTouched();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                listener.onMapReleased();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
