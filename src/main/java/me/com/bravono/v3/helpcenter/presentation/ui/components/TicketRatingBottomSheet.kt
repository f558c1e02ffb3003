/*
 * Renders a bottom sheet where the user picks a rating and submits it, with an optional complaint
 * text for low ratings. Local state holds the chosen rating, seeded from ratingState.second, and
 * the typed suggestion. Which blocks appear depends on that rating and on ratingState.first, which
 * marks the rating as already submitted and locks the rating bar. The submit button hands the
 * rating and, for ratings above 0 and below 4, the suggestion to onSubmit.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.style.TextAlign
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalAppColors
import me.com.synetra.theme.common.appTypography

/**
 * helpCenterText turns a key such as "submit_button" into display text. The sheet never sets
 * ratingState itself, so the bar stays editable and the button stays visible until the caller
 * passes true as its first value.
 */
@Composable
fun TicketRatingBottomSheet(
    modifier: Modifier = Modifier,
    helpCenterText: (String) -> String,
    onSubmit: (rating: Float, description: String?) -> Unit = { _, _ -> },
    showInactivityMessage: Boolean = false,
    ratingState: Pair<Boolean, Float> = false to 0f,
    dissatisfactionTitle: String? = null,
    showSuggestion: Boolean
) {
    // remember has no key, so a later change to ratingState.second does not reset the user's pick
    // after the first composition.
    val selectedRating = remember { mutableFloatStateOf(ratingState.second) }
    // Starts empty, so submitting a rating of 2 without typing sends "" rather than null.
    val ratingSuggestion = remember { mutableStateOf("") }
    
    // The caller's modifier is chained after the padding, so it applies to the padded inner area,
    // not to the outer shadow and border.
    Column(
        modifier = Modifier
            .shadow(
                elevation = ComponentDimensionTokens.elevation,
                shape = RoundedCornerShape(ComponentDimensionTokens.shadowCornerRadius)
            )
            .clip(
                RoundedCornerShape(
                    topStart = ComponentDimensionTokens.cornerRadius,
                    topEnd = ComponentDimensionTokens.cornerRadius
                )
            )
            .border(
                BorderStroke(ComponentDimensionTokens.borderWidth, LocalAppColors.current.borderColor),
                RoundedCornerShape(ComponentDimensionTokens.cornerRadius)
            )
            .background(color = LocalAppColors.current.backgroundColor)
            .fillMaxWidth()
            .padding(
                start = DimensionTokens.horizontalPadding,
                top = DimensionTokens.topPadding,
                end = DimensionTokens.horizontalPadding,
                bottom = DimensionTokens.bottomPadding
            )
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Title
        ZalneviaText(
            text = helpCenterText("rate_experience"),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = appTypography.title
        )

        Spacer(modifier = Modifier.height(ComponentDimensionTokens.spacing))

        // Rating selector, read-only once the rating has been submitted
        RatingBar(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            rating = selectedRating.floatValue,
            onRatingChanged = { selectedRating.floatValue = it },
            readOnly = ratingState.first
        )

        Spacer(modifier = Modifier.height(ComponentDimensionTokens.spacing))

        // Inactivity message (only when no rating and showInactivityMessage is true)
        if (showInactivityMessage && selectedRating.floatValue <= 0) {
            // Shown only while no rating is picked; choosing any rating above 0 hides it.
            ZalneviaText(
                text = helpCenterText("chat_closed_inactivity"),
                modifier = Modifier.padding(top = DimensionTokens.largePadding),
                textAlign = TextAlign.Center,
                style = appTypography.body
            )
        }

        // Text field (for low ratings < 4 and not yet submitted)
        if (selectedRating.floatValue < 4 && selectedRating.floatValue > 0 && !ratingState.first && showSuggestion) {
            // A null title hides the input even for a low rating. For example, a rating of 3 with
            // showSuggestion true shows it, and a rating of 4 does not. Null text from the input
            // is ignored, so the last non-null text is kept.
            dissatisfactionTitle?.let { title ->
                DissatisfactionInput(
                    title = title,
                    onTextChanged = { text -> text?.let { ratingSuggestion.value = it } }
                )
            }
        }

        // Submit button
        if (selectedRating.floatValue > 0 && !ratingState.first) {
            // The rating is re-checked on click. If text was typed at rating 2 and the rating is
            // then raised to 5, the description is null.
            primaryButton(
                text = helpCenterText("submit_button"),
                onClick = {
                    val desc = if (selectedRating.floatValue < 4 && selectedRating.floatValue > 0) ratingSuggestion.value else null
                    onSubmit(selectedRating.floatValue, desc)
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }


}
