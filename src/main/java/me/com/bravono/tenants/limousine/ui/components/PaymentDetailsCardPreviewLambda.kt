package me.com.bravono.tenants.limousine.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import me.com.synetra.theme.common.ComponentIndices
import app.util.PairFactory
import me.com.bravono.v3.ridehistory.presentation.ui.components.DropdownWithIconAndTexts

/**
 * Preview content for [DropdownWithIconAndTextsPreview].
 */
internal object PaymentDetailsCardPreviewLambda {
    @Composable
    fun PreviewContent() {
        // These are fixed sample values. initiallyExpanded is true so the preview shows the detail
        // rows without a tap. The row amounts are unrelated to subtitle.
        DropdownWithIconAndTexts(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 50.dp),
            iconRes = ComponentIndices.Icons.cashIcon(),
            title = "Cash",
            subtitle = "22 SAR",
            items =  listOf(
                PairFactory.of("Base Fare", "$10.00"),
                PairFactory.of("Distance", "$3.00"),
                PairFactory.of("Time", "$2.00")
            ),
            initiallyExpanded = true
        )
    }
}
