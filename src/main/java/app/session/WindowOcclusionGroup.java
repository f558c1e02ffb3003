package app.session;

import android.app.Activity;
import android.view.ViewTreeObserver;

/**
 * Listens for the Activity's decor-view {@code onWindowFocusChanged(true)}, records the
 * time elapsed since the timer's start in the launch metrics, then unregisters itself.
 */
public final class WindowOcclusionGroup implements android.view.ViewTreeObserver.OnWindowFocusChangeListener {
    public final LaunchTimer session;
    public final Activity activity;

    public WindowOcclusionGroup(LaunchTimer session, Activity activity) {
        this.session = session;
        this.activity = activity;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            long nowTs = System.currentTimeMillis();
            long timeFromLaunch = nowTs - session.getStartTimeMs();
            session.getLaunchMetrics().setFocusDelayMs(timeFromLaunch <= 0 ? 0 : timeFromLaunch);
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        }
    }
}
