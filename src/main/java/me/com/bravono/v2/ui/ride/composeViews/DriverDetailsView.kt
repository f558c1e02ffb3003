package me.com.bravono.v2.ui.ride.composeViews

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import me.com.bravono.infrastructure.firebase.TranslationManager
import ridemodel.RideModelV2

/**
 * The driver card of a ride: driver name, car and licence plate (a tap copies the plate) and a
 * chat button. For an order whose tooltip was not shown yet, a hint says the plate can be copied
 * while [shouldShowTooltip] is true.
 */
@Composable
fun DriverDetailsView(
    isOrder: Boolean,
    rideId: String,
    toolTipShownIds: List<String>,
    translationManager: TranslationManager,
    rideState: StateFlow<RideModelV2>,
    onCopyText: (String) -> Unit,
    onChatClicked: () -> Unit,
    onLinkClicked: (url: String?, isH5: Boolean, orderId: String?, orderState: String?) -> Unit,
    shouldShowTooltip: StateFlow<Boolean>
) {
    val ride = rideState.collectAsState().value
    val showTooltip = shouldShowTooltip.collectAsState().value
    val driver = ride.driver
    val car = driver?.car
    val plate = car?.licensePlate.orEmpty()

    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = driver?.name.orEmpty())
                Text(text = listOfNotNull(car?.color, car?.brand, car?.model).joinToString(" "))
            }
            Text(
                text = plate,
                modifier = Modifier.clickable(enabled = plate.isNotEmpty()) { onCopyText(plate) }
            )
        }
        if (isOrder && showTooltip && rideId !in toolTipShownIds) {
            Text(text = translationManager.translate("referral_copy_label"))
        }
        TextButton(onClick = onChatClicked) {
            Text(text = translationManager.translate("chat_with_driver"))
        }
    }
}
