/*
 * Exposes a shared Boolean that a probe initializer computes once, on first access.
 */
package app.device;

import com.uxcam.internals.screenaction.ComposeLibraryProbe;

public abstract class AnalyticsHolder {

    public static final kotlin.Lazy<Boolean> screenshotProvider = kotlin.LazyKt.lazy(ComposeLibraryProbe.INSTANCE);
}
