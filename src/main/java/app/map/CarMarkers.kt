/*
 * Keeps Google map car markers in step with the latest list of nearby cars. syncCarMarkers first
 * removes the markers of cars that have left the list. It then updates or creates a marker for
 * each current car, showing only cars whose category equals the selected service. The caller's map
 * from car to marker is mutated in place and serves as state between calls.
 */
package app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.maps.api.GoogleMapWrapper
import app.maps.model.MapMarker
import me.com.bravono.R
import me.com.bravono.models.AroundCar

object CarMarkers {
    private const val TAG = "CarMarker"

    /**
     * The scaled bitmap has the same width and height as the decoded one. Each new marker starts
     * hidden at z-index 0, rotated to the car's bearing.
     */
    private fun createCarMarker(map: GoogleMapWrapper, car: AroundCar, context: Context?): MapMarker {
        var bMapCarByCar = BitmapFactory.decodeResource(context?.resources, R.drawable.img_car)
        bMapCarByCar = Bitmap.createScaledBitmap(bMapCarByCar, bMapCarByCar.width, bMapCarByCar.height, false)
        return map.addMarker(
            map.uiSettings.position(car.position)
                .icon(bMapCarByCar)
                .zIndex(0.0f)
                .rotation(car.bearing)
                .visible(false)
        )
    }

    fun syncCarMarkers(
        map: GoogleMapWrapper,
        carMarkers: MutableMap<AroundCar, MapMarker>,
        aroundCars: List<AroundCar>,
        service: String,
        context: Context?
    ): MutableList<MapMarker> {
        var marker: MapMarker?
        val listMarkerResult = mutableListOf<MapMarker>()
        // The loop iterates over a copy of the keys, so entries can be removed from carMarkers
        // without disturbing the iteration.
        for (car in HashSet<AroundCar>(carMarkers.keys)) {
            if (!aroundCars.contains(car)) {
                marker = carMarkers[car]
                marker?.remove()
                carMarkers.remove(car)
            }
        }
        for (car in aroundCars) {
            if (carMarkers.containsKey(car)) {
                marker = carMarkers[car]
                // The entry is removed and then put back with the current car object. This makes
                // the map key the latest instance rather than the earlier equal one. Only rotation
                // and visibility are refreshed here.
                carMarkers.remove(car)
                marker?.setRotation(car.bearing)
                if (car.category == service) {
                    marker?.setVisible(true)
                } else {
                    marker?.setVisible(false)
                }
            } else {
                marker = createCarMarker(map, car, context)
                // A new marker for another category stays hidden, as createCarMarker left it.
                if (car.category == service) {
                    marker.setVisible(true)
                }
            }
            marker?.setTag(TAG)
            if (marker != null) {
                carMarkers.put(car, marker)
                listMarkerResult.add(marker)
            }
        }
        // For example, with A and B stored and a list of B and C, A's marker is removed, B's is
        // updated and C's is created, giving a result of B and C.
        return listMarkerResult
    }
}
