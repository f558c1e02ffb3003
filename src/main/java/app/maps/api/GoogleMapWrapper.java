/*
 * Map abstraction covering camera movement and listeners, markers, polylines, polygons and
 * circles, styling, UI toggles and conversion between screen and map coordinates. The two static
 * $default helpers supply the default argument for setMapStyle and createMapStyleOptions: when the
 * mask has the value 2 set they pass false in place of the given flag, and a non-null handler is
 * rejected. The one-argument default overloads also pass false, so both routes agree on the
 * default. Camera, click and load events arrive through the nested single-method listener
 * interfaces.
 */
package app.maps.api;

import app.maps.model.CameraPosition;
import app.maps.model.Circle;
import app.maps.model.CircleOptions;
import app.maps.model.MapMarker;
import app.maps.model.MapStyleOptions2;
import app.maps.model.MarkerOptions2;
import app.maps.model.Polygon2;
import app.maps.model.PolygonOptions2;
import app.maps.model.Polyline2;
import app.maps.model.PolylineBuilder;
import app.maps.model.PolylineOptions2;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import kotlin.Pair;

public interface GoogleMapWrapper {
  // Uses false for isDarkMode when bit 2 of the mask is set.
  static MapStyleOptions2 createMapStyleOptions$default(
      final GoogleMapWrapper map,
      final Context context,
      final boolean isDarkMode,
      final int mask,
      final Object handler) {
    // A non-null handler means a super call with defaults, which is not supported and throws.
    if (handler != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createMapStyleOptions");
    }
    // With mask 2 and isDarkMode true, (2 & 2) is nonzero so false is passed; with mask 0 the
    // given true is kept.
    return map.createMapStyleOptions(context, (mask & 2) != 0 ? false : isDarkMode);
  }

  // Uses false for isDarkModeOn when bit 2 of the mask is set.
  static boolean setMapStyle$default(
      final GoogleMapWrapper map,
      final MapStyleOptions2 options,
      final boolean isDarkModeOn,
      final int mask,
      final Object handler) {
    if (handler != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setMapStyle");
    }
    // Same rule as above: mask 3 passes false, mask 1 passes isDarkModeOn unchanged.
    return map.setMapStyle(options, (mask & 2) != 0 ? false : isDarkModeOn);
  }

  void moveCamera(final LatLng location, final float zoom);

  void animateCamera(final CameraPosition cameraPosition, final int durationMs);

  void animateCameraTo(final LatLng location, final float zoom);

  void stopAnimation();

  void setOnCameraIdleListener(final OnCameraIdleListener listener);

  void setOnCameraMoveStartedListener(final OnCameraMoveStartedListener listener);

  void setOnCameraMoveListener(final OnCameraMoveListener listener);

  MapMarker addMarker(final MarkerOptions2 options);

  void clear();

  PolylineOptions2 newPolylineOptions();

  Polyline2 addPolyline(final PolylineOptions2 options);

  Polygon2 addPolylineBetween(
      final PolygonOptions2 options, final LatLng from, final LatLng to);

  void setPadding(final int left, final int top, final int right, final int bottom);

  void setLocationBias(final LatLng location);

  Pair toScreenCoordinates(
      final double latitude, final double longitude);

  Pair toMapPoint(final int x, final int y);

  Circle addCircle(CircleOptions circleOptions);

  CircleOptions createCircleOptions();

  void setMapToolbarEnabled(final boolean enabled);

  void setCenter(final LatLng center);

  LatLng getCenter();

  void setZoomGesturesEnabled(final boolean enabled);

  void setMyLocationEnabled(final boolean enabled);

  void setMyLocationButtonEnabled(final boolean enabled);

  void setCompassEnabled(final boolean enabled);

  void setIndoorEnabled(final boolean enabled);

  void setBuildingsEnabled(final boolean enabled);

  void setTrafficEnabled(final boolean enabled);

  void setMinZoomPreference(final float minZoom);

  boolean setMapStyle(final MapStyleOptions2 options, final boolean isDarkModeOn);

  /**
   * Passing false matches the value the $default helper uses.
   */
  default boolean setMapStyle(final MapStyleOptions2 options) {
    return setMapStyle(options, false);
  }

  float getZoomLevel();

  PolygonOptions2 getDefaultOptions();

  Polygon2 addPolygon(final PolygonOptions2 polygonOptions);

  void setOnMapLoadedListener(final OnMapLoadedListener listener);

  void setOnMarkerClickListener(final OnMarkerClickListener listener);

  void onResume();

  LatLng getCameraTarget();

  void reset();

  CameraPosition getCameraPosition();

  MarkerOptions2 getUiSettings();

  PolylineBuilder getProjection();

  MapStyleOptions2 createMapStyleOptions(
      final Context context, final boolean isDarkMode);

  /**
   * Uses the same false default as createMapStyleOptions$default.
   */
  default MapStyleOptions2 createMapStyleOptions(final Context context) {
    return createMapStyleOptions(context, false);
  }

  interface OnCameraMoveListener {
    void onCameraMove();
  }

  interface OnMapLoadedListener {
    void onMapLoaded();
  }

  interface OnCameraIdleListener {
    void onCameraIdle();
  }

  interface OnCameraMoveStartedListener {
    /**
     * The reason code is handed through as a plain int.
     */
    void onCameraMoveStarted(int reason);
  }
}
