/*
 * Copies eight int values, ResourceIds.resource81 through resource88, into private static fields
 * when the class initializes, and returns each one through a getter with the same suffix on a
 * single shared instance. Unlike the other index classes here, every field has a getter.
 */
package app.payment;

import oe.ResourceIds;

public final class TypeScaleIndices {
  public static final TypeScaleIndices instance;

  private static final int resource81;

  private static final int resource82;

  private static final int resource83;

  private static final int resource84;

  private static final int resource85;

  private static final int resource86;

  private static final int resource87;

  private static final int resource88;

  static {
    // The instance is stored before the values are copied. The empty constructor reads none of
    // them, so this order has no effect on what the getters return.
    TypeScaleIndices singleton = new TypeScaleIndices();
    instance = singleton;
    resource81 = ResourceIds.resource81;
    resource82 = ResourceIds.resource82;
    resource83 = ResourceIds.resource83;
    resource84 = ResourceIds.resource84;
    resource85 = ResourceIds.resource85;
    resource86 = ResourceIds.resource86;
    resource87 = ResourceIds.resource87;
    resource88 = ResourceIds.resource88;
  }

  private TypeScaleIndices() {
  }

  public final int getResource81() {
    return resource81;
  }

  public final int getResource82() {
    return resource82;
  }

  public final int getResource83() {
    return resource83;
  }

  public final int getResource84() {
    return resource84;
  }

  public final int getResource85() {
    return resource85;
  }

  public final int getResource86() {
    return resource86;
  }

  public final int getResource87() {
    return resource87;
  }

  public final int getResource88() {
    return resource88;
  }
}
