/*
 * Defines a Compose composition local that carries an AppColors value, with createAppColors as the
 * fallback used when no provider above the reader supplies one. It is created with
 * staticCompositionLocalOf, so changing a provided value recomposes the whole subtree under that
 * provider instead of tracking individual reads.
 */
package app.payment;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.graphics.Color;

public abstract class LocalColorScheme {
  private static final ProvidableCompositionLocal localColorScheme;

  static {
    // The method reference is the default factory. Compose calls it when the local is read with no
    // provided value, not at class initialization.
    localColorScheme = CompositionLocalKt.staticCompositionLocalOf( LocalColorScheme::createAppColors);
  }

  /**
   * Each of the 38 colors comes from its own call to Color.Companion.g(). They are then passed to
   * the AppColors constructor in an order different from their numbering, and that order changes
   * the result only if those calls return different values.
   */
  private static final AppColors createAppColors() {
    Color.Companion companion = Color.Companion;
    long color0 = companion.g();
    long color1 = companion.g();
    long color2 = companion.g();
    long color3 = companion.g();
    long color4 = companion.g();
    long color5 = companion.g();
    long color6 = companion.g();
    long color7 = companion.g();
    long color8 = companion.g();
    long color9 = companion.g();
    long color10 = companion.g();
    long color11 = companion.g();
    long color12 = companion.g();
    long color13 = companion.g();
    long color14 = companion.g();
    long color15 = companion.g();
    long color16 = companion.g();
    long color17 = companion.g();
    long color18 = companion.g();
    long color19 = companion.g();
    long color20 = companion.g();
    long color21 = companion.g();
    long color22 = companion.g();
    long color23 = companion.g();
    long color24 = companion.g();
    long color25 = companion.g();
    long color26 = companion.g();
    long color27 = companion.g();
    long color28 = companion.g();
    long color29 = companion.g();
    long color30 = companion.g();
    long color31 = companion.g();
    long color32 = companion.g();
    long color33 = companion.g();
    long color34 = companion.g();
    long color35 = companion.g();
    long color36 = companion.g();
    long color37 = companion.g();
    // the trailing null is the synthetic constructor marker
    return new AppColors(color15, color16, color17, color18, color19, color0, color1, color20, color21, color22, color2, color3, color23, color4, color5, color6, color7, color8, color9, color10, color11, color12, color13, color14, color24, color25, color26, color27, color35, color34, color33, color32, color31, color30, color29, color28, color36, color37, null);
  }

  public static final ProvidableCompositionLocal getLocalColorScheme() {
    return localColorScheme;
  }
}
