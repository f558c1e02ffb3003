/*
 * Renders the OTP entry step as a stateless composable that reads belnefenNumber, showResendOTP
 * and otpTimer from BelnefenState and reports every user input as an EnterPointsAction through
 * onAction. The masked number and its edit image come first, then a four-digit code field, an
 * optional error line and a resend row. The caller decides when the error line appears by passing
 * a non-empty otpError. The caller also decides which resend variant is shown through
 * showResendOTP.
 */
package me.com.bravono.v3.rewards.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.ImageResources
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.providers.LocalTranslations
import me.com.bravono.infrastructure.service.utils.MaskVisualTransformation
import me.com.bravono.v2.ui.account.activities.composeui.LeftToRightLayout
import me.com.synetra.components.ZalneviaOtpInputField
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun EnterOTPView(
    uiState: BelnefenState,
    onAction: (EnterPointsAction) -> Unit,
    otpError: String = ""
) {
    val translations = LocalTranslations.current
    // The mask only formats the displayed number. belnefenNumber is passed unchanged to the edit
    // and resend actions.
    val transformation = MaskVisualTransformation("## ### ####")
    // Only the text of the filtered result is kept; its offset mapping is not needed because this
    // text is display-only.
    val maskedNumber = transformation.filter(AnnotatedString(uiState.belnefenNumber)).text

    Column(modifier = Modifier.fillMaxWidth()) {
        ZalneviaText(translations.translate("enter_the_code"), style = MaterialTheme.typography.headlineSmall)
        Spacer(Modifier.height(DimensionTokens.xl))
        Row(verticalAlignment = Alignment.CenterVertically) {
            ZalneviaText(translations.translate("enter_otp_sent_to"), style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.width(DimensionTokens.xl))
            LeftToRightLayout {
                ZalneviaText("+966 $maskedNumber", style = MaterialTheme.typography.headlineSmall)
            }
            Spacer(Modifier.width(DimensionTokens.xxl))
            // Tapping the image sends OnEditClick with the unmasked number through plain
            // clickable, so unlike the resend controls repeated taps are not throttled.
            Image(
                painter = painterResource(2131231606),
                contentDescription = null,
                modifier = Modifier.clickable { onAction(EnterPointsAction.OnEditClick(uiState.belnefenNumber)) }
            )
        }
        Spacer(Modifier.height(DimensionTokens.base))
        LeftToRightLayout {
            Column {
                // Each change sends OnHideError before OnEditOTP so typing asks the caller to
                // clear the error. onOtpComplete sends only OnEditOTP, so a finished code is
                // reported again without a hide request.
                ZalneviaOtpInputField(
                    length = 4,
                    onOtpChange = {
                        onAction(EnterPointsAction.OnHideError)
                        onAction(EnterPointsAction.OnEditOTP(it))
                    },
                    onOtpComplete = { onAction(EnterPointsAction.OnEditOTP(it)) },
                    spacing = DimensionTokens.xl
                )
            }
        }
        // Only the emptiness of otpError is checked; its own text is never shown, and the fixed
        // translated message appears instead.
        if (otpError.isNotEmpty()) {
            Spacer(Modifier.height(DimensionTokens.xl))
            ZalneviaText(
                translations.translate("incorrect_code"),
                style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.error)
            )
        }
        Spacer(Modifier.height(DimensionTokens.xxxl))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Both branches keep the timer icon and spacing so the row keeps the same layout when
            // switching between the resend link and the countdown.
            if (uiState.showResendOTP) {
                // The icon and text get separate clickableDebounced modifiers, each with its own
                // 400 ms window, so tapping one and then the other quickly still sends
                // OnSubmitNumber twice. Resend reuses OnSubmitNumber with the stored number.
                Icon(
                    painter = painterResource(ImageResources.iconTimer),
                    contentDescription = null,
                    modifier = Modifier.clickableDebounced { onAction(EnterPointsAction.OnSubmitNumber(uiState.belnefenNumber)) },
                    tint = MaterialTheme.colorScheme.primary
                )
                Spacer(Modifier.width(DimensionTokens.xl))
                ZalneviaText(
                    translations.translate("resend_otp"),
                    modifier = Modifier.clickableDebounced { onAction(EnterPointsAction.OnSubmitNumber(uiState.belnefenNumber)) },
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.primary)
                )
            } else {
                // In the countdown branch nothing is clickable, and the icon uses the extended
                // rewards tint instead of primary.
                Icon(
                    painter = painterResource(ImageResources.iconTimer),
                    contentDescription = null,
                    tint = LocalColorScheme.current.rewards
                )
                Spacer(Modifier.width(DimensionTokens.xl))
                // The {s} placeholder is replaced with otpTimer as given; a translation without
                // the placeholder is shown unchanged.
                ZalneviaText(
                    translations.translate("resend_otp_in").replace("{s}", uiState.otpTimer),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

@Composable
fun EnterOTPViewPreview() {
    AppTheme {
        // Only the point and amount fields are set; the rest take BelnefenState defaults, and
        // otpError stays empty so the error line is hidden.
        EnterOTPView(
            BelnefenState(
                redeemPoints = "100",
                belnefenPoints = "1000",
                redeemAmount = "120.00",
            ),
            onAction = {}
        )
    }
}
