package me.com.synetra.theme.common

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Typography as MaterialTypography

/**
 * The type scale of the design system. [typography] turns it into the Material typography the
 * themes install, so MaterialTheme.typography and these named styles agree.
 */
object ZalneviaTypography {
    private val fontFamily: FontFamily = FontFamily.Default

    val h800: TextStyle = TextStyle(fontFamily = fontFamily, fontSize = 24.sp, fontWeight = FontWeight.Bold, lineHeight = 32.sp)
    val toolbarTitle: TextStyle = TextStyle(fontFamily = fontFamily, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, lineHeight = 24.sp)
    val bodySmall: TextStyle = TextStyle(fontFamily = fontFamily, fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 16.sp)

    fun typography(): MaterialTypography = MaterialTypography(
        displayLarge = TextStyle(fontFamily = fontFamily, fontSize = 40.sp, fontWeight = FontWeight.Bold, lineHeight = 48.sp),
        displayMedium = TextStyle(fontFamily = fontFamily, fontSize = 34.sp, fontWeight = FontWeight.Bold, lineHeight = 42.sp),
        displaySmall = TextStyle(fontFamily = fontFamily, fontSize = 28.sp, fontWeight = FontWeight.Bold, lineHeight = 36.sp),
        headlineLarge = TextStyle(fontFamily = fontFamily, fontSize = 28.sp, fontWeight = FontWeight.Bold, lineHeight = 36.sp),
        headlineMedium = TextStyle(fontFamily = fontFamily, fontSize = 24.sp, fontWeight = FontWeight.Bold, lineHeight = 32.sp),
        headlineSmall = h800,
        titleLarge = TextStyle(fontFamily = fontFamily, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, lineHeight = 28.sp),
        titleMedium = TextStyle(fontFamily = fontFamily, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, lineHeight = 22.sp),
        titleSmall = TextStyle(fontFamily = fontFamily, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, lineHeight = 20.sp),
        bodyLarge = TextStyle(fontFamily = fontFamily, fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 22.sp),
        bodyMedium = TextStyle(fontFamily = fontFamily, fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp),
        bodySmall = bodySmall,
        labelLarge = TextStyle(fontFamily = fontFamily, fontSize = 14.sp, fontWeight = FontWeight.Medium, lineHeight = 20.sp),
        labelMedium = TextStyle(fontFamily = fontFamily, fontSize = 12.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp),
        labelSmall = TextStyle(fontFamily = fontFamily, fontSize = 11.sp, fontWeight = FontWeight.Medium, lineHeight = 16.sp),
    )
}

/** The same scale under the lower-case name some screens import. */
val zalneviaTypography: ZalneviaTypography get() = ZalneviaTypography

/**
 * Short names for the most used styles; calling it gives the Material typography of the theme.
 */
object Typography {
    val body: TextStyle get() = AppTypography.body
    val caption: TextStyle get() = AppTypography.caption
    val label: TextStyle get() = AppTypography.label

    operator fun invoke(): MaterialTypography = ZalneviaTypography.typography()
}
