package me.com.bravono;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * A device's runtime sets a last-resort handler for uncaught exceptions before any app code runs
 * (it logs the crash and ends the process); the JVM has none. Crash reporters chain to it (and
 * Crashlytics ends the process itself where there is none), so each test's app gets one, which
 * prints the crash as the JVM would (the test's process is not ended).
 */
public final class DeviceLastResortHandler implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            e.printStackTrace();
        });
    }
}
