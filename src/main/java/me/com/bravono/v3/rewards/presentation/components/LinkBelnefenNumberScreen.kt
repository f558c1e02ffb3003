/*
 * Renders the screen for linking a phone number to a Belnefen account and, once it is linked, for
 * redeeming points or booking a ride. It holds no business state of its own: every value comes
 * from uiState, isConnected and isLoading, and every user event goes out through onAction as an
 * EnterPointsAction. The text field shows only what uiState.belnefenNumber holds, so each edit
 * must come back through the state owner before it appears. The only local state is the focus
 * requester, a coroutine scope and a tap timestamp used by the trailing check icon.
 */
package me.com.bravono.v3.rewards.presentation.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.material3.MaterialTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.MaskVisualTransformation
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.v2.ui.account.activities.composeui.LeftToRightLayout
import me.com.bravono.v3.extensions.paddingBottomIfPreOreo
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.synetra.components.CircleButton
import me.com.synetra.components.ZalneviaActionCardWithoutTitle
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.ZalneviaToolbar
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.components.primaryInputTextFieldsFormatAble
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.SizeTokens
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.providers.LocalTranslations
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Shows one of two states, chosen by uiState.isNumberLinked. When it is false, the number field is
 * editable and the button sends OnLinkNumber. When it is true, the field is disabled and shows a
 * check icon, the redeem card appears, and the button books a ride.
 */
