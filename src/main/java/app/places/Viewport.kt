/*
 * Pairs the northeast and southwest corners read by Gson; constructed defaults are empty corners,
 * not null.
 */
package app.places

import com.google.gson.annotations.SerializedName

data class Viewport(
    @SerializedName("northeast") var northeast: Northeast? = Northeast(),
    @SerializedName("southwest") var southwest: Southwest? = Southwest()
)
