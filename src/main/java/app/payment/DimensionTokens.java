/*
 * Builds a scale of sizes, from half a unit up to 256, by calling DpUnit.of once per value at
 * class initialization, and serves them through getters on a single shared instance. Each field's
 * suffix gives its argument, with an underscore standing for the decimal point, so dp0_5 holds
 * DpUnit.of(0.5F).
 */
package app.payment;

import units.DpUnit;

public final class DimensionTokens {
  public static final DimensionTokens instance;

  /**
   * The only fractional entry; it is named dp0_5 because a dot cannot appear in a Java identifier.
   */
  private static final float dp0_5;

  private static final float dp1;

  private static final float dp10;

  private static final float dp12;

  private static final float dp128;

  private static final float dp14;

  private static final float dp16;

  private static final float dp160;

  private static final float dp18;

  private static final float dp192;

  private static final float dp20;

  private static final float dp200;

  private static final float dp224;

  private static final float dp24;

  private static final float dp256;

  private static final float dp28;

  private static final float dp2;

  private static final float dp3;

  private static final float dp32;

  private static final float dp36;

  private static final float dp4;

  private static final float dp40;

  private static final float dp44;

  private static final float dp48;

  private static final float dp5;

  private static final float dp50;

  private static final float dp6;

  private static final float dp64;

  private static final float dp70;

  private static final float dp8;

  private static final float dp80;

  private static final float dp96;

  static {
    // The singleton is stored before the sizes are computed. The constructor is empty, so it reads
    // none of them.
    DimensionTokens singleton = new DimensionTokens();
    instance = singleton;
    // The float cast turns the double literal 0.5 into a float argument; every other call here
    // passes an int literal.
    dp0_5 = DpUnit.of((float)0.5);
    dp1 = DpUnit.of(1);
    dp2 = DpUnit.of(2);
    dp3 = DpUnit.of(3);
    dp4 = DpUnit.of(4);
    // dp6 is assigned before dp5. The calls are independent, so swapping them changes no value.
    dp6 = DpUnit.of(6);
    dp5 = DpUnit.of(5);
    dp8 = DpUnit.of(8);
    dp10 = DpUnit.of(10);
    dp12 = DpUnit.of(12);
    dp14 = DpUnit.of(14);
    dp16 = DpUnit.of(16);
    dp18 = DpUnit.of(18);
    dp20 = DpUnit.of(20);
    dp24 = DpUnit.of(24);
    dp28 = DpUnit.of(28);
    dp32 = DpUnit.of(32);
    dp36 = DpUnit.of(36);
    dp40 = DpUnit.of(40);
    dp44 = DpUnit.of(44);
    dp48 = DpUnit.of(48);
    dp50 = DpUnit.of(50);
    dp64 = DpUnit.of(64);
    dp70 = DpUnit.of(70);
    dp80 = DpUnit.of(80);
    dp96 = DpUnit.of(96);
    dp128 = DpUnit.of(128);
    dp160 = DpUnit.of(160);
    dp192 = DpUnit.of(192);
    dp200 = DpUnit.of(200);
    dp224 = DpUnit.of(224);
    dp256 = DpUnit.of(256);
  }

  /**
   * Private and empty, so instance is the sole object.
   */
  private DimensionTokens() {
  }

  /**
   * Returns the float from DpUnit.of(0.5F) stored at class initialization. Every getter here
   * returns its stored field with no per-call work.
   */
  public final float getDp0_5() {
    return dp0_5;
  }

  public final float getDp1() {
    return dp1;
  }

  public final float getDp10() {
    return dp10;
  }

  public final float getDp12() {
    return dp12;
  }

  public final float getDp128() {
    return dp128;
  }

  public final float getDp14() {
    return dp14;
  }

  public final float getDp16() {
    return dp16;
  }

  public final float getDp160() {
    return dp160;
  }

  public final float getDp18() {
    return dp18;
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

  public final float getDp28() {
    return dp28;
  }

  public final float getDp3() {
    return dp3;
  }

  public final float getDp32() {
    return dp32;
  }

  public final float getDp36() {
    return dp36;
  }

  public final float getDp4() {
    return dp4;
  }

  public final float getDp40() {
    return dp40;
  }

  public final float getDp44() {
    return dp44;
  }

  public final float getDp48() {
    return dp48;
  }

  public final float getDp5() {
    return dp5;
  }

  public final float getDp50() {
    return dp50;
  }

  public final float getDp6() {
    return dp6;
  }

  public final float getDp64() {
    return dp64;
  }

  public final float getDp70() {
    return dp70;
  }

  public final float getDp8() {
    return dp8;
  }

  /**
   * getDp80 is the last getter. dp96 and the larger sizes are set in the static block but are read
   * only inside this class.
   */
  public final float getDp80() {
    return dp80;
  }
}
