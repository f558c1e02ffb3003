/*
 * Holds three line widths built once with DpUnit.of, 1 for thin, 2 for medium and 4 for thick,
 * read through the single shared instance.
 */
package app.payment;

import units.DpUnit;

public final class StrokeWidths {
  public static final StrokeWidths instance;

  private static final float medium;

  private static final float thick;

  private static final float thin;

  static {
    StrokeWidths singleton = new StrokeWidths();
    instance = singleton;
    thin = DpUnit.of(1);
    medium = DpUnit.of(2);
    thick = DpUnit.of(4);
  }

  private StrokeWidths() {
  }

  public final float getMedium() {
    return medium;
  }

  public final float getThick() {
    return thick;
  }

  public final float getThin() {
    return thin;
  }
}
