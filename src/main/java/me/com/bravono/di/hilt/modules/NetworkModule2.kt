/*
 * Builds the OkHttp clients, Gson instances and Retrofit instances used for the app's network
 * calls. Each client factory starts from a builder with 30-second connect, read and write timeouts
 * and adds its own set of header, pinning and Chucker interceptors. It then passes the builder
 * through applyTls, which may replace the socket factory with a pinned trust store or an mTLS one,
 * depending on remote config flags, before building. The Retrofit factories take a Provider of a
 * client and call get() only while building. Their base URL comes from stored preferences, a
 * stored override, or resolveUrl, which swaps known default hosts for a selected squad's URLs when
 * the isQa check on "prodRelease" passes.
 */
package me.com.bravono.di.hilt.modules

import android.content.Context
import api.CertificateConfig
import app.network.AuthHeaderInterceptor
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import qualifiers.AuthOkHttp
import qualifiers.BaseClient
import qualifiers.MtlsRetrofit
import qualifiers.PricingRetrofit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import me.com.bravono.R
import me.com.bravono.di.hilt.modules.auth.AuthInterceptor
import me.com.bravono.di.hilt.modules.auth.HeaderInterceptor
import me.com.bravono.di.hilt.modules.mtls.CertificateManager
import me.com.bravono.di.hilt.modules.mtls.CertificateStore
import me.com.bravono.di.hilt.modules.mtls.ExpiredCertInterceptor
import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor
import me.com.bravono.di.hilt.modules.sslpining.SSLRemoteConfigs
import me.com.bravono.infrastructure.firebase.remoteconfig.AppSquadEnvironment
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.infrastructure.service.utils.core.GsonUtils
import me.com.bravono.network.retrofit.endpoints.ConfigEndpoints
import me.com.bravono.utils.extensions.normalizeUrl
import me.com.bravono.utils.isQa
import me.com.bravono.v2.network.utils.JsonPathFieldAdapterFactory
import me.com.bravono.v2.network.utils.OtpIntervalAdapterFactory

/**
 * Holds only constants, no mutable state. Every function reads remote config, AppPreferences or
 * PreferenceStore at the moment it runs, so its result depends on when it is called, and a flag or
 * URL changed later does not affect clients or Retrofits already built.
 */
object NetworkModule2 {


    /**
     * 30_000 ms is 30 seconds. The same three values are set on every builder created in this
     * object.
     */
    private const val connectTimeoutMs = 30_000L
    private const val readTimeoutMs = 30_000L
    private const val writeTimeoutMs = 30_000L

