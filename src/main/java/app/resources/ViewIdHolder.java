/*
 * Exposes a single compile-time int constant, viewId.
 */
package app.resources;

public abstract class ViewIdHolder
{
    public static final int viewId = 2131363278;
}
