/*
 * Shares one TrackInfo through a volatile static field that other threads see.
 */
package app.session;

public abstract class InstanceHolder {
    public static volatile TrackInfo instance;
}
