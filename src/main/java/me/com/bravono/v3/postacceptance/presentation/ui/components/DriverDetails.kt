/*
 * Renders the Compose card for an assigned driver. The top bar shows the photo, name, number
 * plate, rating, a car colour swatch and the car name. The bottom bar holds a chat field and
 * optional call and social buttons. DriverDetails is the entry point: it shows a shimmer
 * placeholder while loading with no data, draws nothing for null data otherwise, and stacks the
 * two bars when data exists. The shimmer composables copy the real bars' layout with the same
 * dimension tokens, so the placeholder fills a similar area. The three click callbacks pass
 * unchanged down to the bottom bar.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import me.com.bravono.v3.postacceptance.data.models.DriverDetail
import me.com.synetra.components.ChatField
import me.com.synetra.components.DriverRating
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.CircleButton
import me.com.synetra.components.ProfileImage
import me.com.synetra.components.ZalneviaShimmer as ShimmerBox
import me.com.synetra.components.ShimmerWithAvatarAndText
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.ElevationTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.StrokeWidths
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Draws a small rounded-square swatch of the given colour with a shadow and an outline taken from
 * the extended colour scheme. The thin padding after the border insets the fill by exactly the
 * stroke width, so the colour sits inside the outline and the border stays visible all round.
 */
@Composable
fun CarColor(
    color: Color,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .size(ComponentDimensionTokens.small)
            .shadow(
                elevation = ElevationTokens.small,
                shape = RoundedCornerShape(ComponentDimensionTokens.extraSmall),
                ambientColor = LocalColorScheme.current.shadow,
                spotColor = LocalColorScheme.current.shadow
            )
            .border(
                width = StrokeWidths.thin,
                color = LocalColorScheme.current.outline,
                shape = RoundedCornerShape(ComponentDimensionTokens.extraSmall)
            )
            .padding(StrokeWidths.thin)
            .background(
                color = color,
                shape = RoundedCornerShape(ComponentDimensionTokens.extraSmall)
            )
    )
}

/**
 * driverDetail defaults to an empty DriverDetail(), not null, so a caller that omits it gets the
 * bars filled from that object's default fields rather than an empty slot.
 */
@Composable
fun DriverDetails(
    modifier: Modifier = Modifier,
    driverDetail: DriverDetail? = DriverDetail(),
    onChatClicked: () -> Unit,
    onCallClicked: () -> Unit,
    onSocialClicked: () -> Unit,
    isLoading: Boolean = false
) {
    // The shimmer appears only when loading and no data is present at the same time; if isLoading
    // is true but a DriverDetail is already supplied, the real bars render, so existing details
    // stay on screen during a reload.
    if (isLoading && driverDetail == null) {
        DriverDetailsShimmer(modifier)
    } else {
        when (driverDetail) {
            // Not loading and null data emits nothing, so the caller's modifier is never applied
            // and the component takes no space.
            null -> Unit
            else -> {
                // The caller's modifier goes on the outer Column only; each bar builds its own
                // fresh Modifier with the surface background, and only the top bar gets vertical
                // padding.
                Column(
                    modifier = modifier
                ) {
                    // top bar with driver name, car details
                    DriverDetailsTopBar(
                        modifier = Modifier
                            .background(LocalColorScheme.current.surface)
                            .padding(vertical = DimensionTokens.small),
                        driverDetail = driverDetail
                    )
                    // social icons component
                    DriverDetailsBottomBar(
                        modifier = Modifier
                            .background(LocalColorScheme.current.surface),
                        driverDetail = driverDetail,
                        onChatClicked = onChatClicked,
                        onCallClicked = onCallClicked,
                        onSocialClicked = onSocialClicked
                    )
                }
            }
        }
    }
}

/**
 * Unlike DriverDetails, the surface background and vertical padding sit on the whole Column here,
 * not on each bar separately.
 */
@Composable
fun DriverDetailsShimmer(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .background(LocalColorScheme.current.surface)
            .padding(vertical = DimensionTokens.small)
    ) {
        // top bar with driver name, car details
        DriverDetailsTopBarShimmer()
        // The real layout places the bars directly one after the other; in the placeholder this
        // large gap separates the two shimmer rows.
        Spacer(modifier = Modifier.height(DimensionTokens.large))
        // social icons component
        DriverDetailsBottomBarShimmer()
    }
}

/**
 * The layout is a Row with the profile image on the left and a Column of two rows on the right:
 * name and plate, then rating, swatch and car name.
 */
