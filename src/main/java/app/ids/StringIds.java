/*
 * Exposes a single compile-time int constant, stringId.
 */
package app.ids;

public abstract class StringIds
{
    public static final int stringId = 2131953423;
}
