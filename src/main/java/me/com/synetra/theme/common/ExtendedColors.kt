package me.com.synetra.theme.common

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colour roles the themes provide through [LocalExtendedColorsScheme], beyond the Material
 * scheme. The 36 constructor slots are filled by each theme; the other roles that screens read
 * under their own names follow the slot of the same meaning.
 */
@Immutable
class ExtendedColors(
    val surface: Color,
    val textPrimary: Color,
    val surfaceOutlineVariant: Color,
    val textPrimaryVariant: Color,
    val textSecondary: Color,
    val primary: Color,
    val textLinkBlue: Color,
    val textHint: Color,
    val textTertiary: Color,
    val textOrange: Color,
    val onPrimary: Color,
    val shadowColor: Color,
    val shadowColorAlt2: Color,
    val infoBackground: Color,
    val infoOutline: Color,
    val infoAccent: Color,
    val errorAccent: Color,
    val errorBackground: Color,
    val errorOutline: Color,
    val statusAccent: Color,
    val statusBackground: Color,
    val statusOutline: Color,
    val textPrimaryAlt1: Color,
    val transparent: Color,
    val textInverse: Color,
    val textSecondaryInverse: Color,
    val errorTextPrimary: Color,
    val outline: Color,
    val scrim: Color,
    val infoTextSecondary: Color,
    val infoTextPrimary: Color,
    val onSurface: Color,
    val textPrimaryReversedInverseVariant: Color,
    val shadowModalTransportIndicator: Color,
    val errorTextSecondary: Color,
    val primaryFixedDim: Color
) {
    val btnOffStroke: Color get() = Color(0xFFBDBDBD)
    val accent: Color get() = primary
    val adBadgeText: Color get() = textPrimary
    val backdrop: Color get() = scrim
    val background: Color get() = surface
    val backgroundColor: Color get() = surface
    val backgroundLevel1: Color get() = Color(0xFFF5F5F5)
    val backgroundPrimary: Color get() = Color(0xFFD7F2E6)
    val bannerBackground: Color get() = surface
    val base200: Color get() = Color(0xFFF0F0F0)
    val base500: Color get() = Color(0xFF9E9E9E)
    val baseWhite: Color get() = surface
    val bgChatField: Color get() = Color(0xFFF5F5F5)
    val bodyText: Color get() = textPrimary
    val border: Color get() = outline
    val borderColor: Color get() = outline
    val borderPrimary: Color get() = primary
    val borderSecondary: Color get() = outline
    val bottomSheetBackground: Color get() = surface
    val btnOff: Color get() = Color(0xFFBDBDBD)
    val bubbleBackground: Color get() = surface
    val bubbleBorder: Color get() = outline
    val buttonBackground: Color get() = primary
    val buttonText: Color get() = surface
    val cancelledStatusBackgroundColor: Color get() = errorBackground
    val cancelledStatusTextColor: Color get() = errorAccent
    val captionText: Color get() = textSecondary
    val carColor: Color get() = textPrimary
    val cardBackground: Color get() = Color(0xFFF5F5F5)
    val cardBorder: Color get() = outline
    val cardContent: Color get() = textPrimary
    val cardText: Color get() = textPrimary
    val chatMessage: Color get() = textPrimary
    val container: Color get() = Color(0xFFF5F5F5)
    val controlBackground: Color get() = Color(0xFFF5F5F5)
    val cursorHighlight: Color get() = primary
    val darkGray: Color get() = Color(0xFF424242)
    val dashedLine: Color get() = outline
    val defaultIconBackground: Color get() = Color(0xFFF5F5F5)
    val destinationBackground: Color get() = surface
    val disabledBackground: Color get() = Color(0xFFBDBDBD)
    val divider: Color get() = outline
    val dividerColor: Color get() = outline
    val dragHandle: Color get() = outline
    val editIconBackground: Color get() = Color(0xFFF5F5F5)
    val gradientEnd: Color get() = primary
    val gradientStart: Color get() = primary
    val handleColor: Color get() = outline
    val headingText: Color get() = textPrimary
    val highlight: Color get() = primary
    val highlightColor: Color get() = primary
    val hint: Color get() = textHint
    val hintColor: Color get() = textHint
    val icon: Color get() = textPrimary
    val iconBackground: Color get() = Color(0xFFF5F5F5)
    val iconContainer: Color get() = Color(0xFFF5F5F5)
    val iconDefault: Color get() = textPrimary
    val iconInverse: Color get() = surface
    val iconSecondary: Color get() = textSecondary
    val iconTint: Color get() = primary
    val imageBorder: Color get() = outline
    val inProgressStatusColor: Color get() = statusAccent
    val inputBackground: Color get() = Color(0xFFF5F5F5)
    val inputText: Color get() = textPrimary
    val inverseText: Color get() = textInverse
    val itemBackground: Color get() = Color(0xFFF5F5F5)
    val itemTextColor: Color get() = textPrimary
    val labelText: Color get() = textPrimary
    val line: Color get() = outline
    val link: Color get() = textLinkBlue
    val linkText: Color get() = textLinkBlue
    val messageBackground: Color get() = Color(0xFFF5F5F5)
    val messageText: Color get() = textPrimary
    val navigation: Color get() = textPrimary
    val neutral3: Color get() = Color(0xFF9E9E9E)
    val noticeBackground: Color get() = infoBackground
    val noticeContent: Color get() = infoTextPrimary
    val numberTextColor: Color get() = textPrimary
    val onBackground: Color get() = onSurface
    val onCard: Color get() = textPrimary
    val onCardSecondary: Color get() = textSecondary
    val onOverlay: Color get() = onPrimary
    val onPrimaryText: Color get() = surface
    val onSurfaceVariant: Color get() = textSecondary
    val onWarning: Color get() = textPrimary
    val openStatusBackgroundColor: Color get() = statusBackground
    val openStatusTextColor: Color get() = statusAccent
    val overlay: Color get() = scrim
    val overlayBackground: Color get() = scrim
    val placeholderText: Color get() = textHint
    val prefixBackground: Color get() = Color(0xFFF5F5F5)
    val prefixText: Color get() = textPrimary
    val prefixTextColor: Color get() = textPrimary
    val pressedBackground: Color get() = Color(0xFFF5F5F5)
    val primaryButtonText: Color get() = surface
    val primaryText: Color get() = textPrimary
    val primaryTextColor: Color get() = textPrimary
    val primaryVariant: Color get() = primary
    val progressBarTrack: Color get() = outline
    val progressTrack: Color get() = outline
    val resolvedStatusBackgroundColor: Color get() = statusBackground
    val resolvedStatusTextColor: Color get() = statusAccent
    val rewards: Color get() = primary
    val screenBackground: Color get() = surface
    val secondary: Color get() = textSecondary
    val secondaryText: Color get() = textSecondary
    val secondaryTextColor: Color get() = textSecondary
    val selectedBackgroundColor: Color get() = surface
    val selectionBorderColor: Color get() = primary
    val sendIcon: Color get() = textPrimary
    val separator: Color get() = outline
    val shadow: Color get() = shadowColor
    val sheetBackground: Color get() = surface
    val shimmerBackground: Color get() = outline
    val shimmerColor: Color get() = outline
    val subItemIconBackground: Color get() = Color(0xFFF5F5F5)
    val subItemIconForeground: Color get() = textPrimary
    val surfaceColor: Color get() = surface
    val surfaceSecondary: Color get() = Color(0xFFF5F5F5)
    val surfaceVariant: Color get() = Color(0xFFF5F5F5)
    val systemBlack: Color get() = Color(0xFF000000)
    val text: Color get() = textPrimary
    val textColor: Color get() = textPrimary
    val textDisabled: Color get() = textHint
    val textFaded: Color get() = textHint
    val textFieldBorder: Color get() = outline
    val textPlaceholder: Color get() = textHint
    val textSubtle: Color get() = textSecondary
    val thumb: Color get() = surface
    val tintPrimary: Color get() = primary
    val titleColor: Color get() = textPrimary
    val titleText: Color get() = textPrimary
    val toolbarBackground: Color get() = surface
    val tooltip: Color get() = textPrimary
    val toolTipBackground: Color get() = textPrimary
    val tooltipBackground: Color get() = textPrimary
    val toolTipText: Color get() = onPrimary
    val tooltipTextColor: Color get() = onPrimary
    val traveling: Color get() = statusAccent
    val tripPrimary: Color get() = primary
    val typoSecondary50: Color get() = textSecondary
    val uncheckedTrack: Color get() = Color(0xFFBDBDBD)
    val warning: Color get() = textOrange
    fun accent(): Color = accent
    fun background(): Color = background
    fun backgroundColor(): Color = backgroundColor
    fun backgroundLevel1(): Color = backgroundLevel1
    fun backgroundPrimary(): Color = backgroundPrimary
    fun border(): Color = border
    fun borderColor(): Color = borderColor
    fun cardBackground(): Color = cardBackground
    fun chatMessage(): Color = chatMessage
    fun destinationBackground(): Color = destinationBackground
    fun divider(): Color = divider
    fun dividerColor(): Color = dividerColor
    fun editIconBackground(): Color = editIconBackground
    fun highlightColor(): Color = highlightColor
    fun iconSecondary(): Color = iconSecondary
    fun itemBackground(): Color = itemBackground
    fun itemTextColor(): Color = itemTextColor
    fun onCard(): Color = onCard
    fun onCardSecondary(): Color = onCardSecondary
    fun onSurface(): Color = onSurface
    fun outline(): Color = outline
    fun primary(): Color = primary
    fun primaryText(): Color = primaryText
    fun progressTrack(): Color = progressTrack
    fun screenBackground(): Color = screenBackground
    fun secondaryText(): Color = secondaryText
    fun shadowColor(): Color = shadowColor
    fun subItemIconBackground(): Color = subItemIconBackground
    fun subItemIconForeground(): Color = subItemIconForeground
    fun surface(): Color = surface
    fun surfaceColor(): Color = surfaceColor
    fun surfaceVariant(): Color = surfaceVariant
    fun textColor(): Color = textColor
    fun textPrimary(): Color = textPrimary
    fun textSecondary(): Color = textSecondary
    fun textTertiary(): Color = textTertiary
    fun tintPrimary(): Color = tintPrimary
    fun warning(): Color = warning
}
