/*
 * Declares a Retrofit multipart POST that uploads a log file part, sending reason as requestId and
 * userId as query parameters.
 */
package network

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface UploadApi {

    @Multipart
    @POST("/logs/upload")
    fun uploadLogs(
        @Query("requestId") reason: Int,
        @Query("userId") userId: String,
        @Part file: MultipartBody.Part): Call<ResponseBody>
}
