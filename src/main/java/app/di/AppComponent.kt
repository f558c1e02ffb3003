/*
 * Declares one point from which the app obtains its API clients and shared helpers such as the
 * data store, resource resolver, certificate configuration and translation manager. In
 * AppComponentImpl, each API getter returns a cached client, and clearServices drops those caches
 * so the next getter call builds a new client.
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
import me.com.bravono.onboarding.domain.localstorage.DataStoreManager
import me.com.bravono.onboarding.utlis.ResourceResolver
import me.com.bravono.tenants.limousine.data.TenantApi
import me.com.raltatia.repos.TranslationManager

interface AppComponent {

    fun getPassengerService(): PassengerApi

    fun getResourceProvider(): ResourceResolver

    fun getTaxiPositionService(): TaxiPositionApi

    fun getRideService(): RideScheduleApi

    fun getJwtService(): JwtService

    fun getFeedbackService(): FeedbackApi

    /**
     * The S3 name does not match the type: this getter returns a ConfigApi client.
     */
    fun getS3Service(): ConfigApi

    fun getDynamicApiService(): DynamicApiService

    fun getConnectService(): ConnectService

    fun getConnectJavaService(): ConnectJavaService

    fun getSupportService(): ChatApi

    fun getPricingService(): FareApi

    /**
     * In AppComponentImpl this resets only the cached API clients. The helper objects returned by
     * the other getters are left as they are.
     */
    fun clearServices()

    fun getDataStoreManager(): DataStoreManager

    fun getMtlsService(): CertificateConfig

    fun getTenantService(): TenantApi

    fun getTranslationManager(): TranslationManager
}