@Composable
fun DriverDetailsTopBar(
    modifier: Modifier = Modifier,
    driverDetail: DriverDetail = DriverDetail()
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Profile image for transport
        ProfileImage(
            modifier = Modifier
                .size(ComponentDimensionTokens.profile),
            image = driverDetail.image,
            placeholder = driverDetail.placeholder
        )

        Column {
            // driver name and number plate
            Row(
                modifier = Modifier.padding(start = DimensionTokens.medium)
            ) {
                // Name and plate both take weight 1f, so they split the row evenly, e.g. 280dp of
                // width left after the start padding gives each 140dp; a longer value is cut to
                // one line with an ellipsis instead of pushing the other aside.
                ZalneviaText(
                    modifier = Modifier.weight(1f),
                    text = driverDetail.name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.headlineSmall.copy(
                        color = LocalColorScheme.current.onSurface
                    )
                )

                // The extra start padding sits inside the plate's half, keeping a gap after the
                // name, and TextAlign.End keeps the plate flush with the right edge.
                ZalneviaText(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = DimensionTokens.medium),
                    text = driverDetail.numberPlate,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.headlineSmall.copy(
                        color = LocalColorScheme.current.onSurface
                    )
                )
            }

            // The rating stays at the start; everything after the weighted spacer is pushed to the
            // end of the row.
            Row(
                modifier = Modifier.padding(start = DimensionTokens.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Rating
                DriverRating(
                    modifier = Modifier,
                    rating = driverDetail.rating
                )

                // The weighted spacer takes all leftover width, so the swatch and car name group
                // at the right edge whatever their length.
                Spacer(modifier = Modifier.weight(1f))

                // Car Color
                driverDetail.carColor?.let {
                    // Shown only when carColor is non-null; without it the car name sits alone at
                    // the end with just its own small start padding.
                    CarColor(
                        color = it,
                        modifier = Modifier
                            .padding(start = DimensionTokens.medium)
                    )
                }

                // car brand model
                ZalneviaText(
                    modifier = Modifier.padding(start = ComponentDimensionTokens.extraSmall),
                    text = driverDetail.carName,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleLarge.copy(
                        color = LocalColorScheme.current.onSurfaceVariant
                    )
                )
            }
        }
    }
}

/**
 * Mirrors DriverDetailsTopBar with grey shimmer blocks of matching size, using the same profile
 * avatar size and start padding.
 */
@Composable
private fun DriverDetailsTopBarShimmer(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Profile image for transport
        ShimmerWithAvatarAndText(
            modifier = Modifier,
            avatarSize = ComponentDimensionTokens.profile
        )

        Column(
            modifier = Modifier.padding(start = DimensionTokens.medium)
        ) {
            // driver name & number plate
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Two equal-weight text-height blocks split by a medium gap stand in for the name
                // and number plate.
                ShimmerBox(
                    modifier = Modifier
                        .weight(1f)
                        .height(ComponentDimensionTokens.textHeight)
                )
                Spacer(modifier = Modifier.width(DimensionTokens.medium))
                ShimmerBox(
                    modifier = Modifier
                        .weight(1f)
                        .height(ComponentDimensionTokens.textHeight)
                )
            }

            Spacer(modifier = Modifier.height(DimensionTokens.medium))

            // Rating, Car Color & car brand model
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fixed-width block holds the rating's place, and the weighted spacer after it
                // pushes the swatch and car name placeholders right, as in the real row.
                ShimmerBox(
                    modifier = Modifier
                        .width(ComponentDimensionTokens.ratingWidth)
                        .height(ComponentDimensionTokens.small)
                )
                Spacer(modifier = Modifier.weight(1f))
                // A circular block stands in for the swatch.
                ShimmerBox(
                    modifier = Modifier
                        .size(ComponentDimensionTokens.small)
                        .clip(CircleShape)
                )
                Spacer(modifier = Modifier.width(DimensionTokens.medium))
                // A fixed-width block for the car name.
                ShimmerBox(
                    modifier = Modifier
                        .width(ComponentDimensionTokens.carNameWidth)
                        .height(ComponentDimensionTokens.small)
                )
            }
        }
    }
}

/**
 * The chat field takes weight 1f, so it fills whatever width the optional buttons leave, and
 * spacedBy adds a medium gap between the children that are present.
 */
