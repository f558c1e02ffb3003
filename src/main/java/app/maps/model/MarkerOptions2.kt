package app.maps.model

import android.graphics.Bitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Options of a marker to be added with GoogleMapWrapper.addMarker.
 */
class MarkerOptions2(val options: MarkerOptions = MarkerOptions()) {
    fun position(position: LatLng): MarkerOptions2 = apply { options.position(position) }

    fun icon(bitmap: Bitmap): MarkerOptions2 =
        apply { options.icon(BitmapDescriptorFactory.fromBitmap(bitmap)) }

    fun zIndex(zIndex: Float): MarkerOptions2 = apply { options.zIndex(zIndex) }

    fun rotation(rotation: Float): MarkerOptions2 = apply { options.rotation(rotation) }

    fun visible(visible: Boolean): MarkerOptions2 = apply { options.visible(visible) }
}
