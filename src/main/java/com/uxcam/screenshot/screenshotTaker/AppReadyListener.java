package com.uxcam.screenshot.screenshotTaker;

/** Told when a cross-platform app is ready for screenshots. */
public interface AppReadyListener {
}
