package me.com.synetra.theme.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Named app colours for screens that read a colour without going through the theme scheme.
 */
object AppColors {
    fun accent(): Color = Color(0xFF0B8457)
    val accentColor: Color = Color(0xFF0B8457)
    fun alert(): Color = Color(0xFFD32F2F)
    val avatarCornerLarge: Dp = 16.dp
    val Background: Color = Color(0xFFFFFFFF)
    fun borderColor(): Color = Color(0xFFE0E0E0)
    fun buttonBackground(): Color = Color(0xFFFFFFFF)
    val buttonBackground: Color = Color(0xFFFFFFFF)
    fun buttonColor(): Color = Color(0xFF0B8457)
    fun buttonDisabled(): Color = Color(0xFFBDBDBD)
    fun buttonEnabled(): Color = Color(0xFF0B8457)
    fun cardBackground(): Color = Color(0xFFFFFFFF)
    val cardCornerRadius: Dp = 8.dp
    val cornerRadius: Dp = 8.dp
    fun counterTextColor(): Color = Color(0xFF1A1A1A)
    fun cursorColor(): Color = Color(0xFF0B8457)
    fun disabled(): Color = Color(0xFF9AA0A6)
    val disabledButtonColor: Color = Color(0xFFBDBDBD)
    fun divider(): Color = Color(0xFFE0E0E0)
    fun dividerColor(): Color = Color(0xFFE0E0E0)
    fun error(): Color = Color(0xFFD32F2F)
    val errorColor: Color = Color(0xFFD32F2F)
    fun fieldText(): Color = Color(0xFF1A1A1A)
    val gradientEnd: Color = Color(0xFF0B8457)
    val gradientStart: Color = Color(0xFF0B8457)
    fun hint(): Color = Color(0xFF9AA0A6)
    val hintColor: Color = Color(0xFF9AA0A6)
    fun hintTextColor(): Color = Color(0xFF9AA0A6)
    val iconColor: Color = Color(0xFF1A1A1A)
    fun iconTint(): Color = Color(0xFF0B8457)
    fun inactiveBackground(): Color = Color(0xFFBDBDBD)
    fun inactiveStatus(): Color = Color(0xFF2E7D32)
    fun inputBackgroundColor(): Color = Color(0xFFF5F5F5)
    val mediumGray: Color = Color(0xFF9E9E9E)
    fun nameColor(): Color = Color(0xFF1A1A1A)
    fun outlineColor(): Color = Color(0xFFE0E0E0)
    fun phoneColor(): Color = Color(0xFF1A1A1A)
    fun placeholderTextColor(): Color = Color(0xFF9AA0A6)
    fun primary(): Color = Color(0xFF0B8457)
    val primary: Color = Color(0xFF0B8457)
    fun primaryButtonColor(): Color = Color(0xFF0B8457)
    fun primaryColor(): Color = Color(0xFF0B8457)
    fun progressIndicatorColor(): Color = Color(0xFF0B8457)
    val purple: Color = Color(0xFF0B8457)
    val screenBackground: Color = Color(0xFFFFFFFF)
    fun secondary(): Color = Color(0xFF2E3A59)
    fun secondaryText(): Color = Color(0xFF5F6368)
    fun selectedColor(): Color = Color(0xFF0B8457)
    val selectedIndicatorColor: Color = Color(0xFF0B8457)
    fun sendButtonBackgroundColor(): Color = Color(0xFFFFFFFF)
    fun separator(): Color = Color(0xFFE0E0E0)
    fun shadow(): Color = Color(0x1F000000)
    fun snackbarBackgroundColor(): Color = Color(0xFFFFFFFF)
    fun statusShadow(): Color = Color(0xFF2E7D32)
    fun subtitleColor(): Color = Color(0xFF5F6368)
    fun surface(): Color = Color(0xFFFFFFFF)
    fun systemBar(): Color = Color(0xFF1A1A1A)
    val TextColor: Color = Color(0xFF1A1A1A)
    fun textColor(): Color = Color(0xFF1A1A1A)
    val textCorner: Dp = 8.dp
    fun textPrimary(): Color = Color(0xFF1A1A1A)
    val textSecondary: Color = Color(0xFF5F6368)
    fun unselectedColor(): Color = Color(0xFF9AA0A6)
    val unselectedIndicatorColor: Color = Color(0xFF9AA0A6)
}
