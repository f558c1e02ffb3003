/*
 * Supplies app-wide dependencies to Hilt's singleton component: the Application as Context,
 * platform and library singletons, hand-built helpers and three qualified coroutine dispatchers.
 * No provider carries a scope annotation, so each injection calls the provider again. Instances
 * are shared only where the provider itself returns a getInstance result. Most providers take
 * Context, which resolves through provideContext to the Application.
 */
package me.com.bravono.di.hilt.modules

import android.app.Application
import android.content.Context
import app.di.AppComponent
import app.di.AppComponentImpl
import app.translation.TranslationManagerProvider
import api.CertificateConfig
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import me.com.bravono.di.hilt.modules.mtls.CertificateManager
import me.com.bravono.di.hilt.modules.mtls.CertificateManagerImpl
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.utils.SessionValidator
import me.com.bravono.network.retrofit.endpoints.CustomerEndpoints
import me.com.bravono.network.retrofit.endpoints.TopUpConfigEndpoint
import me.com.bravono.onboarding.domain.localstorage.DataStoreManager
import me.com.bravono.onboarding.utlis.ResourceResolver
import me.com.bravono.v2.ui.ride.utils.AddressRepository
import me.com.raltatia.repos.TranslationManager
import qualifiers.DefaultDispatcher
import qualifiers.IoDispatcher
import qualifiers.MainImmediateDispatcher

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    fun provideCertificateManager(
        zalneviaMTLsService: CertificateConfig,
        dataManager: AppComponent,
        context: Context
    ): CertificateManager {
        // The CertificateConfig, Context and AppComponent arguments all come from the graph;
        // AppComponent resolves through bindDataManager below.
        return CertificateManagerImpl(zalneviaMTLsService, context, dataManager)
    }

    @Provides
    fun provideContext(application: Application) : Context {
        return application
    }

    @Provides
    fun provideSessionRepository(): CustomerRepositoryImpl {
        // Returns the repository's own shared instance rather than a new object, so injected users
        // and direct getInstance callers see the same repository.
        return CustomerRepositoryImpl.getInstance()
    }

    @Provides
    fun bindDataManager(dataManagerImpl: AppComponentImpl): AppComponent =
        dataManagerImpl

    @Provides
    fun provideDataStoreManager(context: Context): DataStoreManager {
        return DataStoreManager(context)
    }

    @Provides
    @IoDispatcher
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    fun provideServiceUtils(context: Context): SessionValidator {
        // The endpoints and AddressRepository are constructed here rather than injected, so each
        // SessionValidator gets its own copies.
        return SessionValidator(
            context,
            CustomerEndpoints(),
            TopUpConfigEndpoint(),
            AddressRepository())
    }
    @Provides
    @DefaultDispatcher
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @Provides
    @MainImmediateDispatcher
    fun provideMainImmediateDispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate

    @Provides
    fun provideConnectivityChecker(context: Context): ConnectivityLiveData{
        return ConnectivityLiveData(context)
    }
    @Provides
    fun provideOnboardingHelper(context: Context): ResourceResolver {
        return ResourceResolver(context.applicationContext)
    }

    @Provides
    fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(context)
    }

    @Provides
    fun provideTranslationRepository(context: Context): TranslationManager {
        return TranslationManagerProvider.getInstance(context)
    }

}
