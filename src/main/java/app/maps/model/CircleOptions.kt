package app.maps.model

/**
 * Options of a circle to be added with GoogleMapWrapper.addCircle.
 */
class CircleOptions(
    val options: com.google.android.gms.maps.model.CircleOptions = com.google.android.gms.maps.model.CircleOptions()
)
