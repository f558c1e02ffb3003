/*
 * Shows a subscription detail screen with a modal bottom sheet on top that asks the user to
 * confirm cancelling. CancelSubscriptionContent hosts ManageSubscriptionDetailScreen as the
 * layout's background content. Its first callback opens the sheet, or calls onClose when the
 * package status is "in_active" or "expired". The sheet's title and description are filled from
 * the view model's package price and currency symbol, and CancelSubscriptionButtonView adds two
 * buttons that both hide the sheet. One sheet state and one coroutine scope are shared by the
 * background callbacks and the sheet buttons, so every show and hide runs in that scope.
 */
package me.com.bravono.v2.ui.sideMenu.subscription.cancelsubscription

import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import me.com.synetra.theme.common.Dimens
import kotlinx.coroutines.launch
import me.com.synetra.providers.LocalTranslations
import me.com.bravono.R
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.onboarding.utlis.fillPlaceholders
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionViewModel
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import me.com.synetra.theme.common.appFontFamily
import me.com.synetra.theme.common.bodyTextStyle
import me.com.synetra.theme.common.handleColor
import me.com.synetra.theme.common.neutralColor
import me.com.synetra.theme.common.primaryButtonTextStyle
import me.com.synetra.theme.common.primaryColor
import me.com.synetra.theme.common.scrimColor
import me.com.synetra.theme.common.secondaryButtonTextStyle

/**
 * Reads packageResponse and currencySymbol from the view model on each composition, so it shows
 * whatever values they hold then. onClose may be null, and then the close and inactive paths do
 * nothing beyond their tracking.
 */
@Composable
fun CancelSubscriptionContent(viewModel: SubscriptionViewModel, onClose: (() -> Unit)? = null) {
    val manager = LocalTranslations.current
    // remember keeps one tween object across recompositions, so the sheet state always gets the
    // same 400 ms animation with no start delay.
    val animationSpec = remember { tween<Float>(400, 0) }
    // The sheet starts hidden, and skipHalfExpanded = false leaves the half-expanded stop
    // available to the sheet.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        animationSpec = animationSpec,
        skipHalfExpanded = false,
    )
    // show() and hide() are suspend functions, so button callbacks must launch them in a scope
    // tied to this composition.
    val scope = rememberCoroutineScope()
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color.White)
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Drag handle
                Box(
                    modifier = Modifier
                        .padding(10.dp)
                        .width(36.dp)
                        .height(4.dp)
                        .background(handleColor, RoundedCornerShape(4.dp))
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_subscription_dark),
                    contentDescription = "Icon subscription wallet",
                    modifier = Modifier.size(50.dp)
                )
                // The title is one annotated string: the formatted price in primary color, then
                // the translated title in neutral color. fillPlaceholders gets the plain toString
                // of the price, for example "9.99" for 9.99, or an empty string when the response,
                // package or price is null.
                val title = buildAnnotatedString {
                    withStyle(titleTextStyle(primaryColor)) {
                        append(
                            CurrencyFormatter.format(
                                viewModel.packageResponse?.packages?.price,
                                viewModel.currencySymbol
                            )
                        )
                    }
                    withStyle(titleTextStyle(neutralColor)) {
                        append(
                            manager.translate("cancel_subscription_title")
                                .fillPlaceholders(viewModel.packageResponse?.packages?.price?.toString().orEmpty())
                        )
                    }
                }
                Text(
                    text = title,
                    textAlign = TextAlign.Center
                )
                // The description uses the same price string as the title, and likewise falls back
                // to an empty string when the price is missing.
                val originalDescription = manager.translate("cancel_subscription_description")
                val fee = viewModel.packageResponse?.packages?.price?.toString()
                val description = originalDescription.fillPlaceholders(fee.orEmpty())

                Text(
                    text = description,
                    modifier = Modifier.padding(horizontal = 20.dp),
                    textAlign = TextAlign.Center,
                    style = bodyTextStyle.copy(fontSize = 18.sp)
                )
                Spacer(modifier = Modifier.height(Dimens.verticalSpacing))
                // The Boolean passed to onCancel is ignored here. hide() is launched and event 1
                // is sent at once, without waiting for the sheet to finish hiding. onSave only
                // hides the sheet and sends nothing to the view model.
                CancelSubscriptionButtonView(
                    onCancel = {
                        scope.launch {
                            modalBottomSheetState.hide()
                        }
                        viewModel.sendEvent(1)
                    },
                    onSave = {
                        scope.launch {
                            modalBottomSheetState.hide()
                        }
                    },
                )
                // Pads the bottom by the navigation bar height so the buttons are not drawn under
                // the system bar.
                Spacer(modifier = Modifier.navigationBarsPadding())
            }
        },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        sheetBackgroundColor = Color.White,
        scrimColor = scrimColor
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            val currency = viewModel.currencySymbol
            val packageResponse = viewModel.packageResponse
            // observeAsState(true) treats the network as available until the LiveData emits its
            // first value.
            val networkConnectionAvailable = viewModel.networkConnectionObserver.observeAsState(true).value
            // The three trailing lambdas are passed by position: first opens the cancel sheet,
            // second sends event 999, third closes the screen.
            ManageSubscriptionDetailScreen(
                currency,
                packageResponse,
                networkConnectionAvailable,
                {
                    // The cancel sheet is only shown while the subscription is neither inactive nor expired
                    if (viewModel.packageResponse?.status != "in_active" &&
                        viewModel.packageResponse?.status != "expired"
                    ) {
                        // show() suspends until the sheet is shown, so the screen tag is set only
                        // after it opens. If the coroutine is cancelled first, the tag is never
                        // set.
                        scope.launch {
                            modalBottomSheetState.show()
                            UxCamTracker.tagScreen(ScreenTags.SUBSCRIPTION_CANCEL_SHEET_SCREEN)
                        }
                    } else {
                        onClose?.invoke()
                    }
                },
                {
                    viewModel.sendEvent(999)
                },
                {
                    // Tracking runs before onClose, so the close event is recorded even when
                    // onClose is null.
                    AnalyticsTracker.getInstance().trackSubscriptionDetailClosed()
                    onClose?.invoke()
                }
            )
        }
    }
}

/**
 * Lays out two equal-width buttons in a row: a bordered white cancel button and a filled primary
 * save button. Each button runs its callback only if that callback is non-null.
 */
@Composable
fun CancelSubscriptionButtonView(onCancel: ((Boolean) -> Unit)? = null, onSave: (() -> Unit)? = null) {
    val manager = LocalTranslations.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .border(1.dp, neutralColor, RoundedCornerShape(8.dp))
                .background(Color.White)
                .noRippleClickable {
                    // The cancel click is tracked before the callback runs, so it is logged even
                    // when onCancel is null. The callback always receives false.
                    AnalyticsTracker.getInstance().trackSubscriptionCancelClicked()
                    onCancel?.invoke(false)
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = manager.translate("cancel"),
                modifier = Modifier.padding(15.dp),
                style = secondaryButtonTextStyle
            )
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(primaryColor, RoundedCornerShape(8.dp))
                .noRippleClickable {
                    onSave?.invoke()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = manager.translate("save_more"),
                modifier = Modifier.padding(15.dp),
                style = primaryButtonTextStyle.copy(color = Color.White)
            )
        }
    }
}

/**
 * Shared span style for both parts of the cancel title, so the price and the text match in size,
 * weight and font and differ only in the color passed in.
 */
fun titleTextStyle(color: Color) =
    SpanStyle(
        color = color,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
    )
