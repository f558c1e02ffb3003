/*
 * Picks one of two Material color sets by the dark-theme flag, which defaults to the system
 * setting. It then applies those colors and the AppTheme typography to the content through
 * MaterialTheme, nested inside ProvideZalneviaTheme.
 */
package me.com.bravono.v2.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as ProvideZalneviaTheme

/**
 * Both color sets take the primary color from AppColors and differ only in their secondary colors.
 */
private val darkColors: Colors = darkColors(
    primary = AppColors.primaryColor(),
    secondary = Color.Black,
    secondaryVariant = Color.Black
)

private val lightColors: Colors = lightColors(
    primary = AppColors.primaryColor(),
    secondary = Color.Red,
    secondaryVariant = Color.Red
)

@Composable
fun PassengerAppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable() () -> Unit
) {
    val colors = if (darkTheme) {
        darkColors
    } else {
        lightColors
    }

    ProvideZalneviaTheme {
    MaterialTheme(
        colors = colors,
        typography = AppTheme.getTypography(),
        content = content
    )
    }
}
