package me.com.bravono.infrastructure.service.utils.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes over a root view: the keyboard counts as
 * open while the visible part of the window is less than 85% of the root view's height. The ride
 * chat and the order chat call it under two sets of names (setListener/detach with
 * onKeyboardOpened/Closed; setKeyboardVisibilityListener/stop with onKeyboardShown/Hidden); each
 * name of a pair is told.
 */
public class KeyboardVisibilityHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardVisibilityListener {
        default void onKeyboardOpened() {
        }

        default void onKeyboardClosed() {
        }

        default void onKeyboardShown() {
        }

        default void onKeyboardHidden() {
        }
    }

    private final View rootView;
    private KeyboardVisibilityListener listener;
    private boolean open;

    public KeyboardVisibilityHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    public void setKeyboardVisibilityListener(KeyboardVisibilityListener listener) {
        setListener(listener);
    }

    /** Stops listening; the helper reports nothing afterwards. */
    public void detach() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener = null;
    }

    public void stop() {
        detach();
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getRootView().getHeight();
        boolean nowOpen = height > 0 && visible.height() < height * 0.85f;
        if (nowOpen == open) return;
        open = nowOpen;
        if (listener == null) return;
        if (open) {
            listener.onKeyboardOpened();
            listener.onKeyboardShown();
        } else {
            listener.onKeyboardClosed();
            listener.onKeyboardHidden();
        }
    }
}
