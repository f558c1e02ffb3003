/*
 * Holds one shared Retrofit client for PaymentApi, created by the first getInstance call. That
 * call uses the environment's base URL and an OkHttp client with header and logging interceptors
 * and optional custom TLS settings. Gson is lenient and pretty-printing, with a Double
 * deserializer and a delegating adapter factory, and plain strings go through the scalars
 * converter.
 */
package app.payment.client

import config.AppConfig
import environment.PaymentEnvironment
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import me.com.bravono.infrastructure.service.utils.core.GsonUtils
import me.com.veldanex.data.datasource.remote.ApiHeaders
import me.com.veldanex.data.datasource.remote.DelegatingAdapterFactory
import me.com.veldanex.data.datasource.remote.PaymentApi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class VeldaNexClient private constructor() {
	private lateinit var retrofit: Retrofit
	private var veldaNexApis: PaymentApi? = null
	private val headerProvider = ApiHeaders()

	/**
	 * Retrofit is built only once per instance, so baseUrl and TLS arguments passed after that are
	 * not applied.
	 */
	private fun getRetrofit(
		baseUrl: String,
		context: SSLSocketFactory?,
		trustManager: X509TrustManager?,
	): Retrofit {
		if (!::retrofit.isInitialized) {
			retrofit = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(createGson()))
				.addConverterFactory(ScalarsConverterFactory.create())
				.baseUrl(baseUrl)
				.client(createHttpClient(context, trustManager))
				.build()
		}
		// Creates and caches PaymentApi up front, so later getVeldaNexApis calls reuse it.
		getVeldaNexApis()
		return retrofit
	}

	private fun createGson(): Gson = GsonBuilder().apply {
		setPrettyPrinting()
		setLenient()
		registerTypeAdapter(Double::class.javaPrimitiveType!!, GsonUtils.DoubleDeserializer())
		registerTypeAdapterFactory(DelegatingAdapterFactory())
	}.create()

	private fun createLoggingInterceptor(): HttpLoggingInterceptor {
		val interceptor = HttpLoggingInterceptor()
		// Body logging is on in every environment except LiveEnvironment, where the interceptor
		// keeps its default level.
		if (AppConfig.environment() !is PaymentEnvironment.LiveEnvironment) {
			interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
		}
		return interceptor
	}

	private fun createHttpClient(
		context: SSLSocketFactory?,
		trustManager: X509TrustManager?,
	): OkHttpClient {
		val clientBuilder = OkHttpClient.Builder().apply {
			connectTimeout(30000L, TimeUnit.MILLISECONDS)
			readTimeout(30000L, TimeUnit.MILLISECONDS)
			writeTimeout(30000L, TimeUnit.MILLISECONDS)
			addInterceptor(createHeaderInterceptor())
			addInterceptor(createLoggingInterceptor())
			// Custom TLS is applied only when both the socket factory and the trust manager are
			// given; otherwise OkHttp's default TLS setup is used.
			if (context != null && trustManager != null) {
				sslSocketFactory(context, trustManager)
			}
		}
		return clientBuilder.build()
	}

	private fun createHeaderInterceptor(): Interceptor = Interceptor { chain ->
		val request = chain.request().newBuilder()
		// Headers are rebuilt on every request, so ApiHeaders values are read at send time.
		// addHeader keeps any existing header with the same name.
		headerProvider.buildHeaders().forEach { (key, value) ->
			request.addHeader(key, value)
		}
		chain.proceed(request.build())
	}

	/**
	 * Needs retrofit to be already built by getRetrofit, which getInstance calls before returning
	 * the new instance.
	 */
	fun getVeldaNexApis(): PaymentApi =
		veldaNexApis ?: retrofit.create(PaymentApi::class.java).also {
			veldaNexApis = it
		}

	companion object {
		private var instance: VeldaNexClient? = null

		/**
		 * Synchronized so only one instance is created. The TLS arguments matter only on the first
		 * call and are ignored afterwards.
		 */
		@Synchronized
		fun getInstance(
			context: SSLSocketFactory? = null,
			trustManager: X509TrustManager? = null,
		): VeldaNexClient = instance ?: VeldaNexClient().also {
			instance = it
			it.getRetrofit(AppConfig.environment().baseUrl(), context, trustManager)
		}
	}
}
