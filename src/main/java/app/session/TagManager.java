package app.session;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.device.ScaleConfig;
import app.ids.ViewIds;
import app.viewstate.ItemState;
import ui.components.GestureViewRecord;

/**
 * Traverses the Android window hierarchy and produces a list of
 * {@link ui.components.GestureViewRecord}s for the current Activity.
 *
 * <p>Owns the reflection-based WindowManager access, a short-lived cache of the
 * collected roots, and the per-window GestureViewRecord construction. The listener is
 * used to forward the View of each non-Activity window to
 * {@link WindowGestureInstaller}, which wires up window Callback proxies.
 */
public final class TagManager {

    public final WindowCallbackHook listener;
    public final ItemState config;

    // Caches the collected roots between collectWindowRoots() calls. Invalidated
    // after 500 ms OR when the activity hash changes. The cached List is always
    // an unmodifiable snapshot (Collections.unmodifiableList of a defensive copy).
    // The fields are volatile so concurrent callers read consistent values.
    public volatile long lastScanTime = 0L;
    public volatile int lastActivityHash = -1;
    public volatile List<GestureViewRecord> cachedRoots = null;

    public TagManager(WindowCallbackHook listener, ItemState config) {
        this.listener = listener;
        this.config = config;
    }

    /**
     * Static holders — reused across calls.
     */
    public static final PropertyAccessor plainReader = new ReadPropertyAccessor();
    public static final PropertyAccessor systemReader = new WritePropertyAccessor();

    /**
     * Collects all shown window roots (main window, dialogs, popups) as
     * {@link GestureViewRecord}s for the current Activity.
     *
     * <p>Returns an empty list if the WindowManager internals cannot be read.
     */
    @SuppressWarnings("unchecked")
    public List<GestureViewRecord> collectWindowRoots(Activity activity, ActivityTracker uxActivityData, int screenWidth) {
        long now = SystemClock.uptimeMillis();
        int currentActivityHash = System.identityHashCode(activity);
        try {
            // Guard against the clock going backwards
            long delta = now - this.lastScanTime;
            // Snapshot the volatile cache reference once so a concurrent invalidation
            // between the read and the return below cannot cause the caller to observe null.
            List<GestureViewRecord> snapshot = this.cachedRoots;
            if (snapshot != null && delta >= 0 && delta < 500 && currentActivityHash == this.lastActivityHash) {
                return snapshot;
            }
        } catch (Throwable ignored) {
            // ignore cache guard failures
        }

        // Pick the field reader used for all reflection on WindowManager internals
        app.session.PropertyAccessor fa = config.isRecycled() ? systemReader : plainReader;

        WindowManager windowManager = activity.getWindowManager();

        // Try mWindowManager first, fall back to mGlobal
        Object windowManagerGlobal = fa.getProperty(windowManager, "mWindowManager", Object.class);
        if (windowManagerGlobal == null) {
            windowManagerGlobal = fa.getProperty(windowManager, "mGlobal", Object.class);
        }

        if (windowManagerGlobal == null) {
            app.session.LogHelper.rootTree.getClass();
            return Collections.emptyList();
        }

        List<Object> roots = (List<Object>) fa.getProperty(windowManagerGlobal, "mRoots", List.class);
        List<Object> params = (List<Object>) fa.getProperty(windowManagerGlobal, "mParams", List.class);

        if (roots == null || params == null) {
            app.session.LogHelper.rootTree.getClass();
            return Collections.emptyList();
        }

        int rootsCount = roots.size();
        int paramsCount = params.size();
        int count = Math.min(rootsCount, paramsCount);
        if (rootsCount != paramsCount) {
            app.session.LogHelper.rootTree.getClass();
        }

        List<GestureViewRecord> records = new ArrayList<>(count);

        for (int i = 0; i < count; i++) {
            Object vri = roots.get(i);

            Object paramObj = params.get(i);
            if (!(paramObj instanceof WindowManager.LayoutParams)) {
                app.session.LogHelper.rootTree.getClass();
                continue;
            }
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) paramObj;

            // Traverse: ViewRootImpl.mView → View
            View rootView = (View) fa.getProperty(vri, "mView", View.class);
            if (rootView == null) {
                continue;
            }

            // Skip windows that aren't shown
            if (!rootView.isShown()) {
                continue;
            }

            // Prefer the topmost view of the hierarchy, falling back to rootView.
            View geometryView = rootView.getRootView();
            if (geometryView == null) {
                geometryView = rootView;
            }

            // Compute screen bounds in a single getLocationOnScreen() call, then derive width/height.
            int bx = 0, by = 0, bw = 0, bh = 0;
            int[] xyFinal = new int[2];
            geometryView.getLocationOnScreen(xyFinal);
            bx = xyFinal[0];
            by = xyFinal[1];
            bw = geometryView.getWidth();
            bh = geometryView.getHeight();
            Rect screenBounds = new Rect(bx, by, bx + bw, by + bh);

            records.add(new GestureViewRecord(geometryView, screenBounds, lp));
            ScaleConfig.getInstance().update(screenBounds, screenWidth);

            // Find the anchor view, falling back to the window's view itself.
            View anchorView = rootView.findViewById(ViewIds.viewId);
            if (anchorView == null) {
                anchorView = rootView;
            }

            // Install gesture listener for windows that don't belong directly to an Activity
            if (listener != null) {
                Context ctx = anchorView.getContext();
                boolean isActivityContext = ctx instanceof Activity;
                if (!isActivityContext) {
                    listener.installGestureCallback(anchorView);
                }
            }
        }

        try {
            this.cachedRoots = java.util.Collections.unmodifiableList(new ArrayList<>(records));
            this.lastActivityHash = currentActivityHash;
            this.lastScanTime = SystemClock.uptimeMillis();
        } catch (Throwable ignored) {
            // ignore caching failures
        }
        return records;
    }
}
