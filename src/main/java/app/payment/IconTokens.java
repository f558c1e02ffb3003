/*
 * Holds two sizes built once with DpUnit.of, 20 for iconDefault and 1 for iconStroke, and reads
 * them through the single shared instance's getters.
 */
package app.payment;

import units.DpUnit;

public final class IconTokens {
  public static final IconTokens instance;

  private static final float iconDefault;

  private static final float iconStroke;

  static {
    IconTokens singleton = new IconTokens();
    instance = singleton;
    iconDefault = DpUnit.of(20);
    iconStroke = DpUnit.of(1);
  }

  private IconTokens() {
  }

  public final float getIconDefault() {
    return iconDefault;
  }

  public final float getIconStroke() {
    return iconStroke;
  }
}
