/*
 * Renders a tappable banner that sends a rider to a restaurant's web menu. BrowseMenuBanner checks
 * the restaurant, its menu URL and its active flag, and draws nothing unless all three pass.
 * Otherwise it lays a row of text and a button over a stretched background image. The button's
 * click hands the URL and place id to trackAndOpenMenu, which logs an analytics event and then
 * opens the URL in WebViewActivity.
 */
package me.com.bravono.v3.sybelia.presentation.ui.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import me.com.bravono.R
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.presentation.shared.activity.WebViewActivity
import me.com.bravono.v2.common.utils.TextUtils2
import me.com.synetra.components.ZalneviaText
import me.com.raltatia.repos.TranslationManager
import app.places.RestaurantDTO
import me.com.synetra.theme.common.CornerTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalAppColors
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.StrokeTokens
import me.com.synetra.providers.LocalTranslations

@Composable
fun BrowseMenuBanner(
    modifier: Modifier = Modifier,
    restaurant: RestaurantDTO? = null,
) {
    // A null restaurant and a null URL both become an empty string here, which the isNotEmpty
    // check rejects before the web-URL check runs.
    val url = restaurant?.fetchQlubMenuUrl().orEmpty()
    // Comparing with != false treats a null flag as active, so only an explicit false hides the
    // banner. A null restaurant also gives true here, which is why the null check below is still
    // needed.
    val isActive = restaurant?.fetchQlubActive() != false
    val isValidUrl = url.isNotEmpty() && TextUtils2.isValidWebUrl(url)

    // Only shown when the restaurant's menu is not switched off and has a valid web URL
    if (restaurant == null || !isActive || !isValidUrl) {
        return
    }
    // Read during composition and captured by the click lambda, because composition locals cannot
    // be read inside onClick.
    val context = LocalContext.current
    val translations = LocalTranslations.current

    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(CornerTokens.corner())),
    ) {
        // matchParentSize makes the image fill the Box without taking part in its measuring, so
        // the Row alone sets the banner height. FillBounds stretches the picture to that size
        // without keeping its aspect ratio.
        Image(
            modifier = Modifier.matchParentSize(),
            painter = painterResource(id = R.drawable.restaurant_drawer_header_bg), // Background Image
            contentDescription = "Restaurant Image",
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.FillBounds,
        )
        Row(
            modifier =
                Modifier
                    .wrapContentHeight()
                    .padding(
                        horizontal = DimensionTokens.bannerHorizontalPadding(),
                        vertical = DimensionTokens.bannerVerticalPadding(),
                    ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text only the width left after the spacer and button. A long
            // translation wraps to two lines and then ellipsizes instead of pushing the button off
            // the banner.
            ZalneviaText(
                text = translations.translate("browse_menu"),
                modifier = Modifier.weight(1f),
                letterSpacing = (-0.02).em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.width(DimensionTokens.textButtonSpacing()))
            // restaurant is non-null here because of the early return above, so fetchPlaceId needs
            // no safe call.
            Button(
                onClick = { trackAndOpenMenu(context, url, restaurant.fetchPlaceId(), translations) },
                modifier = Modifier.height(SizeTokens.buttonHeight()),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                shape = RoundedCornerShape(CornerTokens.corner()),
                border = BorderStroke(StrokeTokens.stroke(), LocalAppColors.current.backgroundLevel1()),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                contentPadding = PaddingValues(horizontal = DimensionTokens.buttonHorizontalPadding()),
            ) {
                ZalneviaText(
                    text = translations.translate("view_menu"),
                    modifier = Modifier.padding(bottom = DimensionTokens.buttonTextBottomPadding()),
                    style = MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.primary),
                )
            }
        }
    }
}

/**
 * The tracking call runs before the activity launch is attempted. The intent sets no new-task
 * flag, so startActivity needs an Activity context.
 */
private fun trackAndOpenMenu(
    context: Context,
    url: String,
    placeId: String?,
    translations: TranslationManager,
) {
    EventTracker.trackEvent(
        eventName = CleverTapKeys.EventNames.qlubMenu,
        params = TrackingEvent(
            screenName = "ride_boarded_screen",
            eventDescription = "qlub_menu",
            poiCategoryId = placeId
        ),
    )
    val intent = Intent(context, WebViewActivity::class.java)
    // The extras use plain string keys, so changing a key here means changing it wherever these
    // extras are read.
    intent.putExtra("me.com.bravono.extra.URL", url)
    // The title and the screen name both get the same translated label.
    intent.putExtra("me.com.bravono.extra.TITLE", translations.translate("qlub_label"))
    intent.putExtra("me.com.bravono.extra.SCREEN_NAME", translations.translate("qlub_label"))
    context.startActivity(intent)
}
