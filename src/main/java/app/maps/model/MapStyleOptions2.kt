package app.maps.model

import com.google.android.gms.maps.model.MapStyleOptions

/**
 * A map style, as JSON style options.
 */
class MapStyleOptions2(val options: MapStyleOptions)
