/*
 * Renders the screen for redeeming Belnefen points: an optional balance card, an amount field, an
 * OTP field, and a submit button. The composable holds no state of its own. It reads everything
 * from BelnefenState and the isLoading flag, and reports every user input as an EnterPointsAction
 * through onAction. The caller then updates uiState, and that drives the next recomposition. The
 * system back gesture and the toolbar chevron both send the same OnBackClick action, so the caller
 * alone decides how to navigate away.
 */
package me.com.bravono.v3.rewards.presentation.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.presentation.shared.activity.NetworkConnectionView
import me.com.bravono.utils.extensions.removeTrailingZeros
import me.com.bravono.v3.extensions.statusBarsPaddingIf
import me.com.synetra.components.CircleButton
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.ZalneviaToolbar
import me.com.synetra.components.PrimaryButton as primaryButton
import me.zalnevia.utilitysdk.util.CurrencyFormatter
import me.com.synetra.theme.common.buttonShape
import me.com.synetra.providers.LocalTranslations
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.IconResources
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun EnterBelnefenPointsScreen(
    uiState: BelnefenState,
    onAction: (EnterPointsAction) -> Unit,
    applyStatusBarPadding: Boolean,
    isLoading: Boolean
) {
    val translationManager = LocalTranslations.current
    // The currency comes from the AreaManager singleton, not from uiState. It is read again on
    // every recomposition and is used only to format the balance.
    val currencyCode = AreaManager.getInstance().currentArea.currencyCode
    // The amount and otp are read once per composition, so the submit lambda sends exactly the
    // values that were rendered.
    val amount = uiState.redeemAmount
    val otp = uiState.otp

    // The BackHandler intercepts the system back press so it goes through onAction like the
    // chevron, rather than popping the screen directly.
    BackHandler {
        onAction(EnterPointsAction.OnBackClick)
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(LocalColorScheme.current.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NetworkConnectionView(Modifier.statusBarsPadding(), applyStatusBarPadding)

        // The toolbar adds status-bar padding only when applyStatusBarPadding is true.
        // Display-cutout padding is always applied.
        ZalneviaToolbar(
            modifier = Modifier
                .statusBarsPaddingIf(applyStatusBarPadding)
                .windowInsetsPadding(WindowInsets.displayCutout)
                .padding(horizontal = DimensionTokens.screenPadding),
            navigationIcon = {
                CircleButton(
                    modifier = Modifier
                        .size(ComponentDimensionTokens.iconButtonSize)
                        .background(LocalColorScheme.current.background, buttonShape),
                    icon = IconResources.chevron_left,
                    onClick = {
                        onAction(EnterPointsAction.OnBackClick)
                    }
                )
            },
            title = translationManager.translate("redeem_belnefen")
        )

        // The weight makes this column fill the height left below the toolbar. The vertical scroll
        // keeps the fields reachable when they are taller than that space.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = DimensionTokens.screenPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(DimensionTokens.spacingLarge))

            if (uiState.showBelnefenBalance) {
                // The balance is held as a string. It is trimmed before formatting with the area
                // currency, and trailing zeros are stripped from the formatted result.
                BelnefenBalanceView(
                    CurrencyFormatter.formatPrice(
                        price = uiState.belnefenBalance.trim(),
                        areaCurrency = currencyCode
                    ).removeTrailingZeros()
                )
                Spacer(Modifier.height(DimensionTokens.spacingLarge))
            }

            ZalneviaText(

                text = translationManager.translate("enter_amount"),
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(Modifier.height(DimensionTokens.spacingMedium))

            // The balance is passed as an Int. A blank or non-integer string such as "12.5" fails
            // toIntOrNull and becomes 0.
            EnterPointsView(
                onAction,
                amount,
                uiState.belnefenBalance.trim().toIntOrNull() ?: 0,
                uiState.errorMessage
            )

            // The hint about redeemed points is hidden whenever there is an amount error message,
            // so the hint and the error never show together.
            if (uiState.errorMessage.isEmpty()){
                ZalneviaText(
                    text = translationManager.translate("your_redeemed_belnefen_points"),
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = LocalColorScheme.current.textSecondary
                    )
                )
            }

            Spacer(Modifier.height(DimensionTokens.spacingSmall))

            // EnterOTPView gets the whole state plus the OTP error string as a separate argument.
            EnterOTPView(uiState, onAction, uiState.otpErrorMessage)
            // Pushes the button to the bottom of the column
            Spacer(Modifier.weight(1f))
            // Submit is enabled only when the amount is non-empty, the OTP has exactly 4
            // characters after spaces are removed, and no request is loading. For example, "12 34"
            // becomes "1234" and enables the button, while "123" keeps it disabled. The loading
            // check also blocks a second tap while a request is in flight.
            primaryButton(
                text = translationManager.translate("top_up"),
                onClick = {
                    onAction(EnterPointsAction.OnSubmitOTP(amount, otp))
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = DimensionTokens.spacingLarge)
                    .navigationBarsPadding()
                    .padding(
                        top = DimensionTokens.topPadding,
                        bottom = DimensionTokens.screenPadding
                    ),
                enabled = amount.isNotEmpty() && otp.replace(" ", "")
                    .length == 4 && !isLoading,
                isLoading = isLoading,
                textStyle = MaterialTheme.typography.headlineMedium.copy(
                    color = LocalColorScheme.current.background
                )
            )
        }

    }
}
/**
 * The preview renders the screen with a default BelnefenState and a no-op action handler, so taps
 * in the preview change nothing.
 */
@Preview(showBackground = true)
@Composable
fun EnterBelnefenPointsScreenPreview() {
    AppTheme {
        EnterBelnefenPointsScreen(
            uiState = BelnefenState(),
            onAction = {},
            applyStatusBarPadding = true,
            isLoading = false
        )
    }
}
