/*
 * Turns a LandMarksModel into one polygon UI state per landmark, across all categories of its
 * distinct records. For each landmark the builder converts the polygon vertices to LatLng and tags
 * the state with a Base64 string of those coordinates. It also packs the ids, names and push texts
 * into a LandmarkParam. A remote-config flag, read during the build, decides which coordinates
 * become defaultCoordinates.
 */
package app.map.event

import android.util.Base64
import com.google.android.gms.maps.model.LatLng
import data.landmark.Coordinates
import data.landmark.LandMarksModel
import data.landmark.PickupDropOffPoints
import data.landmark.Polygon2
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.v3.landmark.data.model.LandmarkParam
import me.com.bravono.v3.landmark.data.model.landmarkresponse.Instructions

data class PolyGonUIState(
    val polyGon: List<LatLng>,
    val points: List<PickupDropOffPoints>,
    val uniqueTag: String,
    val name: String,
    val landmarkType: String,
    val landmarkParam: LandmarkParam,
    val instructions: List<Instructions>?=null,
    val defaultCoordinates: Coordinates?
) {
    companion object Factory {

        fun buildUiStates(
            landMarksModel: LandMarksModel?
        ): List<PolyGonUIState>? {

            // A null model gives null, not an empty list. Categories and their landmarks are
            // flattened in their existing order.
            return landMarksModel?.getDistinctRecords()
                ?.flatMap { category ->
                    category.landmarks.map {
                        val polygon = it.polygon.toLatLngs()
                        val pickupPoints = it.pickupDropOffPoints
                        // The tag depends only on the vertices, so landmarks with identical
                        // polygons get identical tags.
                        val id = encodeCoordinates(polygon)
                        val landmarkId=it.id.orEmpty()
                        val landmarkCategoryId=it.categorySlug.orEmpty()
                        val landmarkName=it.landmarkName.orEmpty()
                        val landmarkType= it.landmarkType.orEmpty()
                        // Name and address here come from the English fields, while the state's
                        // own name uses landmarkName. Every param is marked as used at "pickup".
                        val param=LandmarkParam(
                            landmarkId = landmarkId,
                            landmarkCategoryId= landmarkCategoryId,
                            landmarkName= it.landmarkNameEn,
                            landmarkAddress= it.landmarkAddressEn,
                            landmarkPushBody = it.getPushBody(),
                            landmarkPushTitle=it.getPushTitle(),
                            locationUsedAt = "pickup",
                            doorVisible = it.doorPointsVisible
                        )
                        val instructions=it.instructions
                        // The flag is read only while the states are built, so a later change has
                        // no effect until buildUiStates runs again.
                        val coordinates=if(RemoteConfigProvider.isLandmarkPhase2Enabled){
                            it.locationCoordinates
                        }else{
                            it.defaultCoordinates
                        }
                        PolyGonUIState(
                            polyGon = polygon,
                            points = pickupPoints,
                            uniqueTag = id,
                            name =landmarkName,
                            landmarkType= landmarkType,
                            landmarkParam = param,
                            instructions=instructions,
                            defaultCoordinates = coordinates
                        )
                    }
                }

        }



        // Base64 of all coordinates concatenated, used as the polygon's tag
        fun encodeCoordinates(list: List<LatLng>): String {
            var rawValue = ""
            list.forEach {
                // Numbers are appended with no separator. For example, the vertex (1.5, 2.0)
                // contributes "1.52.0".
                rawValue += "${it.latitude}${it.longitude}"
            }
            // With Base64.DEFAULT the encoded output ends with a newline and wraps long values, so
            // the tag includes those characters.
            return Base64.encodeToString(rawValue.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
        }

        fun ArrayList<Polygon2>?.toLatLngs(): List<LatLng> {
            return this?.map {
                // A missing latitude or longitude becomes 0.0, and a null list yields an empty
                // list.
                LatLng(it.latitude ?: 0.0, it.longitude ?: 0.0)
            } ?: emptyList()
        }

    }

}
