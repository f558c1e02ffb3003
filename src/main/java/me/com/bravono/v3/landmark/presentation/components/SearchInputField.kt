/*
 * Renders a single-line search field on a themed background, with a search icon in front, a
 * placeholder made of a blinking dot and a title, and a clear image that appears once text is
 * present. The field is controlled: it shows the caller's textValue and reports edits through
 * onValueChange, including the empty string sent by the clear image. A rememberInfiniteTransition
 * drives the dot's colour. A FocusRequester, attached to the field, is used to request focus when
 * visible is true.
 */
package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.delay
import me.com.synetra.components.ZalneviaText as AppText
import me.com.synetra.components.primaryInputTextFields as InputFields
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalAppColors
import me.com.synetra.theme.common.Sizes
import me.com.synetra.theme.common.Spacing

@Composable
fun InputSearchField(
    modifier: Modifier = Modifier,
    inputSearchTitle: String,
    textValue: String,
    visible: Boolean = false,
    onValueChange: (String) -> Unit = {}
) {
    Box(
        modifier = modifier.background(LocalAppColors.current.base200)
    ) {
        // One transition drives the colour animation below for as long as this Box stays in
        // composition.
        val infiniteTransition = rememberInfiniteTransition(label = "infiniteAlpha")
        val focusRequester = remember { FocusRequester() }
        // The colour fades linearly from traveling to base500 in 700 ms and then back, so one full
        // blink takes 1400 ms; reading it with by recomposes only what uses color, the placeholder
        // dot.
        val color by infiniteTransition.animateColor(
            initialValue = LocalAppColors.current.traveling,
            targetValue = LocalAppColors.current.base500,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 700, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "AnimatedColor"
        )
        // The effect is keyed on Unit, so it runs once per entry into composition. If visible
        // turns false during the wait, the effect leaves composition and its delay is cancelled,
        // so no focus is requested; turning it true again restarts the full 1000 ms wait.
        if (visible) {
            LaunchedEffect(Unit) {
                // Wait for the field to settle before grabbing focus
                delay(1000)
                // This call relies on the focusRequester modifier on InputFields below; the effect
                // starts only after composition, by which point that modifier is in place.
                focusRequester.requestFocus()
            }
        }
        // Edits are forwarded unchanged. The text on screen changes only when the caller passes a
        // new textValue back in.
        InputFields(
            value = textValue,
            onValueChange = { onValueChange(it) },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            placeholder = {
                Row(horizontalArrangement = Arrangement.SpaceEvenly) {
                    // Blinking cursor in front of the title
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(color)
                            .height(Spacing.large)
                            .width(Spacing.medium)
                    )
                    // Title text is limited to one ellipsized line, so a long title stays beside
                    // the dot instead of wrapping.
                    AppText(
                        text = inputSearchTitle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = LocalAppColors.current.textSecondary
                        )
                    )
                }
            },
            leadingIcon = {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null
                )
            },
            trailingIcon = {
                if (textValue.isNotEmpty()) {
                    // The image is composed only while textValue is non-empty. A click sends an
                    // empty string through onValueChange; once the caller applies it, the text
                    // clears and this image disappears.
                    Image(
                        painter = painterResource(id = 2131231545),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(horizontal = Spacing.xSmall)
                            .size(Sizes.iconSize)
                            .clickable { onValueChange("") },
                        colorFilter = ColorFilter.tint(LocalAppColors.current.textSecondary)
                    )
                }
            },
            singleLine = true,
            shape = RoundedCornerShape(Sizes.cornerRadius),
            contentPadding = PaddingValues(
                start = Spacing.medium,
                top = Spacing.small,
                end = Spacing.small,
                bottom = Spacing.small
            )
        )
    }
}

/**
 * The preview uses empty text, so no clear image is shown, and the default visible of false, so no
 * focus is requested.
 */
@Preview
@Composable
private fun PreviewInputSearchField() {
    AppTheme {
        InputSearchField(inputSearchTitle = "Search", textValue = "")
    }
}
