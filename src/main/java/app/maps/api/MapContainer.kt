package app.maps.api

import hms.MapProvider
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import com.norvevik.XmsUtils

interface MapContainer {

    companion object MapFactory {

        fun create(context: Context, target: LatLng, zoom: Float): MapContainer {

            // Target and zoom reach the HMS provider and the plain map of a device with neither service.
            return if (XmsUtils.isHmsAvailable(context)) {
                MapProvider.Factory.create(target, zoom)
            } else if (XmsUtils.isGmsAvailable(context)) {
                MapFragment()
            } else {
                gms.MapProvider.create(target, zoom)
            }
        }
    }

    fun setCallback(callback: OnMapReadyListener)
    fun getFragment(): Fragment
    fun getView(): View?
}
