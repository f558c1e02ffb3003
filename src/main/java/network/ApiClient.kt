/*
 * Holds one Retrofit instance, set up by initialize with Gson conversion, 30-second timeouts and
 * AuthInterceptor on every request. The service property creates an UploadApi from it.
 */
package network

import android.util.Log
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

object ApiClient {

    private lateinit var retrofit: Retrofit

    val service: UploadApi
        get() {
            // initialize must run first. If it has not, this only logs, and reading the lateinit
            // field below throws UninitializedPropertyAccessException.
            if (!::retrofit.isInitialized) {
                Log.e("Pulse Point Logger", "Retrofit not initialized")
            }

            return retrofit.create(UploadApi::class.java)
        }

    fun initialize(baseUrl: String) {
        retrofit = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS).addInterceptor(AuthInterceptor()).build()
            ).build()
    }
}
