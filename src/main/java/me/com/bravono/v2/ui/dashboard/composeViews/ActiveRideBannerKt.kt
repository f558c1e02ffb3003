/*
 * Shows a tappable "go to your ride" banner on the dashboard. The banner appears only while the
 * dashboard is in its expanded presentation state and a ride is supplied, and it enters by sliding
 * up and fading in. Its content is a text column on the left (a translated title, then the car
 * model, a divider, an optional colour swatch and the brand) with a tinted arrow icon on the
 * right.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import me.com.bravono.models.Ride
import me.com.bravono.utils.parseHexColorOrNull
import me.com.bravono.v2.ui.ride.utils.DashboardState
import me.com.bravono.v3.postacceptance.presentation.ui.components.Divider
import me.com.synetra.components.ZalneviaText
import me.com.raltatia.repos.TranslationManager
import me.com.synetra.providers.LocalTranslations
import me.com.synetra.theme.common.AppIcons
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.CornerRadii
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.StrokeWidths
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun ActiveRideBanner(
    dashboardState: DashboardState,
    ride: Ride? = null,
    onClick: () -> Unit = {}
) {
    // The translation manager is read once here and passed down, so the private content composable
    // does not read the composition local itself.
    val translations = LocalTranslations.current

    // Both conditions must hold. During the exit animation the content can still be composed after
    // `ride` turns null, so the content below treats `ride` as nullable throughout.
    AnimatedVisibility(
        visible = dashboardState == DashboardState.EXPANDED_PRESENTATION && ride != null,
        // Slides in from a full banner height below its final position
        enter = slideInVertically(initialOffsetY = { it }) + fadeIn()
    ) {
        // The whole surface is the click target, and the outer vertical padding sits before
        // `clickable`, so that margin is not tappable.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(vertical = DimensionTokens.verticalPadding)
                .clickable(onClick = onClick),
            shape = RoundedCornerShape(CornerRadii.banner),
            color = LocalColorScheme.current.bannerBackground,
            elevation = 0.dp
        ) {
            ActiveRideBannerContent(translations, ride)
        }
    }
}

/**
 * Lays out the text column and the arrow. With `SpaceBetween`, the column stays at the start and
 * the arrow is pushed to the end.
 */
@Composable
private fun ActiveRideBannerContent(
    translations: TranslationManager,
    ride: Ride?,
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = DimensionTokens.horizontalPadding,
                vertical = DimensionTokens.verticalPadding
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {

            // `orEmpty` turns a missing ride, car or model into an empty label instead of printing
            // "null".
            val carModel = ride?.driverCar?.model.orEmpty()

            ZalneviaText(
                text = translations.translate("go_to_your_ride"),
                style = MaterialTheme.typography.headlineSmall.copy(
                    color = LocalColorScheme.current.textPrimary
                )
            )

            Spacer(Modifier.height(DimensionTokens.textSpacing))

            Row(verticalAlignment = Alignment.CenterVertically) {
                ZalneviaText(
                    text = carModel,
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = LocalColorScheme.current.textSecondary
                    )
                )

                Spacer(Modifier.width(DimensionTokens.itemSpacing))

                // This is a thin vertical bar whose height matches the colour swatch, so the
                // separator and the dot line up in the centred row.
                Divider(
                    Modifier
                        .background(Color.Gray)
                        .height(ComponentDimensionTokens.indicatorSize)
                        .width(DimensionTokens.dividerWidth)
                )

                Spacer(Modifier.width(DimensionTokens.itemSpacing))

                // The swatch is drawn only when this returns a colour. If it returns null, no dot
                // appears, but the spacers on both sides still render, so the gap between the
                // divider and the brand remains.
                val carColor = parseHexColorOrNull(ride?.driverCar?.colorHex)
                carColor?.let { color ->
                    Box(
                        Modifier
                            .size(ComponentDimensionTokens.indicatorSize)
                            .clip(CircleShape)
                            .background(color)
                            .border(StrokeWidths.border, Color.White, CircleShape)
                    )
                }

                Spacer(Modifier.width(DimensionTokens.dotSpacing))

                ZalneviaText(
                    text = ride?.driverCar?.brand.orEmpty(),
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = LocalColorScheme.current.textSecondary
                    )
                )
            }
        }

        Arrow()
    }
}

/**
 * The arrow is tinted with the primary text colour so that it matches the title in both light and
 * dark schemes.
 */
@Composable
private fun Arrow() {
    Image(
        painter = painterResource(AppIcons.arrow),
        contentDescription = "Arrow",
        colorFilter = ColorFilter.tint(LocalColorScheme.current.textPrimary)
    )
}
/**
 * Wraps its content in the passenger theme so the preview resolves the same theme values as the
 * real banner.
 */
@Preview(showBackground = true, backgroundColor = 0xFF142735, name = "Preview Panda Banner")
@Composable
fun PreviewBanner()
{
    AppTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
        }
    }
}
