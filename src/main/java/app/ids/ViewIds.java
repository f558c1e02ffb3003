/*
 * Exposes a single compile-time int constant, viewId.
 */
package app.ids;

public abstract class ViewIds
{
    public static final int viewId = 2131363030;
}
