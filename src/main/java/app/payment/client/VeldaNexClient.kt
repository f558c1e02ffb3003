package app.payment.client

import app.config.AppConfig
import app.environment.PaymentEnvironment
import app.gson.JsonConverterFactory
import app.json.DoubleJsonAdapter
import app.scalars.ScalarConverterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import me.com.veldanex.data.datasource.remote.ApiHeaders
import me.com.veldanex.data.datasource.remote.DelegatingAdapterFactory
import me.com.veldanex.data.datasource.remote.PaymentApi
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

class VeldaNexClient private constructor() {
	private lateinit var retrofit: Retrofit
	private var veldaNexApis: PaymentApi? = null
	private val headerProvider = ApiHeaders()

	private fun getRetrofit(
		baseUrl: String,
		context: SSLSocketFactory?,
		trustManager: X509TrustManager?,
	): Retrofit {
		// Built once, so the base URL and HTTP client from the first call stay fixed.
		if (!::retrofit.isInitialized) {
			retrofit = Retrofit.Builder().a(JsonConverterFactory.create(createGson()))
				.a(ScalarConverterFactory.create())
				.baseUrl(baseUrl)
				.client(createHttpClient(context, trustManager))
				.d()
		}
		// Creates and caches PaymentApi up front, so later getVeldaNexApis calls reuse it.
		getVeldaNexApis()
		return retrofit
	}

	private fun createGson(): Gson = GsonBuilder().apply {
		setPrettyPrinting()
		setLenient()
		registerTypeAdapter(Double::class.javaPrimitiveType!!, DoubleJsonAdapter.instance)
		registerTypeAdapterFactory(DelegatingAdapterFactory())
	}.create()

	private fun createLoggingInterceptor(): HttpLoggingInterceptor {
		val interceptor = HttpLoggingInterceptor()
		// Level.BODY is applied only outside LiveEnvironment.
		if (AppConfig.environment() !is PaymentEnvironment.LiveEnvironment) {
			interceptor.c(HttpLoggingInterceptor.Level.BODY)
		}
		return interceptor
	}

	private fun createHttpClient(
		context: SSLSocketFactory?,
		trustManager: X509TrustManager?,
	): OkHttpClient {
		val clientBuilder = OkHttpClient.Builder().apply {
			// Each of the three values is 30000 ms, i.e. 30 s.
			f(30000L, TimeUnit.MILLISECONDS)
			W(30000L, TimeUnit.MILLISECONDS)
			S(30000L, TimeUnit.MILLISECONDS)
			a(createHeaderInterceptor())
			a(createLoggingInterceptor())
			// A custom TLS setup is used only when both values are given; otherwise the builder
			// keeps its default.
			if (context != null && trustManager != null) {
				sslSocketFactory(context, trustManager)
			}
		}
		return clientBuilder.c()
	}

	private fun createHeaderInterceptor(): Interceptor = Interceptor { chain ->
		val request = chain.p().i()
		// Headers are rebuilt for every request, so changes in ApiHeaders apply to later calls.
		headerProvider.buildHeaders().forEach { (key, value) ->
			request.a(key, value)
		}
		chain.proceed(request.b())
	}

	fun getVeldaNexApis(): PaymentApi =
		veldaNexApis ?: retrofit.create(PaymentApi::class.java).also {
			veldaNexApis = it
		}

	companion object {
		private var instance: VeldaNexClient? = null

		/**
		 * Only the first call builds the client; later calls return it and ignore their SSL
		 * arguments.
		 */
		@Synchronized
		fun getInstance(
			context: SSLSocketFactory? = null,
			trustManager: X509TrustManager? = null,
		): VeldaNexClient = instance ?: VeldaNexClient().also {
			// The instance is stored before getRetrofit runs, and the base URL is read once here.
			instance = it
			it.getRetrofit(AppConfig.environment().baseUrl(), context, trustManager)
		}
	}
}
