/*
 * Builds two ride-history placeholders: an empty screen and a loading shimmer. The empty screen
 * shows an image, a title and a button. Its texts and click intent come from string resources and
 * a tenant-specific intent when a tenant is supplied, and from the caller's text lookup and the
 * ride-request intent when it is not. The shimmer stacks two sections, each made of a heading bar
 * and three avatar rows. Each composable has a preview wrapped in the app theme.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import me.com.bravono.R
import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.v3.ridehistory.data.models.RideHistoryIntent
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.ShimmerWithAvatarAndTexts
import me.com.synetra.components.ShimmerWithText
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.ImageResources
import me.com.synetra.theme.common.appTypography

@Composable
fun RideHistoryEmptyScreen(modifier: Modifier = Modifier, text: (String) -> String, onAction: (RideHistoryIntent) -> Unit, tenant: Tenant? = null) {
    // The two texts are chosen by the same tenant check, so both always come from the same source:
    // string resources when a tenant is given, otherwise the caller's text function called with
    // fixed keys.
    val title = if (tenant != null) stringResource(R.string.failed_to_load_orders) else text("no_recent_rides")
    val buttonText = if (tenant != null) stringResource(R.string.place_orders) else text("request_ride")

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // Although the column aligns children to the start, this image and the title below align
        // themselves to the horizontal centre.
        Image(
            painter = painterResource(id = ImageResources.emptyStateImage),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = DimensionTokens.horizontalPadding)
                .align(Alignment.CenterHorizontally)
        )


        ZalneviaText(
            text = title,
            modifier = Modifier.padding(vertical = DimensionTokens.titleVerticalPadding)
                .align(Alignment.CenterHorizontally),
            style = appTypography.titleStyle
        )

        Spacer(modifier = Modifier.height(ComponentDimensionTokens.contentSpacing))

        // Padding is applied after fillMaxWidth, so the button keeps the full width and its
        // content is inset by the horizontal padding on each side.
        primaryButton(
            text = buttonText,
            onClick = {
                if (tenant != null) {
                    // The non-null tenant from the parameter goes into the intent, and the second
                    // argument is always null here.
                    onAction(RideHistoryIntent.OnTenantItemClicked(tenant, null))
                } else {
                    onAction(RideHistoryIntent.OnRequestRideClicked)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(ComponentDimensionTokens.buttonHeight)
                .padding(horizontal = DimensionTokens.horizontalPadding)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RideHistoryEmptyScreenPreview() {
    // With the identity lookup and no tenant, the preview shows the raw keys "no_recent_rides" and
    // "request_ride", and the button sends the ride-request intent.
    AppTheme { RideHistoryEmptyScreen(text = { it }, onAction = {}) }
}

// Shimmer UI
@Composable
fun RideHistoryShimmer(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, then the horizontal padding, so any size the caller sets
    // includes that padding.
    Column(
        modifier = modifier
            .padding(horizontal = DimensionTokens.horizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Children are built from a fresh Modifier, so the caller's modifier applies only to the
        // column.
        Spacer(modifier = Modifier.height(ComponentDimensionTokens.topSpacing))

        // Heading
        ShimmerWithText(
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(modifier = Modifier.height(height = ComponentDimensionTokens.contentSpacing))
        // The row count is fixed at three, so the placeholder never reflects how many rides will
        // actually load.
        repeat(3) {
            ShimmerWithAvatarAndTexts(
                modifier = Modifier.padding(vertical = DimensionTokens.itemVerticalPadding)
            )
        }

        // The wider section spacing marks the start of the second heading-and-rows group, which
        // matches the first group.
        Spacer(modifier = Modifier.height(height = ComponentDimensionTokens.sectionSpacing))
        ShimmerWithText(
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(height = ComponentDimensionTokens.contentSpacing))

        // Ride cards shimmer
        repeat(3) {
            ShimmerWithAvatarAndTexts(
                modifier = Modifier.padding(vertical = DimensionTokens.itemVerticalPadding)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun RideHistoryShimmerPreview() {
    AppTheme { RideHistoryShimmer() }
}
