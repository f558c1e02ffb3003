package me.com.synetra.theme.passenger

import androidx.compose.ui.graphics.Color

/**
 * Brand colours of the passenger theme.
 */
object PassengerColors {
    fun onPrimaryContainer(): Color = Color(0xFF00391F)
    fun onSecondaryContainer(): Color = Color(0xFF141B2C)
    fun primary(): Color = Color(0xFF0B8457)
    fun primaryContainer(): Color = Color(0xFFD7F2E6)
    fun secondary(): Color = Color(0xFF2E3A59)
    fun secondaryContainer(): Color = Color(0xFFF5F5F5)
    fun surfaceOutlineVariant(): Color = Color(0xFFE0E0E0)
    fun textInverse(): Color = Color(0xFFFFFFFF)
    fun textPrimaryAlt1(): Color = Color(0xFF1A1A1A)
    fun textPrimaryVariant(): Color = Color(0xFF1A1A1A)
    fun textSecondary(): Color = Color(0xFF5F6368)
    fun textSecondaryInverse(): Color = Color(0xFFFFFFFF)
}
