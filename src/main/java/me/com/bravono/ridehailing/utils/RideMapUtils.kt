package me.com.bravono.ridehailing.utils

import android.content.Context
import me.com.bravono.models.AroundCar
import me.com.bravono.utils.Utils
import xmap.XMap
import xmapmodel.XMarker

/** Map helpers of the ride screens. */
object RideMapUtils {

    /**
     * Shows the cars of [service] among [cars] on [map]: [markers] keeps one marker per car shown;
     * cars that left the list, or are of another service, lose theirs.
     */
    @JvmStatic
    fun showCars(map: XMap, markers: HashMap<AroundCar, XMarker>, cars: List<AroundCar>, service: String, context: Context) {
        val shown = cars.filter { it.category == service && it.position != null }
        for (car in markers.keys.filter { it !in shown }) {
            markers.remove(car)?.remove()
        }
        for (car in shown) {
            val marker = markers.remove(car)
            if (marker != null) {
                marker.setPosition(car.position)
                marker.rotation(car.bearing)
                markers[car] = marker
            } else {
                map.addMarker(
                    map.markerOptions().position(car.position).rotation(car.bearing).flat(true)
                        .icon(Utils.resizeMapIcon(context, "ic_car_black", 40, 40))
                )?.let { markers[car] = it }
            }
        }
    }
}