@Composable
internal fun DriverDetailsBottomBar(
    modifier: Modifier = Modifier,
    driverDetail: DriverDetail,
    onChatClicked: () -> Unit,
    onCallClicked: () -> Unit,
    onSocialClicked: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(DimensionTokens.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Which hint and icon the field shows is chosen from chatReadState; both the read and
        // unread variants come from driverDetail.
        ChatField(
            modifier = Modifier.weight(1f),
            chatReadState = driverDetail.chatReadState,
            hint = driverDetail.hint,
            unReadHintText = driverDetail.unReadChatHint,
            chatIcon = driverDetail.chatIcon,
            unReadChatIcon = driverDetail.unReadChatIcon,
            onClick = onChatClicked
        )
        // The call button appears only when phone is non-null and non-empty; onCallClicked
        // receives no number, so the caller has to look it up itself.
        if (!driverDetail.phone.isNullOrEmpty()) {
            CircleButton(
                modifier = Modifier,
                icon = driverDetail.callIcon,
                onClick = onCallClicked,
            )
        }
        // The social button depends only on isWhatsAppEnabled, not on phone; for example an empty
        // phone with the flag true yields the chat field plus one button.
        if (driverDetail.isWhatsAppEnabled) {
            CircleButton(
                modifier = Modifier,
                icon = driverDetail.socialIcon,
                onClick = onSocialClicked,
            )
        }
    }
}

/**
 * Always shows two circular button placeholders, whichever buttons the real bar will end up
 * showing.
 */
@Composable
private fun DriverDetailsBottomBarShimmer(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(DimensionTokens.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted block stands in for the chat field at avatar height, and the two
        // avatar-sized circles after it stand in for the call and social buttons.
        ShimmerBox(
            modifier = Modifier
                .weight(1f)
                .height(ComponentDimensionTokens.avatar)
        )
        ShimmerBox(
            modifier = Modifier
                .size(ComponentDimensionTokens.avatar)
                .clip(CircleShape)
        )
        ShimmerBox(
            modifier = Modifier
                .size(ComponentDimensionTokens.avatar)
                .clip(CircleShape)
        )
    }
}

/**
 * A sample with every field set, including a phone number, so both the call and social buttons
 * appear.
 */
@Composable
private fun PreviewDriverDetails() {
    AppTheme {
        DriverDetails(
            driverDetail = DriverDetail(
                name = "Jordan Smith",
                numberPlate = "MU 221 HY",
                carColor = Color(4283657313),
                carName = "Polestar 200",
                isWhatsAppEnabled = true,
                phone = "+15550100"
            ),
            onChatClicked = {},
            onCallClicked = {},
            onSocialClicked = {}
        )
    }
}

/**
 * The loading placeholder on its own, inside the passenger theme.
 */
@Composable
private fun PreviewDriverDetailsShimmer() {
    AppTheme {
        DriverDetailsShimmer()
    }
}

/**
 * The top bar alone with a sample driver; the sample also sets the social flag, which this bar
 * does not read.
 */
@Composable
private fun PreviewDriverDetailsTopBar() {
    AppTheme {
        DriverDetailsTopBar(
            driverDetail = DriverDetail(
                name = "Jordan Smith",
                numberPlate = "MU 221 HY",
                carColor = Color(4283657313),
                carName = "Polestar 200",
                isWhatsAppEnabled = true
            )
        )
    }
}

/**
 * No phone is passed here, so whether the call button shows depends on DriverDetail's default
 * phone value.
 */
@Composable
private fun PreviewDriverProfileBottomComponent() {
    AppTheme {
        DriverDetailsBottomBar(
            driverDetail = DriverDetail(
                name = "Jordan Smith",
                numberPlate = "MU 221 HY",
                carColor = Color(4283657313),
                carName = "Polestar 200",
                isWhatsAppEnabled = true
            ),
            onChatClicked = {},
            onCallClicked = {},
            onSocialClicked = {}
        )
    }
}

/**
 * The profile image with a default DriverDetail's image and placeholder, at the size used in the
 * top bar.
 */
@Composable
private fun PreviewProfileImage() {
    AppTheme {
        val driverDetail = DriverDetail()
        ProfileImage(
            modifier = Modifier.size(ComponentDimensionTokens.profile),
            image = driverDetail.image,
            placeholder = driverDetail.placeholder
        )
    }
}

/**
 * The colour swatch by itself, wrapped in the passenger theme so the shadow and outline colours
 * resolve.
 */
@Composable
private fun PreviewCarColor() {
    AppTheme {
        CarColor(
            color = Color(4283657313)
        )
    }
}
