/*
 * Callback given a clicked MapMarker; its boolean result returns to the caller.
 */
package app.maps.api;

import app.maps.model.MapMarker;

public interface OnMarkerClickListener {
  boolean onMarkerClick(final MapMarker marker);
}
