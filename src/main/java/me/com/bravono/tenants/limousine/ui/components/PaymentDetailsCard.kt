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
        // Collapsed by default, unlike the preview sample.
        DropdownWithIconAndTexts(
            modifier = modifier.fillMaxWidth(),
            icon = data.iconAlt,
            decodedIcon = null,
            titleText = data.paymentMethodAlt.lowercase(Locale.ROOT).replaceFirstChar {
                it.uppercase(Locale.ROOT)
            },
            rightTopText = "${data.totalAlt} ${data.currencyAlt}",
            details = listOf(
                PairFactory.of(stringResource(R.string.base_fare), "${data.baseAmountAlt} ${data.currencyAlt}"),
                PairFactory.of(
                    stringResource(R.string.tax_percentage, data.taxPercentageAlt.toString()),
                    "${data.taxAmountAlt} ${data.currencyAlt}"
                ),
                PairFactory.of(stringResource(R.string.discount), "${data.discountAlt} ${data.currencyAlt}"),
                PairFactory.of(stringResource(R.string.total), "${data.totalAlt} ${data.currencyAlt}")
            ),
            expandedByDefault = false
        )
    }
}

@Composable
fun FareBreakDownPreview() {
    FareBreakDown(
        data = FareBreakDownData(
            paymentMethodAlt = "CARD",
            totalAlt = "466.88",
            currencyAlt = "SAR",
            taxAmountAlt = "63.75",
            taxPercentageAlt = 15,
            baseAmountAlt = "450.00",
            discountAlt = 450.0,
            iconAlt = ComponentIndices.CARD_ICON
        )
    )
}
