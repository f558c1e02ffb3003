/*
 * Stand-in for Microsoft Clarity's com.microsoft.clarity.helpers.TelemetryTracker (the unserved
 * Clarity SDK): only the member that com.microsoft.clarity.utils.SectionTimer calls.
 */
package com.microsoft.clarity.helpers;

public interface TelemetryTracker {
    void recordDuration(String name, long durationMs);
}
