package me.com.bravono.infrastructure.service.utils.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over a screen's root view: the keyboard is taken
 * to be open while the visible part of the window is more than a quarter shorter than the root.
 */
public class KeyboardVisibilityHelper {

    private final View rootView;
    private KeyboardVisibilityListener listener;
    private Boolean keyboardShown;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::onLayout;

    public KeyboardVisibilityHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setKeyboardVisibilityListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    public void stop() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        listener = null;
    }

    private void onLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getRootView().getHeight();
        boolean shown = height > 0 && height - visible.height() > height / 4;
        if (listener != null && (keyboardShown == null || keyboardShown != shown)) {
            keyboardShown = shown;
            if (shown) {
                listener.onKeyboardShown();
            } else {
                listener.onKeyboardHidden();
            }
        }
    }

    public interface KeyboardVisibilityListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }
}
