/*
 * Implements AppComponent as a lazy cache of Retrofit-generated API clients, plus plain access to
 * injected helpers. Each API getter takes the shared lock and returns its cached client if one is
 * set. Otherwise it pulls a Retrofit from its Provider, creates the interface proxy with create
 * and stores the result. clearServices nulls every cache under the same lock, so the next call to
 * any getter asks its Provider for a Retrofit again. The data store, resource resolver,
 * certificate configuration and translation manager are held as given and are never reset.
 */
package app.di

import api.CertificateConfig
import api.ChatApi
import api.ConfigApi
import api.ConnectJavaService
import api.ConnectService
import api.DynamicApiService
import api.PassengerApi
import api.FeedbackApi
import api.FareApi
import api.JwtService
import api.RideScheduleApi
import api.TaxiPositionApi
import qualifiers.PricingRetrofit
import me.com.bravono.onboarding.domain.localstorage.DataStoreManager
import me.com.bravono.onboarding.utlis.ResourceResolver
import me.com.bravono.tenants.limousine.data.TenantApi
import me.com.raltatia.repos.TranslationManager
import javax.inject.Provider
import retrofit2.Retrofit

class AppComponentImpl(
    zalneviaPassengerProvider: Provider<Retrofit>,
    rideProvider: Provider<Retrofit>,
    jwtProvider: Provider<Retrofit>,
    feedbackProvider: Provider<Retrofit>,
    s3Provider: Provider<Retrofit>,
    dynamicApiProvider: Provider<Retrofit>,
    zalneviaConnectProvider: Provider<Retrofit>,
    zalneviaConnectJavaProvider: Provider<Retrofit>,
    zalneviaSupportProvider: Provider<Retrofit>,
    taxiPositionProvider: Provider<Retrofit>,
    tenantProvider: Provider<Retrofit>,
    @PricingRetrofit zalneviaPricingProvider: Provider<Retrofit>,
    zalneviaMTLsService: CertificateConfig,
    preferencesHelper: DataStoreManager,
    resourceProvider: ResourceResolver,
    translationManager: TranslationManager,
) : AppComponent {

    /**
     * These are the cached clients. Null means the client has not been built yet or was cleared by
     * clearServices. Every read and write of these fields happens inside synchronized(lock), in
     * the getters or in clearServices.
     */
    private var passengerService: PassengerApi? = null
    private var rideService: RideScheduleApi? = null
    private var jwtService: JwtService? = null
    private var feedbackService: FeedbackApi? = null
    private var s3Service: ConfigApi? = null
    private var dynamicApiService: DynamicApiService? = null
    private var connectService: ConnectService? = null
    private var connectJavaService: ConnectJavaService? = null
    private var supportService: ChatApi? = null
    private var taxiPositionServiceCache: TaxiPositionApi? = null
    private var tenantServiceCache: TenantApi? = null
    private var pricingServiceCache: FareApi? = null

    /**
     * Only the Provider is stored. Its get() is called when a client is first built, or rebuilt
     * after clearServices, and not at construction.
     */
    private val passengerProvider = zalneviaPassengerProvider

    private val rideProvider = rideProvider

    private val jwtProvider = jwtProvider

    private val feedbackProvider = feedbackProvider

    private val s3Provider = s3Provider

    private val dynamicApiProvider = dynamicApiProvider

    private val connectProvider = zalneviaConnectProvider

    private val connectJavaProvider = zalneviaConnectJavaProvider

    private val supportProvider = zalneviaSupportProvider

    private val taxiPositionProvider = taxiPositionProvider

    private val tenantProvider = tenantProvider

    private val pricingProvider = zalneviaPricingProvider

    private val mtlsService = zalneviaMTLsService

    private val dataStoreManager = preferencesHelper

    private val resourceProvider = resourceProvider

    private val translationManager = translationManager

    // Guards lazy creation and reset of the cached Retrofit services.
    private val lock = Any()

    /**
     * The lock is held across both the null check and the create. If two threads make the first
     * call at the same time, one builds and stores the PassengerApi and the other then finds it
     * cached. The first call hits the Provider; later calls return the stored proxy until
     * clearServices. Every API getter below repeats this pattern.
     */
    override fun getPassengerService(): PassengerApi = synchronized(lock) {
        passengerService ?: passengerProvider.get().create(PassengerApi::class.java).also {
            passengerService = it
        }
    }

    /**
     * There is no lock here because this reference is a val set at construction and is never
     * reassigned. The same holds for the other helper getters.
     */
    override fun getResourceProvider(): ResourceResolver {
        return resourceProvider
    }

    override fun getTaxiPositionService(): TaxiPositionApi = synchronized(lock) {
        taxiPositionServiceCache ?: taxiPositionProvider.get().create(TaxiPositionApi::class.java).also {
            taxiPositionServiceCache = it
        }
    }

    override fun getRideService(): RideScheduleApi = synchronized(lock) {
        rideService ?: rideProvider.get().create(RideScheduleApi::class.java).also {
            rideService = it
        }
    }

    override fun getJwtService(): JwtService = synchronized(lock) {
        jwtService ?: jwtProvider.get().create(JwtService::class.java).also {
            jwtService = it
        }
    }

    override fun getFeedbackService(): FeedbackApi = synchronized(lock) {
        feedbackService ?: feedbackProvider.get().create(FeedbackApi::class.java).also {
            feedbackService = it
        }
    }

    override fun getS3Service(): ConfigApi = synchronized(lock) {
        s3Service ?: s3Provider.get().create(ConfigApi::class.java).also {
            s3Service = it
        }
    }

    override fun getDynamicApiService(): DynamicApiService = synchronized(lock) {
        dynamicApiService ?: dynamicApiProvider.get().create(DynamicApiService::class.java).also {
            dynamicApiService = it
        }
    }

    override fun getConnectService(): ConnectService = synchronized(lock) {
        connectService ?: connectProvider.get().create(ConnectService::class.java).also {
            connectService = it
        }
    }

    override fun getConnectJavaService(): ConnectJavaService = synchronized(lock) {
        connectJavaService ?: connectJavaProvider.get().create(ConnectJavaService::class.java).also {
            connectJavaService = it
        }
    }

    override fun getSupportService(): ChatApi = synchronized(lock) {
        supportService ?: supportProvider.get().create(ChatApi::class.java).also {
            supportService = it
        }
    }

    override fun getPricingService(): FareApi = synchronized(lock) {
        pricingServiceCache ?: pricingProvider.get().create(FareApi::class.java).also {
            pricingServiceCache = it
        }
    }

    /**
     * All twelve API caches are cleared, and the helpers stay. Callers that already hold a client
     * keep that instance; only later getter calls see a new one. A getter that runs at the same
     * time either returns the old client before the reset or builds a fresh one after it.
     */
    override fun clearServices() {
        synchronized(lock) {
            passengerService = null
            rideService = null
            jwtService = null
            feedbackService = null
            s3Service = null
            dynamicApiService = null
            connectService = null
            connectJavaService = null
            supportService = null
            taxiPositionServiceCache = null
            tenantServiceCache = null
            pricingServiceCache = null
        }
    }

    override fun getDataStoreManager(): DataStoreManager {
        return dataStoreManager
    }

    override fun getMtlsService(): CertificateConfig {
        return mtlsService
    }

    /**
     * This cache follows the same lazy pattern and is also nulled by clearServices, even though
     * its getter sits after the helper getters.
     */
    override fun getTenantService(): TenantApi = synchronized(lock) {
        tenantServiceCache ?: tenantProvider.get().create(TenantApi::class.java).also {
            tenantServiceCache = it
        }
    }

    override fun getTranslationManager(): TranslationManager {
        return translationManager
    }
}
