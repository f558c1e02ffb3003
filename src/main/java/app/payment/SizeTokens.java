/*
 * Holds two groups of sizes, built once with DpUnit.of and read through the single shared
 * instance: spacing steps of 2, 4, 8, 12 and 16, and two icon sizes, 100 and 109.
 */
package app.payment;

import units.DpUnit;

public final class SizeTokens {
  public static final SizeTokens instance;

  private static final float iconLarge;

  private static final float iconSmall;

  private static final float spacingLarge;

  private static final float spacingMedium;

  private static final float spacingSmall;

  private static final float spacingXLarge;

  private static final float spacingXSmall;

  static {
    SizeTokens singleton = new SizeTokens();
    instance = singleton;
    spacingXSmall = DpUnit.of(2);
    spacingSmall = DpUnit.of(4);
    spacingMedium = DpUnit.of(8);
    spacingLarge = DpUnit.of(12);
    spacingXLarge = DpUnit.of(16);
    // iconSmall and iconLarge come from 100 and 109, not from the spacing scale above, so changing
    // a spacing step leaves them alone.
    iconSmall = DpUnit.of(100);
    iconLarge = DpUnit.of(109);
  }

  private SizeTokens() {
  }

  public final float getIconLarge() {
    return iconLarge;
  }

  public final float getIconSmall() {
    return iconSmall;
  }

  public final float getSpacingLarge() {
    return spacingLarge;
  }

  public final float getSpacingMedium() {
    return spacingMedium;
  }

  public final float getSpacingSmall() {
    return spacingSmall;
  }

  public final float getSpacingXLarge() {
    return spacingXLarge;
  }

  public final float getSpacingXSmall() {
    return spacingXSmall;
  }
}
