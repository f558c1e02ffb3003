/*
 * Builds a fixed palette of 34 Compose colors once, at class initialization, and hands them out
 * through static getters. Thirty-three come from numeric literals passed to ColorKt.Color, and the
 * last comes from Color.Companion.g(). Compose's Color is an inline value class, so each color is
 * stored and returned as a packed long rather than as a Color object, and callers receive raw long
 * values.
 */
package app.payment;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

/**
 * Declared abstract and holds only static members, so it is never instantiated. Unlike the
 * singleton token classes here, callers write ColorTokens.getColor1() with no instance.
 */
public abstract class ColorTokens {
  /**
   * Fields are declared in string order (color1, color10, color11 ...), while the static block
   * assigns them in numeric order. Each assignment stands alone, so the two orders need not match.
   */
  private static final long color1;

  private static final long color10;

  private static final long color11;

  private static final long color12;

  private static final long color13;

  private static final long color14;

  private static final long color15;

  private static final long color16;

  private static final long color17;

  private static final long color18;

  private static final long color19;

  private static final long color2;

  private static final long color20;

  private static final long color21;

  private static final long color22;

  private static final long color23;

  private static final long color24;

  private static final long color25;

  private static final long color26;

  private static final long color27;

  private static final long color28;

  private static final long color29;

  private static final long color3;

  private static final long color30;

  private static final long color31;

  private static final long color32;

  private static final long color33;

  private static final long color34;

  private static final long color4;

  private static final long color5;

  private static final long color6;

  private static final long color7;

  private static final long color8;

  private static final long color9;

  static {
    // Each long literal goes to the Color(Long) overload, which reads the color as ARGB from the
    // literal's low 32 bits.
    color1 = ColorKt.Color(4294967295L);
    color2 = ColorKt.Color(4278190080L);
    color3 = ColorKt.Color(4294375160L);
    color4 = ColorKt.Color(4293257195L);
    color5 = ColorKt.Color(4292007643L);
    color6 = ColorKt.Color(4288521390L);
    color7 = ColorKt.Color(4285297535L);
    color8 = ColorKt.Color(4283258721L);
    color9 = ColorKt.Color(4280232503L);
    color10 = ColorKt.Color(4279046684L);
    color11 = ColorKt.Color(4294898674L);
    color12 = ColorKt.Color(4293936184L);
    color13 = ColorKt.Color(4294965995L);
    color14 = ColorKt.Color(4294952704L);
    color15 = ColorKt.Color(4294943027L);
    color16 = ColorKt.Color(4294937088L);
    color17 = ColorKt.Color(4292897536L);
    color18 = ColorKt.Color(4293721587L);
    color19 = ColorKt.Color(4278425685L);
    color20 = ColorKt.Color(4278542394L);
    color21 = ColorKt.Color(4278230708L);
    // color21, color22 and color23 are built from the same literal, so they hold identical values;
    // editing one of them does not change the others.
    color22 = ColorKt.Color(4278230708L);
    color23 = ColorKt.Color(4278230708L);
    color24 = ColorKt.Color(4278534026L);
    color25 = ColorKt.Color(4278742512L);
    color26 = ColorKt.Color(4285310966L);
    color27 = ColorKt.Color(4291157758L);
    color28 = ColorKt.Color(4294113279L);
    color29 = ColorKt.Color(4290696751L);
    color30 = ColorKt.Color(4292470402L);
    color31 = ColorKt.Color(4294639581L);
    color32 = ColorKt.Color(4279391584L);
    // The argument is an int literal, not a long, so this call selects the Color(Int) overload,
    // which takes the argument as a packed ARGB int.
    color33 = ColorKt.Color(219158568);
    // The only entry not built from a literal; it holds whatever Color.Companion.g() returns when
    // the class initializes.
    color34 = Color.Companion.g();
  }
  /**
   * Each getter is static and returns the stored packed long unchanged, with no copy or
   * conversion.
   */
  public static final long getColor1() {
    return color1;
  }

  public static final long getColor10() {
    return color10;
  }

  public static final long getColor11() {
    return color11;
  }

  public static final long getColor12() {
    return color12;
  }

  public static final long getColor13() {
    return color13;
  }

  public static final long getColor14() {
    return color14;
  }

  public static final long getColor15() {
    return color15;
  }

  public static final long getColor16() {
    return color16;
  }

  public static final long getColor17() {
    return color17;
  }

  public static final long getColor18() {
    return color18;
  }

  public static final long getColor19() {
    return color19;
  }

  public static final long getColor2() {
    return color2;
  }

  public static final long getColor20() {
    return color20;
  }

  public static final long getColor21() {
    return color21;
  }

  public static final long getColor22() {
    return color22;
  }

  public static final long getColor23() {
    return color23;
  }

  public static final long getColor24() {
    return color24;
  }

  public static final long getColor25() {
    return color25;
  }

  public static final long getColor26() {
    return color26;
  }

  public static final long getColor27() {
    return color27;
  }

  public static final long getColor28() {
    return color28;
  }

  public static final long getColor29() {
    return color29;
  }

  public static final long getColor3() {
    return color3;
  }

  public static final long getColor30() {
    return color30;
  }

  public static final long getColor31() {
    return color31;
  }

  public static final long getColor32() {
    return color32;
  }

  public static final long getColor33() {
    return color33;
  }

  public static final long getColor34() {
    return color34;
  }

  public static final long getColor4() {
    return color4;
  }

  public static final long getColor5() {
    return color5;
  }

  public static final long getColor6() {
    return color6;
  }

  public static final long getColor7() {
    return color7;
  }

  public static final long getColor8() {
    return color8;
  }

  public static final long getColor9() {
    return color9;
  }
}
