/*
 * Gson payload where @Transient keeps the file and its type out of the JSON, and isOrder is the
 * only required field, written as is_order_issue.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import java.io.File

data class ContactUs(
    @Transient val fileType : String? = null ,
    @Transient val file : File? = null ,
    @SerializedName("reason") val reason : String? = null ,
    @SerializedName("screen_name") val screen_name : String? = null ,
    @SerializedName("screen_id") val screen_id : String? = null ,
    @SerializedName("ride_id") val ride_id : String? = null ,
    @SerializedName("is_order_issue") val isOrder : Boolean
)
