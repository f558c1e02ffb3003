/*
 * Gathers the Android activity lifecycle callbacks into one local interface type.
 */
package app.session;

import android.app.Application;

public interface ActivityCallbacks extends Application.ActivityLifecycleCallbacks {}
