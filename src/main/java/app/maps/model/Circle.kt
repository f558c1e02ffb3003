package app.maps.model

/**
 * A circle drawn on the map.
 */
class Circle(val circle: com.google.android.gms.maps.model.Circle) {
    fun remove() {
        circle.remove()
    }
}
