/*
 * Folds an int into a running hash: combineHash(2, 31, 31) gives (2 + 31) * 31 = 1023.
 */
package com.uxcam.screenshot.capture;

public abstract class HashCombiner {
    public static int combineHash(int value, int accumulated, int multiplier) {
        return (Integer.hashCode(value) + accumulated) * multiplier;
    }
}
