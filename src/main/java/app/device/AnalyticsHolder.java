package app.device;

import com.uxcam.screenshot.utils.ab_2;

import app.util.LazyValue;

public abstract class AnalyticsHolder {

    /**
     * Initialised once when AnalyticsHolder is first loaded and shared by every caller.
     */
    public static final LazyValue screenshotProvider = kotlin.c_2.b(ab_2.h);
}
