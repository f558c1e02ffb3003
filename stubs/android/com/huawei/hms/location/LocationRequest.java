package com.huawei.hms.location;

/* Stand-in for HMS location (not served): the request's settings. */
public final class LocationRequest {
    private long interval;
    private long fastestInterval;
    private int priority;

    public static LocationRequest create() { return new LocationRequest(); }

    public LocationRequest setInterval(long interval) { this.interval = interval; return this; }
    public LocationRequest setFastestInterval(long fastestInterval) { this.fastestInterval = fastestInterval; return this; }
    public LocationRequest setPriority(int priority) { this.priority = priority; return this; }
    public long getInterval() { return interval; }
    public long getFastestInterval() { return fastestInterval; }
    public int getPriority() { return priority; }
}
