package me.com.synetra.theme.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Colour roles read directly by components outside a scheme (chat bubbles, dividers, message times).
 */
object ColorTokens {
    fun background(): Color = Color(0xFFFFFFFF)
    val background: Color = Color(0xFFFFFFFF)
    val border: Color = Color(0xFFE0E0E0)
    val bubbleBackground: Color = Color(0xFFFFFFFF)
    val cornerRadius: Dp = 8.dp
    fun critical(): Color = Color(0xFFD32F2F)
    fun error(): Color = Color(0xFFD32F2F)
    fun getDividerColor(): Color = Color(0xFFE0E0E0)
    fun iconTint(): Color = Color(0xFF0B8457)
    fun info(): Color = Color(0xFF1A73E8)
    fun inverseOnSurface(): Color = Color(0xFFFFFFFF)
    fun inverseSurface(): Color = Color(0xFF1A1A1A)
    val messageTime: Color = Color(0xFF5F6368)
    fun neutral(): Color = Color(0xFF9E9E9E)
    fun onBackground(): Color = Color(0xFF1A1A1A)
    fun onCritical(): Color = Color(0xFFFFFFFF)
    fun onError(): Color = Color(0xFFFFFFFF)
    fun onInfo(): Color = Color(0xFFFFFFFF)
    fun onPrimary(): Color = Color(0xFFFFFFFF)
    fun onSecondary(): Color = Color(0xFFFFFFFF)
    fun onSecondaryContainer(): Color = Color(0xFF141B2C)
    fun onSuccess(): Color = Color(0xFFFFFFFF)
    fun onSurface(): Color = Color(0xFF1A1A1A)
    fun onSurfaceVariant(): Color = Color(0xFF1A1A1A)
    fun onTertiary(): Color = Color(0xFFFFFFFF)
    fun onTertiaryContainer(): Color = Color(0xFF141B2C)
    fun onWarning(): Color = Color(0xFF1A1A1A)
    fun outline(): Color = Color(0xFFE0E0E0)
    fun scrim(): Color = Color(0x99000000)
    fun secondary(): Color = Color(0xFF2E3A59)
    fun secondaryContainer(): Color = Color(0xFFF5F5F5)
    fun success(): Color = Color(0xFF2E7D32)
    fun surface(): Color = Color(0xFFFFFFFF)
    fun surfaceBright(): Color = Color(0xFFFFFFFF)
    fun surfaceDim(): Color = Color(0xFFF5F5F5)
    fun surfaceTint(): Color = Color(0xFFFFFFFF)
    fun surfaceVariant(): Color = Color(0xFFF5F5F5)
    fun tertiary(): Color = Color(0xFF7B5800)
    fun tertiaryContainer(): Color = Color(0xFF7B5800)
    val translatedText: Color = Color(0xFF1A1A1A)
    fun warning(): Color = Color(0xFFF9A825)
}
