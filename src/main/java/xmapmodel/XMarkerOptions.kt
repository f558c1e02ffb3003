package xmapmodel

import android.graphics.Bitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/** Options of a marker to add to an [xmap.XMap]. */
class XMarkerOptions(val options: MarkerOptions) {

    fun position(position: LatLng): XMarkerOptions = apply { options.position(position) }

    fun icon(bitmap: Bitmap): XMarkerOptions = apply { options.icon(BitmapDescriptorFactory.fromBitmap(bitmap)) }
}
