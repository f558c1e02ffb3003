/*
 * Precomputes a set of sizes by passing each whole number to DpUnit.of once, when the class
 * initializes, and serves the resulting floats through getters on a single shared instance. Every
 * field's name suffix matches the argument it was built from, so dp48 holds DpUnit.of(48). Many
 * arguments repeat those in DimensionTokens, but the two classes hold separate fields and are not
 * linked.
 */
package app.payment;

import units.DpUnit;

/**
 * The private constructor plus the public instance field make this a singleton. Getters are
 * instance methods that read static fields, reached as
 * ComponentDimensionTokens.instance.getDp16().
 */
public final class ComponentDimensionTokens {
  public static final ComponentDimensionTokens instance;

  /**
   * Fields are declared in string order of the suffix (dp0, dp1, dp10, dp100 ...), unlike the
   * ascending order used in the static block; neither order affects the values.
   */
  private static final float dp0;

  private static final float dp1;

  private static final float dp10;

  private static final float dp100;

  private static final float dp102;

  private static final float dp104;

  private static final float dp112;

  private static final float dp12;

  private static final float dp128;

  private static final float dp132;

  private static final float dp140;

  private static final float dp150;

  private static final float dp16;

  private static final float dp170;

  private static final float dp2;

  private static final float dp20;

  private static final float dp24;

  private static final float dp240;

  private static final float dp242;

  private static final float dp28;

  private static final float dp280;

  private static final float dp30;

  private static final float dp300;

  private static final float dp320;

  private static final float dp34;

  private static final float dp36;

  private static final float dp360;

  private static final float dp38;

  private static final float dp4;

  private static final float dp40;

  private static final float dp400;

  private static final float dp44;

  private static final float dp46;

  private static final float dp48;

  private static final float dp50;

  private static final float dp52;

  private static final float dp54;

  private static final float dp60;

  private static final float dp68;

  private static final float dp72;

  private static final float dp8;

  private static final float dp80;

  private static final float dp86;

  private static final float dp88;

  private static final float dp92;

  static {
    // The singleton is stored before the sizes are built. The empty constructor reads none of
    // them, so this order has no effect on them.
    ComponentDimensionTokens singleton = new ComponentDimensionTokens();
    instance = singleton;
    // Arguments run in ascending order from 0 to 400 and are all whole numbers.
    dp0 = DpUnit.of(0);
    dp1 = DpUnit.of(1);
    dp2 = DpUnit.of(2);
    dp4 = DpUnit.of(4);
    dp8 = DpUnit.of(8);
    dp10 = DpUnit.of(10);
    dp12 = DpUnit.of(12);
    dp16 = DpUnit.of(16);
    dp20 = DpUnit.of(20);
    dp24 = DpUnit.of(24);
    dp28 = DpUnit.of(28);
    dp30 = DpUnit.of(30);
    dp34 = DpUnit.of(34);
    dp36 = DpUnit.of(36);
    dp38 = DpUnit.of(38);
    dp40 = DpUnit.of(40);
    dp44 = DpUnit.of(44);
    dp46 = DpUnit.of(46);
    // dp48 and the other sizes shared with DimensionTokens, such as dp16 and dp24, are computed
    // separately in each class from the same argument.
    dp48 = DpUnit.of(48);
    dp50 = DpUnit.of(50);
    dp52 = DpUnit.of(52);
    dp54 = DpUnit.of(54);
    dp60 = DpUnit.of(60);
    dp68 = DpUnit.of(68);
    dp72 = DpUnit.of(72);
    dp80 = DpUnit.of(80);
    dp86 = DpUnit.of(86);
    dp88 = DpUnit.of(88);
    dp92 = DpUnit.of(92);
    dp100 = DpUnit.of(100);
    dp102 = DpUnit.of(102);
    dp104 = DpUnit.of(104);
    dp112 = DpUnit.of(112);
    dp128 = DpUnit.of(128);
    dp132 = DpUnit.of(132);
    dp140 = DpUnit.of(140);
    dp150 = DpUnit.of(150);
    dp170 = DpUnit.of(170);
    dp240 = DpUnit.of(240);
    dp242 = DpUnit.of(242);
    dp280 = DpUnit.of(280);
    dp300 = DpUnit.of(300);
    dp320 = DpUnit.of(320);
    dp360 = DpUnit.of(360);
    dp400 = DpUnit.of(400);
  }

  /**
   * Empty; it exists only to be private, so instance is the sole object.
   */
  private ComponentDimensionTokens() {
  }

  /**
   * Returns the float built from DpUnit.of(0) at class initialization. Every getter here works the
   * same way and does no arithmetic per call.
   */
  public final float getDp0() {
    return dp0;
  }

  public final float getDp1() {
    return dp1;
  }

  public final float getDp10() {
    return dp10;
  }

  public final float getDp100() {
    return dp100;
  }

  public final float getDp104() {
    return dp104;
  }

  public final float getDp112() {
    return dp112;
  }

  public final float getDp12() {
    return dp12;
  }

  public final float getDp128() {
    return dp128;
  }

  public final float getDp132() {
    return dp132;
  }

  public final float getDp140() {
    return dp140;
  }

  public final float getDp150() {
    return dp150;
  }

  public final float getDp16() {
    return dp16;
  }

  public final float getDp170() {
    return dp170;
  }

  public final float getDp2() {
    return dp2;
  }

  public final float getDp20() {
    return dp20;
  }

  public final float getDp24() {
    return dp24;
  }

  public final float getDp240() {
    return dp240;
  }

  public final float getDp242() {
    return dp242;
  }

  public final float getDp28() {
    return dp28;
  }

  public final float getDp280() {
    return dp280;
  }

  public final float getDp30() {
    return dp30;
  }

  public final float getDp300() {
    return dp300;
  }

  public final float getDp320() {
    return dp320;
  }

  public final float getDp34() {
    return dp34;
  }

  public final float getDp360() {
    return dp360;
  }

  public final float getDp38() {
    return dp38;
  }

  public final float getDp4() {
    return dp4;
  }

  public final float getDp40() {
    return dp40;
  }

  public final float getDp400() {
    return dp400;
  }

  public final float getDp44() {
    return dp44;
  }

  public final float getDp46() {
    return dp46;
  }

  public final float getDp48() {
    return dp48;
  }

  public final float getDp50() {
    return dp50;
  }

  public final float getDp52() {
    return dp52;
  }

  public final float getDp60() {
    return dp60;
  }

  public final float getDp68() {
    return dp68;
  }

  public final float getDp72() {
    return dp72;
  }

  public final float getDp8() {
    return dp8;
  }

  public final float getDp80() {
    return dp80;
  }

  public final float getDp86() {
    return dp86;
  }

  public final float getDp88() {
    return dp88;
  }

  /**
   * Getters follow string order, so getDp92 comes after getDp88 and last, even though getDp100
   * returns the size built from a larger argument.
   */
  public final float getDp92() {
    return dp92;
  }
}
