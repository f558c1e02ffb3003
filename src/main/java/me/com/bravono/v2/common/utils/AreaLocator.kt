/*
 * Resolves the user's Area and reports it to an AreaListener, either from the device location or
 * from the country. With useLocation, LocationHelper fetches a location and LocationAreaCallback
 * looks it up by geohash through NetworkAreaCallback. A missing location, or a lookup failure that
 * is neither 403 nor -1, falls back to requestArea, which asks by country through AreaCallback.
 * AreaCallback ends the chain: it never retries and only maps a failure to onForbidden or
 * onNetworkUnavailable.
 */
package me.com.bravono.v2.common.utils

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.github.davidmoten.geo.GeoHash
import me.com.bravono.application.EasyApp
import me.com.bravono.models.Area
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.TopUpConfigEndpoint
import java.net.HttpURLConnection.HTTP_FORBIDDEN

object AreaLocator {

  /**
   * The LocationManager comes from the application context, while the passed context only travels
   * on to the endpoint and callbacks.
   */
  fun loadArea(useLocation: Boolean, areaListener: AreaListener, context: Context) {
    if (useLocation) {
      val locationManager =
        EasyApp.app.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
      LocationHelper.requestLocation(
        locationManager, LocationAreaCallback(context, areaListener)
      )
    }
    else {
      requestArea(context, areaListener)
    }
  }

  private fun requestArea(context: Context, areaListener: AreaListener) {
    TopUpConfigEndpoint().getAreaByCountry(context, AreaCallback(areaListener, context))
  }

  /**
   * Interface listener to handle events
   */
  interface AreaListener {

    /**
     * Forbidden, 403
     */
    fun onForbidden()

    /**
     * On network unavailable
     */
    fun onNetworkUnavailable()

    /**
     * On area load
     * @param area the area
     */
    fun onAreaLoaded(area: Area)
  }

  class LocationAreaCallback(
    private val context: Context, private val areaListener: AreaListener
  ) : LocationHelper.LocationListener {
    /**
     * A null location arrives when LocationHelper found nothing or failed, and it leads to the
     * country lookup.
     */
    override fun onLocation(location: Location?) {
      location?.let {
        val partner = TopUpConfigEndpoint()
        partner.getAreaByGeoHash(
          GeoHash.encodeHash(it.latitude, it.longitude),
          NetworkAreaCallback(areaListener, context)
        )
        // Because let is inline, this return leaves onLocation itself, so the country request
        // below is not also sent.
        return
      }
      requestArea(context, areaListener)
    }

    class NetworkAreaCallback(private val areaListener: AreaListener,private val context: Context) : ApiCallback<Area> {
      override fun onSucceed(apiResponseData: ApiResponseData<out Area>) {
        // A success without a model calls no listener method.
        apiResponseData.model?.let { areaListener.onAreaLoaded(it) }
      }

      override fun onFailed(apiResponseData: ApiResponseData<out Area>) {
        // Status -1 means no network, and 403 means forbidden. Any other code retries by country,
        // so a failed geohash lookup can still produce an area.
        when (apiResponseData.statusCode) {
          HTTP_FORBIDDEN -> areaListener.onForbidden()
          -1 -> areaListener.onNetworkUnavailable()
          else -> requestArea(context, areaListener)
        }
      }
    }
  }

  class AreaCallback(
    private val areaListener: AreaListener, private val context: Context
  ) : ApiCallback<Area> {
    override fun onSucceed(apiResponseData: ApiResponseData<out Area>) {
      apiResponseData.model?.let { areaListener.onAreaLoaded(it) }
    }

    override fun onFailed(apiResponseData: ApiResponseData<out Area>) {
      // Only status 0 with exactly this message counts as offline. 403 is reported as forbidden,
      // and every other failure is reported to the listener as unavailable.
      if (apiResponseData.statusCode == 0 && apiResponseData.messageText != null && apiResponseData.messageText == "No network available") {
        areaListener.onNetworkUnavailable()
      }
      else if (apiResponseData.statusCode == HTTP_FORBIDDEN) {
        areaListener.onForbidden()
      }
      else {
        areaListener.onNetworkUnavailable()
      }
    }
  }
}
