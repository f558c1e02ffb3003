/*
 * Defines the passenger light theme: a Material 3 color scheme built from PassengerColors and the
 * shared ZalneviaColors, plus an ExtendedColors set for roles Material does not have.
 * ZalneviaPassengerTheme nests its providers. The translation manager is outermost, then the
 * extended colors through LocalExtendedColorsScheme, then MaterialTheme with this scheme and the
 * shared typography. Content passed in can therefore read all three.
 */
package me.com.synetra.theme.passenger

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

import me.com.synetra.providers.ProvideTranslationManager
import me.com.synetra.theme.common.ExtendedColors
import me.com.synetra.theme.common.ZalneviaColors
import me.com.synetra.theme.common.ZalneviaTypography
import me.com.synetra.theme.common.LocalExtendedColorsScheme

/**
 * This is a top-level value, so it is built once when first used, not on each composition.
 * background, surface and surfaceVariant all use one surface color. The error containers reuse the
 * plain error colors.
 */
val colorScheme = lightColorScheme(
    primary = PassengerColors.primary(),
    onPrimary = ZalneviaColors.surface(),
    primaryContainer = PassengerColors.primaryContainer(),
    onPrimaryContainer = PassengerColors.onPrimaryContainer(),
    secondary = PassengerColors.secondary(),
    onSecondary = ZalneviaColors.surface(),
    secondaryContainer = PassengerColors.secondaryContainer(),
    onSecondaryContainer = PassengerColors.onSecondaryContainer(),
    background = ZalneviaColors.surface(),
    onBackground = ZalneviaColors.onSurface(),
    surface = ZalneviaColors.surface(),
    onSurface = ZalneviaColors.onSurface(),
    surfaceVariant = ZalneviaColors.surface(),
    onSurfaceVariant = ZalneviaColors.onSurface(),
    error = ZalneviaColors.error(),
    onError = ZalneviaColors.onError(),
    errorContainer = ZalneviaColors.error(),
    onErrorContainer = ZalneviaColors.onError(),
    outline = ZalneviaColors.outline(),
)

@Composable
fun ZalneviaPassengerTheme(content: @Composable () -> Unit) {
    // ExtendedColors is filled by position, so the order here must match its constructor.
    // Inserting or moving one entry shifts every later color into the wrong role without any
    // compile error, since all of them are colors. The set is not remembered, so it is rebuilt
    // each time the theme recomposes. One slot is fixed to Color.Transparent.
    val extendedColors = ExtendedColors(
        ZalneviaColors.surface(),
        ZalneviaColors.textPrimary(),
        PassengerColors.surfaceOutlineVariant(),
        PassengerColors.textPrimaryVariant(),
        PassengerColors.textSecondary(),
        ZalneviaColors.primary(),
        ZalneviaColors.textLinkBlue(),
        ZalneviaColors.textHint(),
        ZalneviaColors.textTertiary(),
        ZalneviaColors.textOrange(),
        ZalneviaColors.onPrimary(),
        ZalneviaColors.shadowColor(),
        ZalneviaColors.shadowColorAlt2(),
        ZalneviaColors.infoBackground(),
        ZalneviaColors.infoOutline(),
        ZalneviaColors.infoAccent(),
        ZalneviaColors.errorAccent(),
        ZalneviaColors.errorBackground(),
        ZalneviaColors.errorOutline(),
        ZalneviaColors.statusAccent(),
        ZalneviaColors.statusBackground(),
        ZalneviaColors.statusOutline(),
        PassengerColors.textPrimaryAlt1(),
        Color.Transparent,
        PassengerColors.textInverse(),
        PassengerColors.textSecondaryInverse(),
        ZalneviaColors.errorTextPrimary(),
        ZalneviaColors.outline(),
        ZalneviaColors.scrim(),
        ZalneviaColors.infoTextSecondary(),
        ZalneviaColors.infoTextPrimary(),
        ZalneviaColors.onSurface(),
        ZalneviaColors.textPrimaryReversedInverseVariant(),
        ZalneviaColors.shadowModalTransportIndicator(),
        ZalneviaColors.errorTextSecondary(),
        ZalneviaColors.primaryFixedDim(),
    )

    // This wraps both the color provider and MaterialTheme, so any composable in content can reach
    // the translation manager.
    ProvideTranslationManager {
        CompositionLocalProvider(
            LocalExtendedColorsScheme provides extendedColors
        ) {
            MaterialTheme(
                colorScheme = colorScheme,
                typography = ZalneviaTypography.typography(),
                content = content
            )
        }
    }
}
