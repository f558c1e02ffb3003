/*
 * Holds one fixed alpha value, 0.25F, set once at class load and read through the single shared
 * instance's getter.
 */
package app.payment;

public final class AlphaTokens {
  public static final AlphaTokens instance;

  private static final float disabledAlpha;

  static {
    AlphaTokens singleton = new AlphaTokens();
    instance = singleton;
    disabledAlpha = 0.25F;
  }

  private AlphaTokens() {
  }

  public final float getDisabledAlpha() {
    return disabledAlpha;
  }
}
