package me.com.bravono.v2.common.utils

import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import me.com.bravono.application.EasyApp
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import java.util.Calendar
import java.util.concurrent.TimeUnit

object LocationHelper {

  /**
   * Updated only after the listener has been called, so the listener still sees the previous
   * value.
   */
  var cachedLocation: Location? = null;

  /**
   * Preference order is a fresh GPS fix, a fresh network fix, a stale GPS fix, a stale network
   * fix, the tracking service's last location, then an error. Each provider is read only if its
   * permission is granted.
   */
  private fun fetchLocation(
    locationManager: LocationManager, emitter: SingleEmitter<Location>
  ) {
    var gpsLocation: Location? = null
    if (ContextCompat.checkSelfPermission(
        EasyApp.app.applicationContext, android.Manifest.permission.ACCESS_FINE_LOCATION
      ) == PackageManager.PERMISSION_GRANTED
    ) {
      gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)

      // if gps location exists and it's not more than two hours old then return gps
      if (gpsLocation != null && gpsLocation.time > Calendar.getInstance().timeInMillis - TimeUnit.MILLISECONDS.convert(
          2L, TimeUnit.HOURS
        )
      ) {
        emitter.onSuccess(gpsLocation)
        return
      }
    }
    var networkLocation: Location? = null
    if (ContextCompat.checkSelfPermission(
        EasyApp.app.applicationContext, android.Manifest.permission.ACCESS_COARSE_LOCATION
      ) == PackageManager.PERMISSION_GRANTED
    ) {
      networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
    }

    // if network location exists and it's not more than two hours old then return network
    // else fall back to any known location
    if (networkLocation != null && networkLocation.time > Calendar.getInstance().timeInMillis - TimeUnit.MILLISECONDS.convert(
        2L, TimeUnit.HOURS
      )
    ) {
      emitter.onSuccess(networkLocation)
      return
    }
    val cached = LocationTrackingService.lastLocation
    if (gpsLocation != null) {
      emitter.onSuccess(gpsLocation)
    } else if (networkLocation != null) {
      emitter.onSuccess(networkLocation)
    } else if (cached != null) {
      emitter.onSuccess(cached)
    } else {
      emitter.onError(Throwable("No location available"))
    }
  }

  private fun notifyLocation(locationListener: LocationListener, location: Location?) {
    locationListener.onLocation(location)
    cachedLocation = location
  }

  /**
   * The error is dropped. The listener receives null and must handle it as "no location".
   */
  private fun notifyLocationError(
    locationListener: LocationListener, error: Throwable?
  ) {
    locationListener.onLocation(null)
  }

  fun requestLocation(
    locationManager: LocationManager, locationListener: LocationListener
  ) {
    // The fetch runs in the block passed to Single.create. A result goes to notifyLocation and an error
    // to notifyLocationError.
    Single.create<Location> { emitter -> fetchLocation(locationManager, emitter) }
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
        { location -> notifyLocation(locationListener, location) },
        { error -> notifyLocationError(locationListener, error) })
  }

  /**
   * Interface for location listener
   */
  interface LocationListener {

    /**
     * Fired on location
     * @param location Last updated location
     */
    fun onLocation(location: Location?)
  }
}
