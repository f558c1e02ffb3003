package me.com.bravono.v3.sybelia.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavController
import app.places.RestaurantDTO
import app.sybelia.SybeliaHelper
import me.com.bravono.R
import me.com.bravono.v2.ui.dashboard.composeViews.loadPicture
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.common.CornerTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.SizeTokens

/**
 * One restaurant of the dine-out list: its first photo, name, rating and the menu banner. Tapping
 * the row asks the view model to resolve the restaurant's location as the ride destination; a
 * restaurant without a location does not react to taps.
 */
@Composable
fun RestaurantItem(
    restaurant: RestaurantDTO,
    navController: NavController,
    state: SybeLiaState,
    onAction: (SybeLiaAction) -> Unit
) {
    val location = restaurant.geometry?.location
    val photoUrl = SybeliaHelper.buildPhotoUrl(restaurant.fetchPhotos()?.firstOrNull()?.photoReference, null)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = location != null) {
                location?.let {
                    onAction(SybeLiaAction.GetAddressFromLocation(true, it.latitude, it.longitude))
                }
            }
    ) {
        photoUrl
            ?.let { loadPicture(url = it, placeholder = painterResource(R.drawable.image_placeholder)) }
            ?.let { painter ->
                Image(
                    painter = painter,
                    contentDescription = restaurant.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(SizeTokens.imageHeight)
                        .clip(RoundedCornerShape(CornerTokens.corner)),
                    contentScale = ContentScale.Crop
                )
            }
        ZalneviaText(
            text = restaurant.name.orEmpty(),
            modifier = Modifier.padding(top = DimensionTokens.spacingSmall),
            style = MaterialTheme.typography.titleMedium
        )
        // The rating line shows only when the place has a rating, with the number of ratings
        // after it when known, e.g. "4.5 (120)".
        restaurant.fetchRating()?.let { rating ->
            ZalneviaText(
                text = SybeliaHelper.formatRating(rating.toDouble()) +
                    (restaurant.fetchUserRatingsTotal()?.let { " ($it)" } ?: ""),
                style = MaterialTheme.typography.bodySmall
            )
        }
        BrowseMenuBanner(
            modifier = Modifier.padding(top = DimensionTokens.spacingSmall),
            restaurant = restaurant
        )
    }
}
