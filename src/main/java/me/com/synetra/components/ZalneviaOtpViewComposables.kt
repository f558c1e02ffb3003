/*
 * Holds shared composable lambdas for the OTP views. One is a decoration box that wraps the inner
 * text field. Two sample columns stack the display, view and field components, separated by
 * spacers. The second column differs from the first only in passing `isError = true` to the two
 * inputs.
 */
package me.com.synetra.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * Shared composable lambdas used by the OTP views in this package.
 */
object ZalneviaOtpViewComposables {

    /**
     * Decoration lambda that places the inner text field in a
     * wrap-content box.
     */
    val otpFieldLambda: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
        Box(modifier = Modifier.wrapContentSize()) {
            // The inner field appears only because this call runs, and the box sizes itself to it.
            innerTextField()
        }
    }

    /**
     * Sample column showing the OTP views in their default state.
     */
    val previewLambda2: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(LocalColorScheme.current.background)
                .padding(vertical = DimensionTokens.verticalPadding)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The four-character code matches `otpLength = 4`.
            ZalneviaOtpCodeText(otpLength = 4, code = "SmLK")
            // Padding on an empty Spacer applies to every side, so the gap is twice
            // `DimensionTokens.spacing` in each direction.
            Spacer(modifier = Modifier.padding(DimensionTokens.spacing))
            // No code is passed here, and the empty callback discards any change.
            ZalneviaOtpView(otpLength = 4, onCodeChanged = {})
            Spacer(modifier = Modifier.padding(DimensionTokens.spacing))
            // The fixed code paired with a no-op callback keeps the field showing the same value.
            ZalneviaOtpField(otpLength = 4, code = "SmjH", onCodeChanged = {})
        }
    }

    /**
     * Same sample column as [previewLambda2], with `isError = true`
     * on both OTP inputs.
     */
    val previewLambda3: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(LocalColorScheme.current.background)
                .padding(vertical = DimensionTokens.verticalPadding)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The display component takes no error flag, so it matches the default column.
            ZalneviaOtpCodeText(otpLength = 4, code = "SmLK")
            Spacer(modifier = Modifier.padding(DimensionTokens.spacing))
            ZalneviaOtpView(otpLength = 4, onCodeChanged = {}, isError = true)
            Spacer(modifier = Modifier.padding(DimensionTokens.spacing))
            ZalneviaOtpField(otpLength = 4, code = "SmjH", isError = true, onCodeChanged = {})
        }
    }
}
