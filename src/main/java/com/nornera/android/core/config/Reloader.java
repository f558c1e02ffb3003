package com.nornera.android.core.config;

/**
 * Calls its listener again and again, at an interval.
 */
public interface Reloader
{

    void start();

    void finish();

    void changeInterval(long interval);
}
