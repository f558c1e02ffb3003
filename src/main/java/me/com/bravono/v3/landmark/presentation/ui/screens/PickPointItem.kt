/*
 * Renders one pickup/drop-off point as a radio button in a lazy list and reports a chosen point as
 * a map event. The button shows as selected when the point's coordinates equal selectedLatLng, and
 * a tap sends those same coordinates through SetSelectedPickUpPoint.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import app.map.event.MapEvent
import com.google.android.gms.maps.model.LatLng
import data.landmark.PickupDropOffPoints
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import me.com.synetra.components.ZalneviaRadioButton

internal class PickPointItem(
    private val points: List<PickupDropOffPoints>,
    private val selectedLatLng: LatLng,
    private val onEvent: (MapEvent) -> Unit,
) {

    @Composable
    fun ItemContent(
        items: LazyItemScope,
        index: Int,
    ) {
        // Null coordinates fall back to 0.0 both here and in selectPoint, so the selection check
        // and the sent event use matching values.
        ZalneviaRadioButton(
            selected = selectedLatLng == LatLng(
                points[index].latitude ?: 0.0,
                points[index].longitude ?: 0.0
            ),
            onClick = { selectPoint(onEvent, points, index) },
            radioButtonText = points[index].localPointName ?: "",
            showDivider = index != points.lastIndex
        )
    }

    private fun selectPoint(onEvent: (MapEvent) -> Unit, points: List<PickupDropOffPoints>, index: Int) {
        onEvent(
            MapEvent.SetSelectedPickUpPoint(
                LatLng(
                    points[index].latitude ?: 0.0,
                    points[index].longitude ?: 0.0
                )
            )
        )
    }
}
