package xmap

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

/**
 * The map fragment of the ride screens, opened at a start point and zoom.
 */
class XMapFragment private constructor(private val mapFragment: SupportMapFragment) {

    /** The fragment to add to the screen. */
    fun fragment(): Fragment = mapFragment

    /** The map's view, or null before the fragment has made it. */
    fun getView(): android.view.View? = mapFragment.view

    fun getMapAsync(callback: XMapReadyCallback) {
        mapFragment.getMapAsync { callback.onMapReady(XMap(it)) }
    }

    companion object {
        @JvmStatic
        fun newInstance(context: Context, target: LatLng, zoom: Float): XMapFragment {
            val options = GoogleMapOptions().camera(CameraPosition.fromLatLngZoom(target, zoom))
            return XMapFragment(SupportMapFragment.newInstance(options))
        }
    }
}
