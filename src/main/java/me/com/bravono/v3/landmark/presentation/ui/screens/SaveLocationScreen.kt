/*
 * Shows a screen for saving a typed address as a favourite, under a header that shows the pick-up
 * location taken from state. The typed text lives only in local remembered state. When the button
 * is pressed, the text is trimmed and sent through onEvent as MapEvent.AddToFavorite, along with a
 * lambda that calls handleBackAction using the same navController and onEvent. The header and the
 * button both read state.isButtonEnabled, so a shimmer in the header goes with a disabled button.
 * A preview renders the screen with default state.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import app.map.event.MapEvent
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.v3.landmark.presentation.components.SaveLocationState
import me.com.bravono.v3.landmark.presentation.ui.navigation.handleBackAction
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.components.primaryInputTextFields
import me.com.synetra.components.ShimmerWithText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * State defaults to SaveLocationState.DEFAULT and onEvent to a no-op, so without a handler the
 * button's click emits nothing.
 */
@Composable
fun SaveLocationScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    state: SaveLocationState = SaveLocationState.DEFAULT,
    onEvent: (MapEvent) -> Unit = { }
) {
    // Held with remember rather than rememberSaveable, so the text survives recomposition but not
    // activity recreation; it starts empty.
    var addressText by remember { mutableStateOf("") }
    // Blinking colour of the cursor shown inside the input placeholder
    val animatedScale by rememberInfiniteTransition(label = "infiniteAlpha").animateColor(
        initialValue = LocalColorScheme.current.onSurface,
        targetValue = LocalColorScheme.current.transparent,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 400, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "AnimatedColor"
    )
    // Only this outer column receives the caller's modifier; the nested layouts build their own
    // from Modifier.
    Column(
        modifier = modifier
    ) {
        // The header has a fixed height, so swapping the shimmer for the location text does not
        // move the input and button below it.
        Column(
            modifier = Modifier.height(ComponentDimensionTokens.headerHeight)
        ) {
            ZalneviaText(
                state.pickUpLocationTitle,
                modifier = Modifier.padding(top = DimensionTokens.titleTopSpacing),
                maxLines = 1,
                style = MaterialTheme.typography.headlineMedium
            )
            // The location text appears only when the button is enabled; otherwise a shimmer of
            // shimmerHeight takes its place.
            if (!state.isButtonEnabled) {
                ShimmerWithText(
                    Modifier.padding(
                        top = DimensionTokens.itemSpacing
                    ),
                    height = ComponentDimensionTokens.shimmerHeight
                )
            } else {
                ZalneviaText(
                    text = state.pickUpLocation,
                    color = LocalColorScheme.current.secondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        Spacer(Modifier.height(DimensionTokens.defaultSpacing))
        // Every keystroke replaces addressText, which recomposes the field with the new value.
        primaryInputTextFields(
            value = addressText,
            onValueChange = { addressText = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = {
                Row {
                    // A circular bar filled with the animated colour, so it fades between
                    // onSurface and transparent every 400 ms, one full blink per 800 ms.
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(
                                animatedScale
                            )
                            .height(DimensionTokens.cursorHeight)
                            .width(DimensionTokens.cursorWidth)
                    )
                    // The hint keeps the onSurface colour at all times; only the bar next to it
                    // blinks.
                    Text(
                        text = state.locationHint,
                        modifier = Modifier.padding(start = DimensionTokens.itemSpacing),
                        color = LocalColorScheme.current.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            },
            maxLines = 1,
            shape = RoundedCornerShape(DimensionTokens.defaultSpacing),
            showBorder = true,
            contentPadding = PaddingValues(
                horizontal = DimensionTokens.defaultSpacing,
                vertical = DimensionTokens.inputVerticalPadding
            )
        )
        // Enabled and loading are worked out from two inputs: with isButtonEnabled true and
        // uiState EmptyState, the button is disabled and loading; with isButtonEnabled true and
        // any other uiState, it is enabled and not loading; with isButtonEnabled false, it is
        // disabled and not loading.
        primaryButton(
            text = state.primaryButtonText,
            onClick = {
                onEvent(
                    MapEvent.AddToFavorite(
                        addressText.trim()
                    ) {
                        // Passed inside the event rather than called here, so back navigation runs
                        // only when the receiver of AddToFavorite invokes this lambda; trimming
                        // turns "  Home " into "Home", and all-whitespace input into "".
                        handleBackAction(
                            navController,
                            onEvent
                        )
                    }
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = DimensionTokens.defaultSpacing, bottom = DimensionTokens.defaultSpacing)
                .navigationBarsPadding(),
            enabled = state.isButtonEnabled && state.uiState != EmptyState,
            isLoading = state.uiState == EmptyState && state.isButtonEnabled
        )
    }
}

/**
 * Wrapped in AppTheme so that LocalColorScheme and the typography resolve as they do in the app.
 */
@Preview
@Composable
private fun PreviewSaveLocation() {
    AppTheme {
        SaveLocationScreen(
            navController = rememberNavController()
        )
    }
}
