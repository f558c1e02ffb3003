/*
 * Final class with no members, so its instances hold no state.
 */
package app.session;

public final class Placeholder {
}
