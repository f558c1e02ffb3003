/*
 * Immutable value holding five capture-performance figures, with equals, hashCode and toString all
 * built over every one of those fields.
 */
package com.uxcam.screenshot.capture;

public final class PerformanceProfile {

    private final long averageCaptureTimeMs;
    private final int memoryUsageMB;
    private final float cpuUsagePercent;
    private final boolean supportsHighFrameRate;
    private final float recommendedFrameRate;

    /**
     * Stores the values as given with no range checks, so negative times or percentages above 100
     * are kept.
     */
    public PerformanceProfile(long averageCaptureTimeMs, int memoryUsageMB, float cpuUsagePercent, boolean supportsHighFrameRate, float recommendedFrameRate) {
        this.averageCaptureTimeMs = averageCaptureTimeMs;
        this.memoryUsageMB = memoryUsageMB;
        this.cpuUsagePercent = cpuUsagePercent;
        this.supportsHighFrameRate = supportsHighFrameRate;
        this.recommendedFrameRate = recommendedFrameRate;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PerformanceProfile)) return false;
        PerformanceProfile that = (PerformanceProfile) obj;

        if (averageCaptureTimeMs != that.averageCaptureTimeMs) return false;
        if (memoryUsageMB != that.memoryUsageMB) return false;
        // Float.compare, not ==, is used so that NaN equals NaN and 0.0f differs from -0.0f. This
        // matches the Float.hashCode values used below.
        if (Float.compare(cpuUsagePercent, that.cpuUsagePercent) != 0) return false;
        if (supportsHighFrameRate != that.supportsHighFrameRate) return false;
        return Float.compare(recommendedFrameRate, that.recommendedFrameRate) == 0;
    }

    @Override
    public int hashCode() {
        // Builds a 31-multiplier chain and hands the int step to HashCombiner. With all fields
        // zero or false, only Boolean.hashCode(false) = 1237 contributes, giving 1237 * 31 =
        // 38347.
        int result = Long.hashCode(averageCaptureTimeMs) * 31;
        result = HashCombiner.combineHash(memoryUsageMB, result, 31);
        result = (Float.hashCode(cpuUsagePercent) + result) * 31;
        result = (Boolean.hashCode(supportsHighFrameRate) + result) * 31;
        return Float.hashCode(recommendedFrameRate) + result;
    }

    @Override
    public String toString() {
        return "PerformanceProfile(averageCaptureTimeMs=" + averageCaptureTimeMs + ", memoryUsageMB=" + memoryUsageMB + ", cpuUsagePercent=" + cpuUsagePercent + ", supportsHighFrameRate=" + supportsHighFrameRate + ", recommendedFrameRate=" + recommendedFrameRate + ")";
    }
}