    /**
     * Interceptors run in the order added: the optional auth interceptor, then pinning, then
     * Chucker, then any ExpiredCertInterceptor that applyTls appends. Chucker therefore records a
     * request after the earlier interceptors have changed it. When context is null, applyTls
     * returns the builder untouched and the client uses OkHttp's default TLS.
     */
    fun provideChuckerOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        chuckerInterceptor: ChuckerInterceptor,
        authInterceptor: AuthInterceptor? = null,
        certificateManager: CertificateManager? = null,
        context: Context? = null,
        pinningInterceptor: SSLPinningInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)

        // Added first so that any change it makes to the request is already in place when pinning
        // and Chucker see it.
        authInterceptor?.let { builder.addInterceptor(it) }

        builder.addInterceptor(pinningInterceptor)
        builder.addInterceptor(chuckerInterceptor)

        // applyTls changes and returns the same builder instance, so build() sees every setting
        // made above.
        return applyTls(
            builder = builder,
            certificateManager = certificateManager,
            context = context
        )
            .build()
    }

    /**
     * Both TLS steps call sslSocketFactory on one builder, and the later call replaces the earlier
     * one. When pinning and mTLS are both enabled, the mTLS factory therefore wins. If creating
     * the mTLS factory throws, the pinned factory set just before stays in place.
     */
    private fun applyTls(
        builder: OkHttpClient.Builder,
        certificateManager: CertificateManager?,
        context: Context?
    ): OkHttpClient.Builder {
        // A context is needed to open the raw certificate resource and the certificate store.
        // Without one, neither pinning, mTLS nor the expired-certificate interceptor is applied.
        if (context == null) return builder

        // Apply SSL Certificate Pinning
        if (RemoteConfigProvider.getBooleanConfig("is_ssl_pinning_enabled")) {
            // The flag is read each time a client is built, so toggling it in remote config
            // affects only clients built afterwards.
            applyCertPinning(builder, context, RemoteConfigProvider.sslPinningConfigs)
        }

        // Both remote flags must be true, as checked in isAttestationAndMtlsEnabled.
        if (isAttestationAndMtlsEnabled()) {
            installMtlsSocketFactory(builder, context)
            //Intercept mTLS responses
            certificateManager?.let { cm ->
                builder.addInterceptor(ExpiredCertInterceptor(cm, builder, context))
            }
        }

        return builder
    }

    @JvmStatic
    fun withTls(
        builder: OkHttpClient.Builder,
        certificateManager: CertificateManager?,
        context: Context?
    ): OkHttpClient.Builder = applyTls(builder, certificateManager, context)

    /**
     * CertificateStore returns a pair that is destructured into the socket factory and its trust
     * manager. On any exception the error goes to Crashlytics and the builder is returned
     * unchanged, so it keeps whatever socket factory was set before, either pinned or default.
     */
    private fun installMtlsSocketFactory(
        builder: OkHttpClient.Builder,
        context: Context
    ): OkHttpClient.Builder {
        return try {
            val (factory, trustManager) = CertificateStore.createSslSocketFactory(context)
            builder.sslSocketFactory(factory, trustManager)
        } catch (ex: Exception) {
            Firebase.crashlytics.recordException(ex)
            ex.printStackTrace()
            builder
        }
    }

    /**
     * Trusts only the certificates bundled in R.raw.cert. Any failure, including a resource with
     * no certificates, falls back to the system CA store. If that fallback also fails, its
     * IllegalStateException propagates out of applyTls and the client factory.
     */
    private fun applyCertPinning(
        builder: OkHttpClient.Builder,
        context: Context,
        configs: SSLRemoteConfigs?
        ) {
        try {
            context.resources.openRawResource(R.raw.cert).use { inputStream ->
                val trustManager = createPinnedTrustManager(inputStream)
                val sslContext = SSLContext.getInstance("TLS").apply {
                    // A null key manager array means this context presents no client certificate.
                    // A null SecureRandom lets the provider choose its default.
                    init(null, arrayOf<javax.net.ssl.TrustManager>(trustManager), null)
                }
                builder.sslSocketFactory(sslContext.socketFactory, trustManager)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Firebase.crashlytics.recordException(ex)
            useSystemTrustFallback(builder)
        }
    }

    // Helper function to set up fallback to system CA
    private fun useSystemTrustFallback(builder: OkHttpClient.Builder) {
        // Rebuilds a socket factory backed by the platform's trusted CAs, replacing any pinning
        // that did not complete.
        try {
            val defaultTrustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm()
            )
            // The explicit KeyStore? cast selects the init(KeyStore) overload over
            // init(ManagerFactoryParameters). A null key store means the platform default trust
            // store.
            defaultTrustManagerFactory.init(null as KeyStore?)
            // Takes the first trust manager and expects it to be an X509TrustManager. A
            // ClassCastException here is caught below and rethrown as IllegalStateException.
            val defaultTrustManager = defaultTrustManagerFactory.trustManagers[0] as X509TrustManager
            val defaultSslContext = SSLContext.getInstance("TLS")
            defaultSslContext.init(null, arrayOf(defaultTrustManager), null)
            val defaultSocketFactory = defaultSslContext.socketFactory
            builder.sslSocketFactory(defaultSocketFactory, defaultTrustManager)
        } catch (ex: Exception) {
            Firebase.crashlytics.recordException(ex)
            ex.printStackTrace()
            // Wrapping keeps the original cause. Nothing in this object catches it, so building
            // the client fails.
            throw IllegalStateException("Failed to configure SSL pinning and failed to fallback to system CA.", ex)
        }
    }

    /**
     * generateCertificates reads every certificate in the stream, not just the first, so one
     * resource can pin several. An empty result throws, and applyCertPinning turns that into the
     * system CA fallback.
     */
    private fun createPinnedTrustManager(inputStream: InputStream): X509TrustManager {
        val certificateFactory = CertificateFactory.getInstance("X.509")
        val certificates =
            inputStream.use { certInput ->
                certificateFactory.generateCertificates(certInput).map { it as X509Certificate }
            }
        if (certificates.isEmpty()) throw IllegalStateException("No certificates found for SSL pinning.")

        val keyStore =
            KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                // load(null, null) initialises an empty key store. setCertificateEntry would throw
                // on a store that was never loaded.
                load(null, null)
                // Aliases come from the index, so they never collide. For example, a resource
                // holding two certificates gives entries cert0 and cert1, and a server chain
                // ending at either one is accepted.
                certificates.forEachIndexed { index, certificate ->
                    setCertificateEntry("cert$index", certificate)
                }
            }

        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // Initialised with the custom store, so only the bundled certificates are trust anchors
        // and the system CAs are not consulted.
        trustManagerFactory.init(keyStore)
        return trustManagerFactory.trustManagers[0] as X509TrustManager
    }

    /**
     * Create a GSON converter factory with the date adapter and the JSON path field adapter registered.
     */
    private fun createGson(): GsonConverterFactory {
        // A new Gson is built on every call. Unlike provideGson, it has no
        // OtpIntervalAdapterFactory and no pretty printing.
        val gson: Gson =
            GsonBuilder()
                .setStrictness(Strictness.LENIENT)
                .registerTypeAdapter(Date::class.java, GsonUtils.DateDeserializer())
                .registerTypeAdapterFactory(JsonPathFieldAdapterFactory.factory)
                .create()
        return GsonConverterFactory.create(gson)
    }

    /**
     * Create a Retrofit instance for the given client and base URL.
     */
    private fun createRetrofit(
        okHttpClient: OkHttpClient,
        baseUrl: String
    ): Retrofit {
        // Only this helper runs the base URL through normalizeUrl. The other Retrofit factories in
        // this object pass their URLs to baseUrl directly.
        return Retrofit.Builder()
            .addConverterFactory(createGson())
            .baseUrl(baseUrl.normalizeUrl())
            .client(okHttpClient)
            .build()
    }

    /**
     * Same chain as provideChuckerOkHttpClient, except that the auth interceptor is required, so
     * it is always the first interceptor.
     */
    @AuthOkHttp
    fun provideAuthOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        chuckerInterceptor: ChuckerInterceptor,
        authInterceptor: AuthInterceptor,
        certificateManager: CertificateManager? = null,
        context: Context? = null,
        pinningInterceptor: SSLPinningInterceptor
    ): OkHttpClient {
        return provideChuckerOkHttpClient(loggingInterceptor, chuckerInterceptor, authInterceptor, certificateManager, context, pinningInterceptor)
    }

    /**
     * Same as provideChuckerOkHttpClient without Chucker: the auth interceptor if given, then
     * pinning, then the TLS setup.
     */
    fun provideDefaultOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        authInterceptor: AuthInterceptor? = null,
        certificateManager: CertificateManager? = null,
        context: Context? = null,
        pinningInterceptor: SSLPinningInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)

        authInterceptor?.let { builder.addInterceptor(it) }
        builder.addInterceptor(pinningInterceptor)

        return applyTls(
            builder = builder,
            certificateManager = certificateManager,
            context = context
        ).build()
    }

    /**
     * HeaderInterceptor runs before pinning, and there is no Chucker interceptor.
     */
    fun provideMagicOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        magicInterceptor: HeaderInterceptor,
        certificateManager: CertificateManager? = null,
        context: Context? = null,
        pinningInterceptor: SSLPinningInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
            .addInterceptor(magicInterceptor)
            .addInterceptor(pinningInterceptor)
        return applyTls(
            builder = builder,
            certificateManager = certificateManager,
            context = context
        ).build()
    }

    /**
     * No context is passed, so applyTls returns right away. This client keeps OkHttp's default TLS
     * whatever the pinning and mTLS flags say. provideMtlsRetrofit receives it through the
     * BaseClient qualifier.
     */
    @BaseClient
    fun provideBasicOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        chuckerInterceptor: ChuckerInterceptor,
        pinningInterceptor: SSLPinningInterceptor
    ): OkHttpClient {
        return provideChuckerOkHttpClient(loggingInterceptor, chuckerInterceptor, pinningInterceptor = pinningInterceptor)
    }

    /**
     * Chain order is HeaderInterceptor, pinning, then Chucker last, so Chucker records the request
     * after the header interceptor has run.
     */
    fun provideMagicChuckerClient(
        chuckerInterceptor: ChuckerInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        magicInterceptor: HeaderInterceptor,
        certificateManager: CertificateManager? = null,
        context: Context? = null,
        pinningInterceptor: SSLPinningInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
            .addInterceptor(magicInterceptor)
            .addInterceptor(pinningInterceptor)
            .addInterceptor(chuckerInterceptor)  // captures headers & body
        return applyTls(builder, certificateManager, context).build()
    }

    /**
     * Builds the same chain as provideMagicChuckerClient. Each call returns a separate client with
     * its own connection pool.
     */
    fun provideMagicChuckerClientB(
        chuckerInterceptor: ChuckerInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        magicInterceptor: HeaderInterceptor,
        certificateManager: CertificateManager? = null,
        context: Context? = null,
        pinningInterceptor: SSLPinningInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
            .addInterceptor(magicInterceptor)
            .addInterceptor(pinningInterceptor)
            .addInterceptor(chuckerInterceptor)
        return applyTls(builder, certificateManager, context).build()
    }

    /**
     * Same interceptor chain and TLS setup as provideMagicChuckerClient and its B variant.
     */
    fun provideMagicChuckerClientC(
        chuckerInterceptor: ChuckerInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        magicInterceptor: HeaderInterceptor,
        certificateManager: CertificateManager? = null,
        context: Context? = null,
        pinningInterceptor: SSLPinningInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
            .addInterceptor(magicInterceptor)
            .addInterceptor(pinningInterceptor)
            .addInterceptor(chuckerInterceptor)
        return applyTls(builder, certificateManager, context).build()
    }

    /**
     * AuthHeaderInterceptor runs first, then pinning, then Chucker, followed by the shared TLS
     * setup.
     */
    fun provideRfcChuckerClient(
        rfcInterceptor: AuthHeaderInterceptor,
        chuckerInterceptor: ChuckerInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        certificateManager: CertificateManager? = null,
        context: Context? = null,
        pinningInterceptor: SSLPinningInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
            .addInterceptor(rfcInterceptor)
            .addInterceptor(pinningInterceptor)
            .addInterceptor(chuckerInterceptor)
        return applyTls(builder, certificateManager, context).build()
    }

    /**
     * Same chain and TLS handling as provideRfcChuckerClient, returned as a separate client
     * instance.
     */
    fun provideRfcChuckerClientB(
        rfcInterceptor: AuthHeaderInterceptor,
        chuckerInterceptor: ChuckerInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        certificateManager: CertificateManager? = null,
        context: Context? = null,
        pinningInterceptor: SSLPinningInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
            .addInterceptor(rfcInterceptor)
            .addInterceptor(pinningInterceptor)
            .addInterceptor(chuckerInterceptor)
        return applyTls(builder, certificateManager, context).build()
    }

    /**
     * No header interceptor: only pinning, then Chucker, then the TLS setup.
     */
    fun provideChuckerClient(
        loggingInterceptor: HttpLoggingInterceptor,
        chuckerInterceptor: ChuckerInterceptor,
        certificateManager: CertificateManager? = null,
        context: Context? = null,
        pinningInterceptor: SSLPinningInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeoutMs, TimeUnit.MILLISECONDS)
            .addInterceptor(pinningInterceptor)
            .addInterceptor(chuckerInterceptor)  // captures headers & body
        return applyTls(builder, certificateManager, context).build()
    }

    /**
     * The base URL is read from AppPreferences when this runs, so a later URL change needs a newly
     * built Retrofit. The configuration matches provideBaseRetrofit.
     */
    fun provideBaseRetrofitAlt(
        okHttpClient: Provider<OkHttpClient>
    ): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(createGson())
            .baseUrl(AppPreferences.getBaseUrl())
            .client(okHttpClient.get())
            .build()
    }

    /**
     * Built like provideBaseRetrofitAlt, but the base URL is the taxi-position URL from
     * AppPreferences.
     */
    fun provideRetrofitQ(
        okHttpClient: Provider<OkHttpClient>
    ): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(createGson())
            .baseUrl(AppPreferences.getTaxiPositionBaseUrl())
            .client(okHttpClient.get())
            .build()
    }

    /**
     * Uses the Gson the caller passes instead of createGson, so strictness and adapters depend on
     * that instance.
     */
    fun provideRetrofitGsonR(
        okHttpClient: Provider<OkHttpClient>,
        gsonBuilder: Gson
    ): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder))
            .baseUrl(AppPreferences.getConnectServiceBaseUrl())
            .client(okHttpClient.get())
            .build()
    }

    /**
     * Same as provideRetrofitGsonR except that the base URL comes from getConnectBaseUrl.
     */
    fun provideRetrofitGsonS(
        okHttpClient: Provider<OkHttpClient>,
        gsonBuilder: Gson
    ): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder))
            .baseUrl(AppPreferences.getConnectBaseUrl())
            .client(okHttpClient.get())
            .build()
    }

    /**
     * Goes through createRetrofit, so the stored mTLS URL is normalised. The client comes from the
     * BaseClient qualifier.
     */
    @MtlsRetrofit
    fun provideMtlsRetrofit(
        @BaseClient okHttpClient: Provider<OkHttpClient>
    ): Retrofit {
        return createRetrofit(okHttpClient.get(), AppPreferences.getMtlsBaseUrl())
    }


    /**
     * resolveUrl may replace this default with the selected squad's pricing URL. The result is
     * normalised in createRetrofit.
     */
    @PricingRetrofit
    fun provideRetrofitPricing(
        @AuthOkHttp okHttpClient: Provider<OkHttpClient>
    ): Retrofit {
        val url = resolveUrl("https://pricing.api.example")
        return createRetrofit(okHttpClient.get(), url)
    }

    // ==================== RETROFIT FACTORY METHODS ====================

    fun provideRideRetrofit(
        okHttpClient: Provider<OkHttpClient>
    ): Retrofit {
        // The literal must match the resolveUrl branch exactly to map to the squad's ride URL.
        val url = resolveUrl("https://ride.api.example")
        return Retrofit.Builder()
            .addConverterFactory(createGson())
            .baseUrl(url)
            .client(okHttpClient.get())
            .build()
    }

    /**
     * Uses the caller's Gson and the chat support URL stored in AppPreferences, with no resolveUrl
     * mapping.
     */
    fun provideChatSupportRetrofit(
        okHttpClient: Provider<OkHttpClient>,
        gsonBuilder: Gson
    ): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder))
            .baseUrl(AppPreferences.getChatSupportUrl())
            .client(okHttpClient.get())
            .build()
    }

    /**
     * A non-empty stored override wins and is used as is. Null or empty falls back to resolveUrl
     * on the tenant default.
     */
    fun provideTenantRetrofit(
        okHttpClient: Provider<OkHttpClient>,
        gson: Gson
    ): Retrofit {
        val overrideTenantUrl = PreferenceStore.getStringValue("OVERRIDED_TENANT_URL")
        val tenantUrl = if (overrideTenantUrl.isNullOrEmpty()) resolveUrl("https://tenants.api.example/") else overrideTenantUrl

        return Retrofit.Builder()
            .baseUrl(tenantUrl)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient.get())
            .build()
    }

    /**
     * Returns a new ConfigEndpoints on every call, with no caching here.
     */
    fun provideEndpoints(): ConfigEndpoints {
        return ConfigEndpoints()
    }

    /**
     * Only a null override falls back to the default here. Any non-null stored value is used as is
     * and never passes through resolveUrl.
     */
    fun provideStaticContentRetrofit(
        okHttpClient: Provider<OkHttpClient>
    ): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(createGson())
            .baseUrl(PreferenceStore.getStringValue("OVERRIDED_STATIC_CONTENT_URL") ?: "https://public-access.storage.example/static-content/")
            .client(okHttpClient.get())
            .build()
    }

    /**
     * Returns the same remote config object that applyTls passes to applyCertPinning.
     */
    fun getSslRemoteConfigs(): SSLRemoteConfigs? = RemoteConfigProvider.sslPinningConfigs

    // ==================== RETROFIT PROVIDERS ====================

    fun provideBaseRetrofit(
        okHttpClient: Provider<OkHttpClient>
    ): Retrofit {
        // Same configuration as provideBaseRetrofitAlt: createGson, the stored base URL, and the
        // client taken from the provider at build time.
        return Retrofit.Builder()
            .addConverterFactory(createGson())
            .baseUrl(AppPreferences.getBaseUrl())
            .client(okHttpClient.get())
            .build()
    }

    /**
     * Same as provideStaticContentRetrofit. The different order of builder calls does not change
     * the result.
     */
    fun provideStaticRetrofit(
        okHttpClient: Provider<OkHttpClient>
    ): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(createGson())
            .client(okHttpClient.get())
            .baseUrl(PreferenceStore.getStringValue("OVERRIDED_STATIC_CONTENT_URL") ?: "https://public-access.storage.example/static-content/")
            .build()
    }

    fun provideEmapsRetrofit(
        okHttpClient: Provider<OkHttpClient>
    ): Retrofit {
        // The literal has no trailing slash, matching the emaps branch in resolveUrl.
        val url = resolveUrl("https://emaps.api.example")
        return Retrofit.Builder()
            .addConverterFactory(createGson())
            .baseUrl(url)
            .client(okHttpClient.get())
            .build()
    }

    fun provideFeedbackRetrofit(
        okHttpClient: Provider<OkHttpClient>
    ): Retrofit {
        // The full path and trailing slash must match the resolveUrl branch. A different spelling
        // would fall to the squad's api URL.
        val url = resolveUrl("https://feedback.api.example/fb-service/api/v1/")
        return Retrofit.Builder()
            .addConverterFactory(createGson())
            .baseUrl(url)
            .client(okHttpClient.get())
            .build()
    }

    // ==================== GSON ====================

    fun provideGson(): Gson {
        // Pretty printing affects only serialisation. Compared with createGson, this adds
        // OtpIntervalAdapterFactory alongside the same lenient strictness, Date deserializer and
        // JSON path factory.
        val builder =
            GsonBuilder().apply {
                setPrettyPrinting()
                setStrictness(Strictness.LENIENT)
                registerTypeAdapter(Date::class.java, GsonUtils.DateDeserializer())
                registerTypeAdapterFactory(JsonPathFieldAdapterFactory.factory)
                registerTypeAdapterFactory(OtpIntervalAdapterFactory.factory)
            }
        // Returns a fresh Gson on each call, so any caching is up to the caller.
        return builder.create()
    }

    /**
     * Builds the CertificateConfig proxy on the mTLS Retrofit, so its calls use the mTLS base URL
     * and the BaseClient client.
     */
    fun provideApiService(@MtlsRetrofit retrofit: Retrofit): CertificateConfig {
        return retrofit.create(CertificateConfig::class.java)
    }

    /**
     * Resolve environment-specific URL based on user-selected squad.
     * Only applies when the "prodRelease" check passes.
     */
    fun resolveUrl(defaultUrl: String): String {
        // When the check fails, every default URL is returned unchanged and squad selection is
        // ignored.
        if (!"prodRelease".isQa) {
            return defaultUrl
        }

        // A missing squad id, or an id the registry cannot find, also returns the default.
        val selectedSquadId = AppPreferences.getSelectedSquadId()
        if (selectedSquadId == null) {
            // No squad selected, use default
            return defaultUrl
        }

        val selectedSquad = AppSquadEnvironment.Registry.findById(selectedSquadId) ?: return defaultUrl

        // Map base URL to environment-specific URL
        return when (defaultUrl) {
            "https://ride.api.example" -> selectedSquad.urls.ride
            "https://pricing.api.example" -> selectedSquad.urls.pricing
            "https://emaps.api.example" -> selectedSquad.urls.emaps
            "https://tenants.api.example/" -> selectedSquad.urls.tenants
            "https://feedback.api.example/fb-service/api/v1/" -> selectedSquad.urls.feedback
            "wss://beats.api.example/connect" -> selectedSquad.urls.beats
            else -> selectedSquad.urls.api
        }
    }

    /**
     * Both flags are read fresh on each call and must both be true. applyTls calls this once per
     * client built.
     */
    fun isAttestationAndMtlsEnabled(): Boolean {
        return RemoteConfigProvider.getBooleanConfig("is_app_attestation_enabled") &&
            RemoteConfigProvider.getBooleanConfig("is_mtls_enabled")
    }
}
