/*
 * Single-method timer handle whose stop() returns a long reading.
 */
package com.uxcam.screenshot.capture;

public interface Stopwatch {
    long stop();
}
