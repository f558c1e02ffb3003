package me.com.synetra.theme.driver

import androidx.compose.ui.graphics.Color

/**
 * Brand colours of the driver theme.
 */
object DriverColors {
    fun accent(): Color = Color(0xFF0B8457)
    fun border(): Color = Color(0xFFE0E0E0)
    fun brand(): Color = Color(0xFF0B8457)
    fun brandContainer(): Color = Color(0xFFD7F2E6)
    fun highlight(): Color = Color(0xFF0B8457)
    fun highlightContainer(): Color = Color(0xFFF5F5F5)
    fun onAccent(): Color = Color(0xFFFFFFFF)
    fun onBrandContainer(): Color = Color(0xFF00391F)
    fun onHighlight(): Color = Color(0xFFFFFFFF)
    fun onPrimaryContainer(): Color = Color(0xFF00391F)
    fun onSecondaryContainer(): Color = Color(0xFF141B2C)
    fun primary(): Color = Color(0xFF0B8457)
    fun primaryContainer(): Color = Color(0xFFD7F2E6)
    fun primaryVariant(): Color = Color(0xFF0B8457)
    fun secondary(): Color = Color(0xFF2E3A59)
    fun secondaryContainer(): Color = Color(0xFFF5F5F5)
    fun secondaryVariant(): Color = Color(0xFF2E3A59)
    fun tertiary(): Color = Color(0xFF7B5800)
}
