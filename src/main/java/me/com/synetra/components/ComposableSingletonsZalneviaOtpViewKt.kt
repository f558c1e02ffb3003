/*
 * Holds three composable lambdas as values of one object, so each is built once when the object is
 * first used rather than on every call site. The first wraps a supplied inner text field in a
 * content-sized Box and centers it. The other two build the same column on the theme background,
 * stacking a label, a field and an input for a four-character code with spacing between them.
 */
package me.com.synetra.components

import android.util.Log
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
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.Spacing

public object ComposableSingletonsZalneviaOtpViewKt {

    // Decoration box that centers the inner text field.
    public val lambda1: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
        Box(
            modifier = Modifier.wrapContentSize(),
            contentAlignment = Alignment.Center
        ) {
            // The caller's field is drawn inside the box, so the box adds only sizing and
            // centering around it.
            innerTextField()
        }
    }

    public val lambda2: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(LocalExtendedColorsScheme.current.background)
                .padding(vertical = Spacing.screenPadding)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // All three composables in this column get an otpLength of 4, and each fixed value
            // here is exactly four characters long.
            ZalneviaOtpLabel(otpLength = 4, value = "SmLK")
            Spacer(Modifier.padding(Spacing.itemSpacing))
            // Each value this field reports goes to the debug log under the ZalneviaOtpView tag.
            ZalneviaOtpField(otpLength = 4, onValueChange = { Log.d("ZalneviaOtpView", it) })
            Spacer(Modifier.padding(Spacing.itemSpacing))
            // A fixed value with an empty change handler means nothing in this column updates what
            // the input shows.
            ZalneviaOtpInput(otpLength = 4, value = "SmjH", onValueChange = {})
        }
    }

    /**
     * Builds the same column as lambda2, step for step.
     */
    public val lambda3: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(LocalExtendedColorsScheme.current.background)
                .padding(vertical = Spacing.screenPadding)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ZalneviaOtpLabel(otpLength = 4, value = "SmLK")
            Spacer(Modifier.padding(Spacing.itemSpacing))
            ZalneviaOtpField(otpLength = 4, onValueChange = { Log.d("ZalneviaOtpView", it) })
            Spacer(Modifier.padding(Spacing.itemSpacing))
            ZalneviaOtpInput(otpLength = 4, value = "SmjH", onValueChange = {})
        }
    }
}
