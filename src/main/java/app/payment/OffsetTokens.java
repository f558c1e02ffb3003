/*
 * Holds five small offsets, 0, 0.5, 1, 2 and 3, each built once with DpUnit.of at class
 * initialization and read through the single shared instance.
 */
package app.payment;

import units.DpUnit;

public final class OffsetTokens {
  public static final OffsetTokens instance;

  private static final float offset0;

  private static final float offset0_5;

  private static final float offset1;

  private static final float offset2;

  private static final float offset3;

  static {
    OffsetTokens singleton = new OffsetTokens();
    instance = singleton;
    // offset0_5 is built before offset0. Each call is independent, so the order has no effect on
    // the stored values.
    offset0_5 = DpUnit.of((float)0.5);
    offset0 = DpUnit.of(0);
    offset1 = DpUnit.of(1);
    offset2 = DpUnit.of(2);
    offset3 = DpUnit.of(3);
  }

  private OffsetTokens() {
  }

  public final float getOffset0() {
    return offset0;
  }

  public final float getOffset0_5() {
    return offset0_5;
  }

  public final float getOffset1() {
    return offset1;
  }

  public final float getOffset2() {
    return offset2;
  }

  public final float getOffset3() {
    return offset3;
  }
}
