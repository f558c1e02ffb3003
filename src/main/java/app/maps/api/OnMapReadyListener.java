/*
 * Callback handed a GoogleMapWrapper through onMapReady.
 */
package app.maps.api;

public interface OnMapReadyListener {
  void onMapReady(GoogleMapWrapper mapWrapper);
}
