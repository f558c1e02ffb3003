/*
 * Model of one estimated price range: an int id and lower and upper bounds kept as strings. It
 * converts to and from org.json objects under the same keys Gson uses.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName
import org.json.JSONException
import org.json.JSONObject

data class OrderEstimatedPrice(
    @SerializedName("id")
    val id: Int,
    @SerializedName("lower_bound")
    val lower_bound: String,
    @SerializedName("upper_bound")
    val upper_bound: String
) {

    companion object {

        @JvmStatic
        fun parseJson(json: JSONObject?): OrderEstimatedPrice {
            // A null object yields the placeholder id -1 with empty bounds. A missing or mistyped
            // key returns the same placeholder below, so callers cannot tell the two cases apart.
            if (json == null)
                return OrderEstimatedPrice(
                    -1,
                    "",
                    ""
                )

            return try {
                val id = json.getInt("id")
                val lowerBound = json.getString("lower_bound")
                val upperBound = json.getString("upper_bound")

                OrderEstimatedPrice(id, lowerBound, upperBound)

            } catch (e: JSONException) {
                e.printStackTrace()
                OrderEstimatedPrice(
                    -1,
                    "",
                    ""
                )
            }

        }
    }

    /**
     * Writes the three keys that parseJson reads, so parseJson(toJson()) rebuilds an equal object.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("id", id)
        json.put("lower_bound", lower_bound)
        json.put("upper_bound", upper_bound)
        return json
    }
}
