/*
 * Renders a fare breakdown inside a collapsible dropdown, themed with the passenger theme, plus
 * two preview composables. FareBreakDown turns the payment method into a capitalized title, shows
 * the total as the subtitle and lists base fare, tax, discount and total rows, each suffixed with
 * the currency.
 */
package me.com.bravono.tenants.limousine.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.booking2.FareBreakDownData
import me.com.synetra.theme.common.ComponentIndices
import app.util.PairFactory
import java.util.Locale
import me.com.bravono.R
import me.com.bravono.v3.ridehistory.presentation.ui.components.DropdownWithIconAndTexts
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@Composable
fun DropdownWithIconAndTextsPreview() {
    AppTheme {
        PaymentDetailsCardPreviewLambda.PreviewContent()
    }
}

@Composable
fun FareBreakDown(modifier: Modifier = Modifier, data: FareBreakDownData) {
    AppTheme {
        DropdownWithIconAndTexts(
            modifier = modifier.fillMaxWidth(),
            iconRes = data.icon,
            title = data.paymentMethod.lowercase(Locale.ROOT).replaceFirstChar {
                it.uppercase(Locale.ROOT)
            },
            subtitle = "${data.total} ${data.currency}",
            items = listOf(
                PairFactory.of(stringResource(R.string.base_fare), "${data.baseAmount} ${data.currency}"),
                PairFactory.of(
                    stringResource(R.string.tax_percentage, data.taxPercentage.toString()),
                    "${data.taxAmount} ${data.currency}"
                ),
                PairFactory.of(stringResource(R.string.discount), "${data.discount} ${data.currency}"),
                PairFactory.of(stringResource(R.string.total), "${data.total} ${data.currency}")
            ),
            initiallyExpanded = false
        )
    }
}

@Composable
fun FareBreakDownPreview() {
    // Traced: the subtitle and the last row both read "466.88 SAR"; discount is a Double, so its
    // row shows "450.0 SAR".
    FareBreakDown(
        data = FareBreakDownData(
            paymentMethod = "CARD",
            total = "466.88",
            currency = "SAR",
            taxAmount = "63.75",
            taxPercentage = 15,
            baseAmount = "450.00",
            discount = 450.0,
            icon = ComponentIndices.CARD_ICON
        )
    )
}
