/*
 * Shows a full-screen confirmation after a subscription is bought, drawn over a background image
 * stretched to fill the screen. Three stacked columns are pushed apart vertically: a header with
 * the network banner, back button and package icon; a centred title and description; and a bottom
 * action button. All shown data comes from the optional UserPackageResponse. A missing response
 * leaves the icon out and the name empty. Both callbacks are optional and run only when supplied:
 * the back button calls onDismiss and the bottom button calls onExploreBenefits.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.subscriptionsuccess

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import me.com.bravono.R
import me.com.bravono.onboarding.utlis.compose.backButtonView
import me.com.bravono.onboarding.utlis.compose.continueButtonForOnboarding
import me.com.bravono.onboarding.utlis.fillPlaceholders
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v2.ui.dashboard.composeViews.loadPicture
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.UserPackageResponse
import me.com.bravono.v3.extensions.paddingIf
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.synetra.providers.LocalTranslations as LocalTranslationManager
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.DimensionTokens

/**
 * Every parameter has a default, so the screen can be called with no arguments, as the preview
 * below does.
 */
@Composable
fun SubscriptionSuccessScreen(
    response: UserPackageResponse? = null,
    isConnected: Boolean = true,
    onExploreBenefits: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // The translations object is read once here and reused for the title, the description and the
    // button label.
    val localTranslations = LocalTranslationManager.current
    val painterId = painterResource(R.drawable.subscription_success_background)

    // SpaceBetween places the first child column at the top and the last at the bottom, with the
    // text column between them. FillBounds stretches the background to the column's size without
    // keeping its aspect ratio.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .zIndex(0f)
            .paint(painterId, contentScale = ContentScale.FillBounds),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // The back button's top spacing depends on isConnected, through paddingIf and
        // statusBarsPaddingIf; only its start padding is fixed.
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Network connection view
            NetworkConnectionView(
                Modifier.statusBarsPadding(),
                isConnected
            )
            // Back button
            backButtonView(
                modifier = Modifier
                    .padding(
                        start = DimensionTokens.horizontalMargin, top = 0.dp,
                        end = 0.dp, bottom = 0.dp
                    )
                    .paddingIf(!isConnected, DimensionTokens.topMargin)
                    .statusBarsPaddingIf(isConnected),
                onBackClick = { onDismiss?.invoke() })

            // Success image
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 30.dp, end = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                // The safe-call chain stops if response, packages or iconUrl is null, so no Image
                // is added and the centred Row stays empty. Otherwise loadPicture gets the URL
                // together with a local placeholder painter.
                response?.packages?.iconUrl?.let {
                    loadPicture(
                        url = it,
                        placeholder = painterResource(R.drawable.default_subscription_success)
                    )
                }?.let {
                    // This runs only when the painter from loadPicture is non-null; FillWidth
                    // scales the image to the Row's width.
                    Image(
                        painter = it,
                        contentDescription = "Image",
                        alignment = Alignment.TopCenter,
                        contentScale = ContentScale.FillWidth
                    )
                }
            }
        }

        Column(
            modifier = Modifier.padding(horizontal = 16.dp)
        ) {
            // fillPlaceholders puts the package name into the translated title template; the name
            // falls back to an empty string when the response or package is missing.
            Text(
                text = fillPlaceholders(
                    localTranslations.translate("subscription_success_title"),
                    response?.packages?.name ?: ""
                ),
                textAlign = TextAlign.Center,
                style = AppTypography.titleLarge.copy(fontSize = 26.sp)
            )
            Text(
                text = localTranslations.translate("subscription_success_description"),
                textAlign = TextAlign.Center,
                style = AppTypography.bodyLarge.copy(fontSize = 17.sp)
            )
        }


        // navigationBarsPadding keeps the button above the system navigation bar, and the bottom
        // margin is added on top of that inset.
        Column(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(bottom = DimensionTokens.bottomMargin)
        )
        {
            //show Explore Benefits button
            continueButtonForOnboarding(
                onClick = { onExploreBenefits?.invoke() },
                text = localTranslations.translate("explore_benefits"),
                color = AppColors.buttonBackground,
                true,
                false
            )
        }
    }
}

@Preview
@Composable
fun SubscriptionSuccessScreenPreview() {
    // The preview passes no arguments, so it shows the layout with no icon and an empty package
    // name in the title.
    AppTheme {
        SubscriptionSuccessScreen()
    }
}
