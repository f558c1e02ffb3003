/*
 * Renders the body of a bottom sheet that confirms unsaving a location: a heading and subheading,
 * a highlighted card naming the location, and two equally wide buttons. All text comes from the
 * UnSaveLocationState the caller passes in. The component keeps no state of its own and reports
 * taps only through its two callbacks. UnSaveLocationItem draws the card inside its own AppTheme
 * wrapper, and a private preview renders the default state.
 */
package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.components.TertiaryButton as tertiaryButton
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * Every parameter has a default, so it renders with no arguments, as the preview does; real
 * callers supply state and callbacks.
 */
@Composable
fun UnSaveBottomSheetContent(
	modifier: Modifier = Modifier,
	state: UnSaveLocationState = UnSaveLocationState.Default,
	onFirstAction: () -> Unit = {},
	onSecondAction: () -> Unit = {}
) {
	Column(
		modifier = modifier,
		horizontalAlignment = Alignment.CenterHorizontally,
		verticalArrangement = Arrangement.Top
	) {
		// Only this heading gets top padding, which spaces it from the sheet edge; every text is
		// cut to one line with an ellipsis.
		ZalneviaText(
			modifier = Modifier.padding(top = DimensionTokens.sectionSpacing),
			text = state.contentTitle,
			overflow = TextOverflow.Ellipsis,
			maxLines = 1,
			style = MaterialTheme.typography.headlineMedium
		)
		ZalneviaText(
			text = state.contentSubTitle,
			overflow = TextOverflow.Ellipsis,
			maxLines = 1,
			style = MaterialTheme.typography.bodyMedium
		)
		
		UnSaveLocationItem(
			modifier = Modifier,
			unSaveLocationTitle = state.unSaveLocationTitle,
			unSaveLocationSubTitle = state.unSaveLocationSubTitle
		)
		
		// Both buttons take weight 1f, so they split the row's width equally after the
		// sectionSpacing gap; onSecondAction belongs to the left outlined button and onFirstAction
		// to the right primary one.
		Row(
			modifier = Modifier,
			horizontalArrangement = Arrangement.spacedBy(DimensionTokens.sectionSpacing),
			verticalAlignment = Alignment.CenterVertically,
		) {
			tertiaryButton(
				modifier = Modifier.weight(1f),
				text = state.secondaryButtonText,
				onClick = onSecondAction,
				border = BorderStroke(DimensionTokens.borderWidth, LocalColorScheme.current.outline),
			)
			primaryButton(
				modifier = Modifier.weight(1f),
				text = state.primaryButtonText,
				onClick = onFirstAction,
			)
		}
	}
}

@Composable
fun UnSaveLocationItem(
	modifier: Modifier = Modifier,
	unSaveLocationTitle: String, unSaveLocationSubTitle: String
) {
	AppTheme {
		// Modifier order matters: the outer vertical padding spaces the card, clip then background
		// paint the rounded fill, and the last padding insets the text inside it.
		Column(
			modifier = modifier
				.padding(vertical = DimensionTokens.itemVerticalPadding)
				.clip(RoundedCornerShape(DimensionTokens.itemPadding))
				.background(LocalColorScheme.current.inputBackground)
				.fillMaxWidth()
				.padding(DimensionTokens.itemPadding),
			horizontalAlignment = Alignment.CenterHorizontally,
			verticalArrangement = Arrangement.Top
		) {
			ZalneviaText(
				text = unSaveLocationTitle,
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
				style = MaterialTheme.typography.titleMedium
			)
			ZalneviaText(
				text = unSaveLocationSubTitle,
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
				style = MaterialTheme.typography.bodyMedium
			)
			
		}
		
		
	}
	
}

@Composable
private fun PreviewUnSaveBottomSheetContent() {
	AppTheme {
		UnSaveBottomSheetContent()
	}
}
