package me.com.bravono.v2.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Font family, text styles and the Material typography of the older (v2) compose screens.
 */
object AppTheme {
    fun fontFamily(): FontFamily = FontFamily.Default

    fun appFontFamily(): FontFamily = fontFamily()

    fun headingTextStyle(): TextStyle = TextStyle(fontFamily = fontFamily(), fontSize = 20.sp, fontWeight = FontWeight.Bold)

    fun titleStyle(): TextStyle = TextStyle(fontFamily = fontFamily(), fontSize = 18.sp, fontWeight = FontWeight.SemiBold)

    fun titleTextStyle(): TextStyle = titleStyle()

    fun accountTextStyle(): TextStyle = TextStyle(fontFamily = fontFamily(), fontSize = 16.sp, fontWeight = FontWeight.Medium)

    fun selectedTextStyle(): TextStyle = TextStyle(fontFamily = fontFamily(), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)

    fun buttonTextStyle(): TextStyle = TextStyle(fontFamily = fontFamily(), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)

    fun bodyStyle(): TextStyle = TextStyle(fontFamily = fontFamily(), fontSize = 14.sp, fontWeight = FontWeight.Normal)

    fun bodyTextStyle(): TextStyle = bodyStyle()

    fun regularTextStyle(): TextStyle = bodyStyle()

    fun textStyle(): TextStyle = bodyStyle()

    fun inputTextStyle(): TextStyle = TextStyle(fontFamily = fontFamily(), fontSize = 16.sp, fontWeight = FontWeight.Normal)

    fun descriptionStyle(): TextStyle = TextStyle(fontFamily = fontFamily(), fontSize = 12.sp, fontWeight = FontWeight.Normal)

    fun errorTextStyle(): TextStyle = descriptionStyle()

    fun getTypography(): Typography = Typography(defaultFontFamily = fontFamily())
}
