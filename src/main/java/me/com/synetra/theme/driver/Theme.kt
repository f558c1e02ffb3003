/*
 * Builds the driver theme from two parts: a Material 3 light color scheme filled from DriverColors
 * and the shared palette, and an ExtendedColors bundle for roles that scheme lacks. The composable
 * nests a translation provider, then supplies the extended colors through
 * LocalExtendedColorsScheme, then applies MaterialTheme with the fixed scheme and Typography.
 * Composables inside can read both color sets. Outside it, LocalExtendedColorsScheme falls back to
 * its all-unspecified default.
 */
package me.com.synetra.theme.driver

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import me.com.synetra.providers.ProvideTranslationManager
import me.com.synetra.theme.common.ZalneviaColors as DesignColors
import me.com.synetra.theme.common.ExtendedColors
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.Typography

/**
 * A top-level value, built once when the file is first loaded, so it is shared and never rebuilt
 * per composition. errorContainer reuses error, and surfaceVariant reuses surface. Roles not
 * listed here, such as tertiary, keep the lightColorScheme defaults.
 */
val DriverColorScheme = lightColorScheme(
    primary = DriverColors.primary(),
    onPrimary = DesignColors.surface(),
    primaryContainer = DriverColors.primaryContainer(),
    onPrimaryContainer = DriverColors.onPrimaryContainer(),
    secondary = DriverColors.secondary(),
    onSecondary = DesignColors.surface(),
    secondaryContainer = DriverColors.secondaryContainer(),
    onSecondaryContainer = DriverColors.onSecondaryContainer(),
    background = DesignColors.surface(),
    onBackground = DesignColors.onSurface(),
    surface = DesignColors.surface(),
    onSurface = DesignColors.onSurface(),
    surfaceVariant = DesignColors.surface(),
    onSurfaceVariant = DesignColors.onSurface(),
    error = DesignColors.error(),
    onError = DesignColors.onError(),
    errorContainer = DesignColors.error(),
    onErrorContainer = DesignColors.onError(),
    outline = DesignColors.outline(),
)

@Composable
fun ZalneviaCalmeLor(
    content: @Composable () -> Unit
) {
    // All 36 colors are passed by position, so the order must match the ExtendedColors
    // constructor. A swap still compiles but silently assigns a color to the wrong role, for
    // example the 24th argument being Color.Transparent. The object is recreated on every
    // recomposition.
    val extendedColors = ExtendedColors(
        DesignColors.surface(),
        DesignColors.surfaceContainer(),
        DriverColors.primaryVariant(),
        DriverColors.secondaryVariant(),
        DriverColors.tertiary(),
        DesignColors.success(),
        DesignColors.successContainer(),
        DesignColors.warning(),
        DesignColors.warningContainer(),
        DesignColors.info(),
        DesignColors.infoContainer(),
        DesignColors.link(),
        DesignColors.disabled(),
        DesignColors.textPrimary(),
        DesignColors.textSecondary(),
        DesignColors.textTertiary(),
        DesignColors.textDisabled(),
        DesignColors.textInverse(),
        DesignColors.textLink(),
        DesignColors.iconPrimary(),
        DesignColors.iconSecondary(),
        DesignColors.iconDisabled(),
        DriverColors.highlight(),
        Color.Transparent,
        DriverColors.onHighlight(),
        DriverColors.highlightContainer(),
        DesignColors.divider(),
        DesignColors.outline(),
        DesignColors.borderColor(),
        DesignColors.neutralLight(),
        DesignColors.neutral(),
        DesignColors.onSurface(),
        DesignColors.neutralDark(),
        DesignColors.overlayColor(),
        DesignColors.scrim(),
        DesignColors.shadow()
    )
    // Outermost, so the translation provider wraps both the extended colors and MaterialTheme.
    ProvideTranslationManager {
        // LocalExtendedColorsScheme is a static local, so providing a value that differs from the
        // previous one recomposes the whole content instead of only its readers.
        CompositionLocalProvider(
            LocalExtendedColorsScheme provides extendedColors
        ) {
            // Innermost, so content sees MaterialTheme.colorScheme and the extended colors
            // together. Typography() is called again on each recomposition.
            MaterialTheme(
                colorScheme = DriverColorScheme,
                typography = Typography(),
                content = content
            )
        }
    }
}
