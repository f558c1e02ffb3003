/*
 * Holds one mutable boolean switch that stays false until a caller sets it.
 */
package app.session;

public final class ConfigFlags {
    public boolean enabled = false;
}
