/*
 * Shows the confirmation screen after a subscription succeeds, laid over a stretched background
 * image. The screen has three vertical sections: a header with the network banner, back button and
 * package image; a translated title and description; and a bottom explore button. All text comes
 * from the optional translation manager, and a missing manager or key yields empty strings. Null
 * click callbacks leave their buttons doing nothing.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.subscriptionsuccess

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import me.com.bravono.R
import me.com.bravono.infrastructure.firebase.TranslationManager
import me.com.bravono.onboarding.utlis.compose.backButtonView
import me.com.bravono.onboarding.utlis.compose.continueButtonForOnboarding
import me.com.bravono.onboarding.utlis.replacePlaceholder
import me.com.bravono.presentation.shared.activity.NetworkStatusBanner
import me.com.bravono.v2.ui.dashboard.composeViews.loadPicture
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.UserPackageResponse
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.AppTypography
import me.com.bravono.v2.ui.theme.PassengerAppTheme

@Composable
fun SubscriptionSuccessScreen(
    userPackage: UserPackageResponse? = null,
    translationManager: TranslationManager? = null,
    isNetworkConnected: Boolean = true,
    exploreButtonClick: (() -> Unit)? = null,
    onBackClick: (() -> Unit)? = null
) {
    // SpaceBetween keeps the header at the top, the button at the bottom and the text block
    // between them. FillBounds stretches the background to the full screen whatever its aspect
    // ratio.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(0f)
            .paint(painterResource(R.drawable.subs_detail_bg), contentScale = ContentScale.FillBounds),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            NetworkStatusBanner(isNetworkConnected = isNetworkConnected)
            Spacer(modifier = Modifier.height(40.dp))
            // A null onBackClick makes the tap a no-op through the safe call.
            backButtonView(Modifier.padding(start = 16.dp, end = 16.dp)) { onBackClick?.invoke() }
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 30.dp, end = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                // If the package or its image URL is null, painter stays null and the row renders
                // nothing but its padding. When a URL exists, the header icon resource is handed
                // to loadPicture as the fallback.
                val imageUrl = userPackage?.packages?.imageUrl
                val painter = imageUrl?.let { loadPicture(it, painterResource(R.drawable.jpro_header_icon)) }
                painter?.let {
                    Image(
                        painter = it,
                        contentDescription = "Image",
                        alignment = Alignment.TopCenter,
                        contentScale = ContentScale.FillWidth
                    )
                }
            }
        }
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            // The title contains a placeholder for the subscribed package's name
            val title = translationManager?.translate("subscription_success_title")
                ?.let { it.replacePlaceholder(userPackage?.packages?.name ?: "") } ?: ""
            Text(
                text = title,
                textAlign = TextAlign.Center,
                style = AppTypography.titleTextStyle.copy(fontSize = 26.sp)
            )
            // A missing translation renders an empty description rather than the raw key.
            Text(
                text = translationManager?.translate("subscription_success_description") ?: "",
                textAlign = TextAlign.Center,
                style = AppTypography.bodyTextStyle.copy(fontSize = 17.sp)
            )
        }
        Column(modifier = Modifier.padding(bottom = 40.dp)) {
            // The button label falls back to an empty string in the same way as the texts above.
            continueButtonForOnboarding(
                { exploreButtonClick?.invoke() },
                translationManager?.translate("explore_benefits") ?: "",
                AppColors.buttonColor(),
                true,
                false
            )
        }
    }
}

@Composable
fun SubscriptionSuccessScreenPreview() {
    PassengerAppTheme {
        Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.surface) {
            // With every other argument left at its default, this renders the offline state with
            // no image, empty texts and inert buttons.
            SubscriptionSuccessScreen(isNetworkConnected = false)
        }
    }
}
