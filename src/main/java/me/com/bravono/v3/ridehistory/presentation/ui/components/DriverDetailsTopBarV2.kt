/*
 * Draws a driver summary header with an avatar on the left and two stacked rows beside it. The
 * first row holds the name and number plate; the second holds the rating, an optional car colour
 * swatch and the car name. All content comes from one DriverDetail value. The only interaction is
 * a throttled tap on the rating, which calls onClick. A preview renders the bar with default data
 * inside the app theme.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.bravono.v3.postacceptance.data.models.DriverDetail
import me.com.bravono.v3.postacceptance.presentation.ui.components.CarColor
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.ProfileImage
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * When hint is non-null and its Boolean is true, its AnnotatedString replaces the rating text.
 * Every parameter has a default, so the bar can render with an empty DriverDetail and a no-op
 * click.
 */
@Composable
fun DriverDetailsTopBarV2(
    modifier: Modifier = Modifier,
    driverDetail: DriverDetail = DriverDetail(),
    hint: Pair<Boolean, AnnotatedString>? = null,
    onClick: () -> Unit = {
    },
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ProfileImage(
            modifier = Modifier.size(size = ComponentDimensionTokens.avatarSize),
            image = driverDetail.image,
            placeholder = driverDetail.placeholder
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .padding(start = DimensionTokens.spacing),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Name and plate each take weight(1f), so they split the row's width equally. Each
                // is cut to one ellipsized line, so a long value cannot push the other out.
                ZalneviaText(
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = LocalColorScheme.current.textPrimary
                    ),
                    text = driverDetail.name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The plate is end-aligned within its half, so it sits against the row's trailing
                // edge.
                ZalneviaText(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = DimensionTokens.spacing),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = LocalColorScheme.current.textPrimary
                    ),
                    text = driverDetail.numberPlate,
                    textAlign = TextAlign.Companion.End,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Row(
                modifier = Modifier
                    .padding(start = DimensionTokens.spacing), verticalAlignment = Alignment
                    .CenterVertically
            ) {
                // The rating shows hint.second only when hint exists and its flag is true.
                // Otherwise it shows driverDetail.rating wrapped as a plain AnnotatedString.
                DriverRatingV2(
                    modifier = Modifier
                        .composed {
                            // Because composed gives each use of this modifier its own remembered
                            // state, lastClickTime survives recompositions. It starts at 0, so the
                            // first tap always passes.
                            var lastClickTime by remember { mutableStateOf(0L) }
                            // With indication set to null, no ripple appears on tap. The
                            // remembered interaction source keeps the same instance across
                            // recompositions.
                            clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // Ignore clicks that follow the previous one within 400 ms
                                val now = System.currentTimeMillis()
                                // For example, with taps at 1000, 1300 and 1400 ms, the first
                                // passes. The second is dropped because 300 is under 400. The
                                // third passes because 1400 − 1000 = 400. Only accepted taps
                                // update lastClickTime, so dropped taps do not extend the window.
                                if (now - lastClickTime >= 400L) {
                                    onClick()
                                    lastClickTime = now
                                }
                            }
                        },
                    rating = if (hint?.first == true)
                        hint.second
                    else
                        buildAnnotatedString {
                            append(driverDetail.rating)
                        })
                // The weighted Spacer absorbs the leftover width, pushing the swatch and car name
                // to the row's end.
                Spacer(modifier = Modifier.weight(1f))
                // The swatch is drawn only when carColor is non-null. Otherwise the car name
                // follows the spacer directly.
                driverDetail.carColor?.let {
                    CarColor(
                        it,
                        modifier = Modifier.padding(start = DimensionTokens.spacing)
                    )
                }
                // The car name uses a secondary colour and titleMedium, cut to one ellipsized
                // line.
                ZalneviaText(
                    modifier = Modifier.padding(start = ComponentDimensionTokens.textStartPadding),
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = LocalColorScheme.current.textSecondary
                    ),
                    text = driverDetail.carName,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

@Preview
@Composable
private fun PreviewDriverDetailsTopBarV2() {
    // The theme wrapper supplies the typography and LocalColorScheme values the bar reads.
    AppTheme {
        DriverDetailsTopBarV2(modifier = Modifier.padding(all = DimensionTokens.spacing))
    }
}
