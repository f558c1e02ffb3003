/*
 * Holds one constant, 0.0F, assigned directly rather than through DpUnit.of, and read through the
 * single shared instance.
 */
package app.payment;

public final class ElevationNone {
  public static final ElevationNone instance;

  private static final float value;

  static {
    ElevationNone singleton = new ElevationNone();
    instance = singleton;
    value = 0.0F;
  }

  private ElevationNone() {
  }

  public final float getValue() {
    return value;
  }
}
