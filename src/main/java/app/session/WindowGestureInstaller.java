package app.session;

import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import util.ReflectionUtils;
import app.viewstate.ItemState;

/**
 * Installs {@link WindowGestureCallback} as the callback of the window that owns a View,
 * or a touch interceptor when that window is a {@link PopupWindow}.
 */
public final class WindowGestureInstaller implements WindowCallbackHook {

    public final ItemState config;

    public WindowGestureInstaller(ItemState config) {
        this.config = config;
    }

    /**
     * Installs gesture callback for touch tracking on the window of the given view.
     * Skips installation if the window already has a {@link WindowGestureCallback}, has no
     * callback, or if the activity data or gesture detectors are not available yet.
     *
     * @param view The view from which window can be accessed
     */
    public void installGestureCallback(View view) {
        try {
            Window win;
            if (!config.isRecycled()) {
                win = (Window) ReflectionUtils.getFieldValue("mWindow", view);
            } else {
                win = (Window) ReflectionUtils.getDeclaredFieldValue("mWindow", view);
            }
            if (win == null) {
                return;
            }

            Window.Callback activeCallback = win.getCallback();
            if (activeCallback instanceof WindowGestureCallback) {
                return;
            }
            if (activeCallback != null) {
                ActivityTracker activityData;
                try {
                    SessionRepository dataSource = InstanceProvider.getInstance().getSessionStore();
                    if (dataSource != null) {
                        activityData = ((SessionStore) dataSource).getActivityTracker();
                    } else {
                        activityData = null;
                    }
                } catch (Exception e) {
                    app.session.LogHelper.tag("WindowGestureListener")
                            .error(e, "Failed to obtain UXCamActivityData from repository");
                    return;
                }
                if (activityData == null) {
                    app.session.LogHelper.tag("WindowGestureListener")
                            .e("CRITICAL: UXCamActivityData is null from repository during window callback install. Sequencing bug.");
                } else {
                    boolean detectorsReady;
                    try {
                        detectorsReady = ((TimelineHandler) InstanceProvider.getInstance().getTimeline()).gestureDetector != null
                                && ((TimelineHandler) InstanceProvider.getInstance().getTimeline()).scaleGestureDetector != null;
                        if (!detectorsReady) {
                            // Detectors not created yet — skip installation.
                            app.session.LogHelper.tag("WindowGestureListener")
                                    .getClass();
                        }
                    } catch (Exception e) {
                        app.session.LogHelper.tag("WindowGestureListener")
                                .error(e, "Failed to check gesture detector readiness");
                        return;
                    }
                    if (detectorsReady) {
                        WindowGestureCallback uxWrapper = new WindowGestureCallback(
                                activeCallback, activityData, null, null);
                        win.setCallback(uxWrapper);
                        app.session.LogHelper.tag("WindowGestureListener")
                                .getClass();
                    }
                }
            }
        } catch (java.lang.ClassCastException e) {
            e.printStackTrace();
            //this is for popup window
            PopupWindow popupWindow;
            try {
                if (!config.isRecycled()) {
                    popupWindow = (PopupWindow) ReflectionUtils.getFieldValue("mWindow", view);
                } else {
                    popupWindow = (PopupWindow) ReflectionUtils.getDeclaredFieldValue("mWindow", view);
                }
                if (popupWindow != null) {
                    popupWindow.setTouchInterceptor(new TouchTracker());
                }
            } catch (Exception e1) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