@Composable
fun LinkBelnefenNumberScreen(
    uiState: BelnefenState,
    onAction: (EnterPointsAction) -> Unit,
    isConnected: Boolean,
    isLoading: Boolean
) {
    // This scope is used only by the trailing icon's click handler, to run its delayed focus
    // request outside the click callback.
    val scope = rememberCoroutineScope()
    val locale = LocalTranslations.current
    val belnefenNumber = uiState.belnefenNumber
    val numberLinked = uiState.isNumberLinked
    val focusRequested = uiState.isFocusRequested
    val focusManager = LocalFocusManager.current

    val focusRequester = remember { FocusRequester() }
    // Focus is requested on every composition in which uiState.isFocusRequested is true, not just
    // once; this function does not reset the flag itself.
    if (focusRequested) {
        focusRequester.requestFocus()
    }

    // The system back gesture sends the same OnBackClick as the toolbar's back button, so both
    // paths reach one handler.
    BackHandler {
        onAction(EnterPointsAction.OnBackClick)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = LocalColorScheme.current.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This view always pads for the status bar, while the toolbar below pads only when
        // isConnected is true. When the device is offline, only this view's modifier carries the
        // status bar inset.
        NetworkConnectionView(Modifier.statusBarsPadding(), isConnected)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = DimensionTokens.spacingMedium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ZalneviaToolbar(
                Modifier
                    .statusBarsPaddingIf(isConnected),
                navigationIcon = {
                    CircleButton(
                        modifier = Modifier
                            .size(ComponentDimensionTokens.circleButtonSize)
                            .background(
                                LocalColorScheme.current.background,
                                CircleShape,
                            ),
                        icon = ComponentIndices.backIcon,
                        onClick = { onAction(EnterPointsAction.OnBackClick) },
                    )
                },
                icon = R.drawable.belnefen_icon,
                title = locale.translate("belnefen")
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(DimensionTokens.spacingMedium))
                ZalneviaText(
                    text = locale.translate("link_belnefen_account"),
                    style = MaterialTheme.typography.titleLarge,
                )
                Spacer(Modifier.height(DimensionTokens.spacingXSmall))
                ZalneviaText(
                    text = locale.translate("enter_your_phone_number_registered"),
                    style = MaterialTheme.typography.bodyMedium,
                )
                Spacer(Modifier.height(DimensionTokens.spacingSmall))
                LeftToRightLayout {
                    // The value is rebuilt from belnefenNumber on each composition with the cursor
                    // placed after the last character. The field keeps no text of its own, and the
                    // cursor always returns to the end after an edit.
                    primaryInputTextFieldsFormatAble(
                        modifier = Modifier.focusRequester(focusRequester),
                        value = TextFieldValue(belnefenNumber, TextRange(belnefenNumber.length)),
                        enabled = !numberLinked,
                        onValueChange = {
                            onAction(EnterPointsAction.OnHideError)
                            onAction(EnterPointsAction.OnEditNumber(it.text.filter { c -> c.isDigit() }.take(9)))
                        },
                        textStyle = MaterialTheme.typography.bodyLarge.copy(
                            color = LocalColorScheme.current.textPrimary
                        ),
                        trailingIcon = {
                            if (numberLinked)
                                Image(
                                    painter = painterResource(R.drawable.green_tik_icon),
                                    contentDescription = null,
                                    modifier = Modifier.composed {
                                        // Click without ripple; taps within 400 ms of the last one are ignored
                                        var lastClickTime by remember { mutableStateOf(0L) }
                                        // A null indication with its own remembered interaction
                                        // source makes the icon clickable without a ripple.
                                        clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                        ) {
                                            val currentTimeMillis = System.currentTimeMillis()
                                            // The first tap always passes because lastClickTime
                                            // starts at 0. For example, with taps at 1000 and 1300
                                            // ms, the second is ignored (300 < 400), and
                                            // lastClickTime stays 1000, so a tap at 1450 passes.
                                            if (currentTimeMillis - lastClickTime >= 400L) {
                                                onAction(EnterPointsAction.OnHideError)
                                                AnalyticsTracker.getInstance().trackEventName("Earn Registration")
                                                // The focus request runs in a coroutine 50 ms after
                                                // the tap instead of directly inside the click
                                                // callback.
                                                scope.launch {
                                                    delay(50L)
                                                    focusRequester.requestFocus()
                                                }
                                                // The timestamp is updated only for accepted taps,
                                                // so ignored taps do not extend the 400 ms window.
                                                lastClickTime = currentTimeMillis
                                            }
                                        }
                                    },
                                )

                        },
                        shape = RoundedCornerShape(SizeTokens.spacingSmall),
                        isError = uiState.errorMessage.isNotEmpty(),
                        errorMessage = uiState.errorMessage,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        visualTransformation = MaskVisualTransformation("## ### ####"),
                        contentPadding = PaddingValues(DimensionTokens.spacingDefault)
                    )
                }
                // The weighted spacer sits between the field and the bottom group (the redeem card
                // when present, then the button), taking whatever height the column leaves.
                Spacer(Modifier.weight(1f))
                // The redeem card is composed only in the linked state. Tapping it sends
                // OnBurnBannerClick, which is the only route to that action.
                if (numberLinked) {
                    ZalneviaActionCardWithoutTitle(
                        modifier = Modifier.padding(vertical = DimensionTokens.spacingMedium),
                        text = locale.translate("redeem_belnefen_points_to_top_up"),
                        gradientColors = listOf(LocalColorScheme.current.primary, MaterialTheme.colorScheme.onSurface),
                        leadingIconRes = ComponentIndices.redeemIcon,
                        onClick = { onAction(EnterPointsAction.OnBurnBannerClick) }
                    )
                }

                // The button is enabled only when the number is non-empty and no request is
                // loading. An empty number therefore blocks both linking and booking, and the
                // button shows its loading state while isLoading is true.
                primaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .paddingBottomIfPreOreo(DimensionTokens.spacingDefault)
                        .navigationBarsPadding()
                        .padding(bottom = DimensionTokens.spacingMedium),
                    text = if (numberLinked) locale.translate("book_a_ride") else locale.translate(
                        "confirm"
                    ),
                    textStyle = MaterialTheme.typography.labelLarge.copy(
                        color = LocalColorScheme.current.background
                    ),
                    enabled = belnefenNumber.isNotEmpty() && !isLoading,
                    isLoading = isLoading,
                    onClick = {
                        focusManager.clearFocus()
                        if (numberLinked) {
                            // The labeled return leaves the click lambda early, so in the linked
                            // state only OnBookRideClick is sent, never OnHideError or
                            // OnLinkNumber.
                            onAction(EnterPointsAction.OnBookRideClick)
                            return@primaryButton
                        }
                        onAction(EnterPointsAction.OnHideError)
                        onAction(EnterPointsAction.OnLinkNumber(belnefenNumber))
                    }
                )
            }
        }
    }
}

/**
 * The preview only wraps LinkBelnefenNumberScreenComposables.screenPreview in the passenger theme;
 * the screen content comes from that object, not from a state built here.
 */
@Composable
fun LinkBelnefenNumberScreenPreview() {
    AppTheme(LinkBelnefenNumberScreenComposables.screenPreview)
}
