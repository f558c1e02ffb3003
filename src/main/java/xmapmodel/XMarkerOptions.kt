package xmapmodel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.DrawableRes
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/** Options of a marker to add to an [xmap.XMap]. */
class XMarkerOptions(val options: MarkerOptions) {

    fun position(position: LatLng): XMarkerOptions = apply { options.position(position) }

    fun icon(bitmap: Bitmap): XMarkerOptions = apply { options.icon(BitmapDescriptorFactory.fromBitmap(bitmap)) }
    fun icon(@DrawableRes resId: Int, context: Context): XMarkerOptions =
        icon(BitmapFactory.decodeResource(context.resources, resId) ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    fun rotation(rotation: Float): XMarkerOptions = apply { options.rotation(rotation) }
    fun flat(flat: Boolean): XMarkerOptions = apply { options.flat(flat) }
}
