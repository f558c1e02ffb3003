/*
 * Groups a fixed set of named Color values into one immutable value that can be handed around as a
 * single theme extension. The set covers neutrals, warning and success tones, graded accent shades
 * and a gray ramp.
 */
package app.payment

import androidx.compose.ui.graphics.Color

/**
 * No property has a default, so every construction must supply all of the colors. Because this is
 * a data class, copy can derive a variant scheme that changes only a few of them.
 */
data class ExtendedColorsScheme(
    val white: Color,
    val black: Color,
    val primaryVariant: Color,
    val secondaryVariant: Color,
    val secondaryVariantLight: Color,
    val warning: Color,
    val onWarning: Color,
    val warningVariantLight: Color,
    val warningVariantMedium: Color,
    val warningVariantDark: Color,
    val success: Color,
    val onSuccess: Color,
    val successVariant: Color,
    val accentVariantA1: Color,
    val accentVariantA1_100: Color,
    val accentVariantA1_200: Color,
    val accentVariantA2: Color,
    val accentVariantA2_50: Color,
    val accentVariantA2_100: Color,
    val accentVariantA2_200: Color,
    val accentVariantA2_300: Color,
    val accentVariantA3: Color,
    val accentVariantA3_100: Color,
    val accentVariantA3_200: Color,
    val disableColor: Color,
    val transparent: Color,
    val primary350: Color,
    val secondary350: Color,
    val gray700: Color,
    val gray600: Color,
    val gray500: Color,
    val gray400: Color,
    val gray300: Color,
    val gray200: Color,
    val gray100: Color,
    val gray50: Color,
    val shadowColor: Color,
    val unspecified: Color
)
