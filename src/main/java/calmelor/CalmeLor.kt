/*
 * Defines the driver theme: a color scheme built once as a top-level value from DriverColors and
 * ColorTokens, and ThemeContent, which wraps composable content in three layers. The outer layer
 * is the translation provider. Inside it, a CompositionLocalProvider publishes an AppColors model
 * through LocalColorScheme. Innermost, MaterialTheme applies that scheme and AppTypography. In the
 * scheme, several roles share one token: onPrimary, onSecondary, surface and surfaceVariant all
 * use ColorTokens.background(), and errorContainer reuses error().
 */
package calmelor

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.h
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import app.payment.AppColors
import app.payment.AppTypography
import app.payment.ColorTokens
import app.payment.LocalColorScheme
import providers.TranslationProvider

// Driver color scheme; roles not listed keep the library defaults.
private val driverColorScheme: ColorScheme = h(
    primary = DriverColors.primary(),
    onPrimary = ColorTokens.background(),
    primaryContainer = DriverColors.primaryContainer(),
    onPrimaryContainer = DriverColors.onPrimaryContainer(),
    secondary = DriverColors.secondary(),
    onSecondary = ColorTokens.background(),
    secondaryContainer = DriverColors.secondaryContainer(),
    onSecondaryContainer = DriverColors.onSecondaryContainer(),
    background = ColorTokens.background(),
    onBackground = ColorTokens.onBackground(),
    surface = ColorTokens.background(),
    onSurface = ColorTokens.onBackground(),
    surfaceVariant = ColorTokens.background(),
    onSurfaceVariant = ColorTokens.onBackground(),
    error = ColorTokens.error(),
    onError = ColorTokens.onError(),
    errorContainer = ColorTokens.error(),
    onErrorContainer = ColorTokens.onError(),
    outline = ColorTokens.outline()
)

/**
 * The scheme is built once when the file is initialized, so every call returns that same object.
 */
fun getColorScheme(): ColorScheme = driverColorScheme

/**
 * Provides the driver colors and typography, wrapped in the translation provider.
 */
@Composable
fun ThemeContent(
    content: @Composable () -> Unit
) {
    // Apply all driver custom colors to AppColors model
    val appColors = AppColors(
        ColorTokens.background(),
        ColorTokens.onPrimary(),
        DriverColors.brand(),
        DriverColors.brandContainer(),
        DriverColors.onBrandContainer(),
        ColorTokens.secondary(),
        ColorTokens.onSecondary(),
        ColorTokens.secondaryContainer(),
        ColorTokens.onSecondaryContainer(),
        ColorTokens.tertiary(),
        ColorTokens.onTertiary(),
        ColorTokens.tertiaryContainer(),
        ColorTokens.onTertiaryContainer(),
        ColorTokens.surfaceDim(),
        ColorTokens.surfaceBright(),
        ColorTokens.surface(),
        ColorTokens.onSurface(),
        ColorTokens.surfaceVariant(),
        ColorTokens.onSurfaceVariant(),
        ColorTokens.surfaceTint(),
        ColorTokens.inverseSurface(),
        ColorTokens.inverseOnSurface(),
        ColorTokens.critical(),
        ColorTokens.onCritical(),
        DriverColors.accent(),
        Color.f(),
        DriverColors.onAccent(),
        DriverColors.border(),
        ColorTokens.scrim(),
        ColorTokens.outline(),
        ColorTokens.success(),
        ColorTokens.onSuccess(),
        ColorTokens.warning(),
        ColorTokens.onBackground(),
        ColorTokens.onWarning(),
        ColorTokens.info(),
        ColorTokens.onInfo(),
        ColorTokens.neutral()
    )

    // The translation provider sits outermost, so the color local, MaterialTheme and the content
    // all compose inside it.
    TranslationProvider.ProvideTranslationManager() {
        // appColors is positional, so each argument must keep its slot in the AppColors
        // constructor. Its brand slots take DriverColors.brand values, while MaterialTheme's
        // primary takes DriverColors.primary. Content reading LocalColorScheme can therefore get
        // different colors from content reading MaterialTheme.colorScheme.
        CompositionLocalProvider(
            LocalColorScheme.compositionLocal().d(appColors)
        ) {
            // This is placed inside the color provider, so the content sees both the AppColors
            // local and the Material scheme and typography.
            MaterialTheme(
                colorScheme = getColorScheme(),
                typography = AppTypography.typography(),
                content = content
            )
        }
    }
}
