package app.maps.model

import com.google.android.gms.maps.model.PolygonOptions

/**
 * Options of a polygon to be added with GoogleMapWrapper.addPolygon.
 */
class PolygonOptions2(val options: PolygonOptions = PolygonOptions())
