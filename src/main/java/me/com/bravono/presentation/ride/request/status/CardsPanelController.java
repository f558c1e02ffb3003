package me.com.bravono.presentation.ride.request.status;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Opens and closes the ride cards panel, by toggle or by a vertical drag on the header, and
 * reports each change as a slide progress from 0 (closed) to 100 (open).
 */
public class CardsPanelController {

    public interface PanelListener {
        void onPanelSlide(float progress);
    }

    private final View panel;
    private final PanelListener listener;
    private final int touchSlop;
    private float downY;

    public CardsPanelController(View panel, PanelListener listener) {
        this.panel = panel;
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(panel.getContext()).getScaledTouchSlop();
    }

    public void toggle() {
        boolean open = panel.getVisibility() != View.VISIBLE;
        panel.setVisibility(open ? View.VISIBLE : View.GONE);
        listener.onPanelSlide(open ? 100f : 0f);
    }

    /**
     * A drag down opens a closed panel and a drag up closes an open one; taps are left to the
     * views' click handlers.
     */
    public boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - downY;
                boolean open = panel.getVisibility() == View.VISIBLE;
                if ((dy > touchSlop && !open) || (dy < -touchSlop && open)) {
                    toggle();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
