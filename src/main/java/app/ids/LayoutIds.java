/*
 * Exposes a single compile-time int constant, layoutId.
 */
package app.ids;

public abstract class LayoutIds
{
    public static final int layoutId = 2131558701;
}
