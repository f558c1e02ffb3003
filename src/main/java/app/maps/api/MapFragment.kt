package app.maps.api

import androidx.fragment.app.Fragment

/**
 * This is the non-HMS container; Fragment.getView() satisfies MapContainer.getView().
 */
class MapFragment : Fragment(), MapContainer {
    override fun getFragment() = this

    override fun setCallback(callback: OnMapReadyListener) {
    }
}
