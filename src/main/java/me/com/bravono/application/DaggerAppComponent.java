package me.com.bravono.application;

import app.landmark.AddressLandmarkFlowMapper;
import app.landmark.AreaCodeBoundsFlowMapper;
import app.landmark.AreaCodeFlowMapper;
import app.landmark.AroundMeFlowMapper;
import app.landmark.IdFlowMapper;
import app.landmark.CountryAreaPointFlowMapper;
import app.landmark.CountryAreaFlowMapper;
import app.landmark.FareRateFlowMapper;
import app.landmark.LandmarkIdFlowMapper;
import app.landmark.LandmarkSupplierImpl;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import app.onboarding.OnboardingRepository;
import app.network.AuthHeaderInterceptor;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.zalnevia.logger.ValneTix;
import com.zalnevia.logger.data.local.EventLogDao;
import com.zalnevia.logger.data.local.AnalyticsDatabase;
import com.zalnevia.logger.data.local.DBManager;
import com.zalnevia.logger.data.remote.CreateDailyFilesWorker;
import com.zalnevia.logger.data.remote.UploadFileWorker;
import com.norvevik.geofencing.GeofenceBroadcastReceiver;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import geofence.GeofenceBroadcastReceiverInjector;
import com.chuckerteam.chucker.api.ChuckerInterceptor;

import tripstatus.DriverCallHelper;
import tripstatus.TripShareHelper;
import tripstatus.TripStatusTextProvider;
import tripstatus.ViewSnapshot;

import java.util.Map;
import java.util.Set;

import app.logger.LogBatchExporter;
import loggerdi.AnalyticsDaoFactory;
import loggerdi.AnalyticsDatabaseFactory;
import loggerdi.DbManagerFactory;
import loggerdi.LogRepositoryFactory;
import loggerdi.LogSchedulerFactory;
import loggerdi.LoggerDatabaseModule;
import loggerdi.LoggerModule;
import loggerdi.WorkManagerFactory;
import logger.Logger2;
import app.repository.AnalyticsRepository;

import me.com.bravono.di.hilt.modules.AuthOkHttpClientFactory;
import me.com.bravono.di.hilt.modules.PrimaryRetrofitFactory;
import me.com.bravono.di.hilt.modules.MtlsOkHttpClientFactory;
import me.com.bravono.di.hilt.modules.SecondaryRetrofitFactory;
import me.com.bravono.di.hilt.modules.ExtendedOkHttpClientFactory;
import me.com.bravono.di.hilt.modules.AlternateOkHttpClientFactory;
import me.com.bravono.di.hilt.modules.SslPinnedOkHttpClientFactory;
import me.com.bravono.di.hilt.modules.ServiceFactory;
import me.com.bravono.di.hilt.modules.AuthInterceptorOkHttpClientFactory;
import me.com.bravono.di.hilt.modules.TokenOkHttpClientFactory;
import me.com.bravono.di.hilt.modules.ConfiguredAuthOkHttpClientFactory;
import me.com.bravono.di.hilt.modules.OrderedOkHttpClientFactory;
import me.com.bravono.di.hilt.modules.TertiaryRetrofitFactory;
import me.com.bravono.di.hilt.modules.GsonRetrofitFactory;
import me.com.bravono.di.hilt.modules.GsonRetrofitFactoryAlt;
import me.com.bravono.di.hilt.modules.QuaternaryRetrofitFactory;
import me.com.bravono.di.hilt.modules.QuinaryRetrofitFactory;
import me.com.bravono.di.hilt.modules.SenaryRetrofitFactory;
import me.com.bravono.di.hilt.modules.GsonRetrofitFactoryB;
import me.com.bravono.di.hilt.modules.RetrofitGsonProvider;
import me.com.bravono.di.hilt.modules.EndpointServiceProvider;
import me.com.bravono.di.hilt.modules.ApiRetrofitProvider;
import me.com.bravono.di.hilt.modules.ServiceRetrofitProvider;
import me.com.bravono.di.hilt.modules.auth.HeaderManager;
import me.com.bravono.di.hilt.modules.auth.AuthInterceptor;
import me.com.bravono.di.hilt.modules.auth.HeaderInterceptor;
import me.com.bravono.di.hilt.modules.auth.TokenManager;
import me.com.bravono.di.hilt.modules.mtls.CertificateManagerImpl;
import me.com.bravono.di.hilt.modules.mtls.CertificateManager;
import me.com.bravono.di.hilt.modules.AuthComponentProvider;
import me.com.bravono.di.hilt.modules.sslpining.SSLRemoteConfigs;
import me.com.bravono.di.hilt.modules.sslpining.SSLPinningInterceptor;
import me.com.bravono.di.hilt.modules.AuthCredentialsProvider;
import me.com.bravono.di.hilt.modules.TokenManagerProvider;
import me.com.bravono.di.hilt.modules.OkHttpClientProvider;
import me.com.bravono.di.hilt.modules.AuthRetrofitProvider;
import me.com.bravono.domain.service.LiveActivityService;
import me.com.bravono.domain.service.LiveActivityServiceInjector;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.infrastructure.service.utils.SessionValidator;
import me.com.bravono.network.retrofit.endpoints.ConfigEndpoints;
import me.com.bravono.onboarding.domain.localstorage.DataStoreManager;
import me.com.bravono.onboarding.domain.repository.EmailOrPhoneRepository;
import me.com.bravono.onboarding.domain.repository.EnterInfoRepository;
import me.com.bravono.onboarding.domain.repository.PhoneVerificationRepository;
import me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModel;
import me.com.bravono.onboarding.ui.enterinfo.EnterInfoViewModel;
import me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModel;
import me.com.bravono.onboarding.ui.splash.SplashActivity;
import me.com.bravono.onboarding.ui.splash.SplashViewModel;
import me.com.bravono.onboarding.utlis.ResourceResolver;
import me.com.bravono.tenants.bookme.BookMeActivity;
import me.com.bravono.tenants.bookme.BookMeViewModel;
import me.com.bravono.tenants.common.BaseTenantViewModel;
import me.com.bravono.tenants.limousine.ui.LimousineViewModel;
import me.com.bravono.tenants.ui.LimousineActivity;
import me.com.bravono.v2.inviteAndEarnRevamp.ui.InviteAndEarnActivity;
import me.com.bravono.v2.ui.account.activities.DeleteAccountActivity;
import me.com.bravono.v2.ui.chat.ChatRepositoryImp;
import me.com.bravono.v2.ui.chat.ChatV2Activity;
import me.com.bravono.v2.ui.chat.ChatViewModelV2;
import me.com.bravono.v2.ui.inbox.activity.InboxActivity;
import me.com.bravono.v2.ui.inbox.activity.InboxDetailsActivity;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowBaseActivity;
import me.com.bravono.v2.ui.ride.fragments.RevampedRatingDialogFragment;
import me.com.bravono.v2.ui.ride.fragments.RideBookingFragment;
import me.com.bravono.v2.ui.ride.fragments.ServiceSelectionViewModel;
import me.com.bravono.v2.ui.ride.fragments.RideBookingFragmentMembersInjector;
import me.com.bravono.v2.ui.ride.viewmodel.RideRequestFlowViewmodel;
import me.com.bravono.v2.ui.ride.viewmodel.UpdateAreaImpl;
import me.com.bravono.v2.ui.servicestate.activities.UnderMaintenanceActivity;
import me.com.bravono.v2.ui.sideMenu.AboutActivityV2;
import me.com.bravono.v2.ui.sideMenu.WebViewActivityV2;
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionActivity;
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionViewModel;
import me.com.bravono.v2.ui.sideMenu.subscription.cancelsubscription.ManageSubscriptionDetailActivity;
import me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.ManageSubscriptionActivity;
import me.com.bravono.v2.ui.sideMenu.subscription.repositories.SubscriptionRepository;
import me.com.bravono.v2.ui.sideMenu.subscription.subscriptionsuccess.SubscriptionSuccessActivity;
import me.com.bravono.v2.ui.wallet.activities.AddCardActivity;
import me.com.bravono.v3.MainActivity;
import me.com.bravono.v3.about.presentation.ui.AboutV3Activity;
import me.com.bravono.v3.about.presentation.viewmodels.AboutViewModel;
import me.com.bravono.v3.sybelia.domain.usecase.SybeLiaRepositoryImp;
import me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel;
import me.com.bravono.v3.helpcenter.data.repositories.HelpCenterRepository;
import me.com.bravono.v3.helpcenter.domain.usecases.GetHelpCenterImpl;
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3Activity;
import me.com.bravono.v3.helpcenter.presentation.viewmodels.HelpCenterViewModel;
import me.com.bravono.v3.landmark.data.repository.LandMarkRepositoryImpl;
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel;
import me.com.bravono.v3.belnefen.data.repository.BelnefenRepositoryImpl;
import me.com.bravono.v3.belnefen.presentation.ui.BelnefenActivity;
import me.com.bravono.v3.belnefen.presentation.ui.BelnefenLinkActivity;
import me.com.bravono.v3.belnefen.presentation.viewmodel.BelnefenViewModel;
import me.com.bravono.v3.onboarding.ui.OnboardingActivityMembersInjector;
import me.com.bravono.v3.onboarding.ui.OnboardingActivity;
import me.com.bravono.v3.postacceptance.data.repositories.PostAcceptanceRepository;
import me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel;
import me.com.bravono.v3.promo.ui.viewmodel.PromoCodeViewmodel;
import me.com.bravono.v3.reportanissue.data.repository.ReportAnIssueRepositoryImpl;
import me.com.bravono.v3.reportanissue.presentation.ui.ReportAnIssueActivity;
import me.com.bravono.v3.reportanissue.presentation.ui.viewmodel.ReportAnIssueViewmodel;
import me.com.bravono.v3.ridehistory.data.repositories.RideHistoryRepository;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;
import me.com.bravono.v3.ridehistory.presentation.viewmodels.RideHistoryViewModel;
import me.com.bravono.v3.userprofile.data.repositories.UserProfileRepository;
import me.com.bravono.v3.userprofile.presentation.ui.UserProfileActivity;
import me.com.bravono.v3.userprofile.presentation.viewmodels.UserProfileViewModel;
import me.com.bravono.walletrevamp.domain.MyWalletRepository;
import me.com.bravono.walletrevamp.domain.WalletTopUpAmountRepository;
import me.com.bravono.walletrevamp.ui.MyWalletActivity;
import me.com.bravono.walletrevamp.ui.MyWalletViewModel;
import me.com.bravono.walletrevamp.ui.walletdetail.WalletDetailActivity;
import me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountActivity;
import me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountViewModel;
import me.com.raltatia.repos.TranslationManager;
import me.zalnevia.utilitysdk.managers.inappupdates.AppAutoUpdateManager;

import app.number.usecase.BelnefenNumberLookupImpl;
import app.number.usecase.CountryProviderImpl;
import app.number.usecase.ActiveSessionProviderImpl;
import app.number.usecase.NumberLookupImpl;
import app.number.usecase.LinkNumberLookupImpl;
import app.number.usecase.NumberValidatorImpl;
import app.number.usecase.OtpValidatorImpl;

import app.di.AppComponent;
import app.di.AppComponentImpl;

import app.reportissue.request.RepositoryReportSupplier;
import app.reportissue.request.ContactUsMultipartBuilder;

import api.CertificateConfig;


/**
 * Holds the Dagger/Hilt component tree for the app. Application-scoped bindings live in
 * ApplicationComponentImpl. Every narrower component (service, retained, view model, activity,
 * fragment, view) keeps a reference to that instance and reads shared objects through its provider
 * fields.
 */
public final class DaggerAppComponent {
    private DaggerAppComponent() {}

    /**
     * Each call returns a fresh Builder. Building twice gives two independent graphs, and they
     * share no scoped instances.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Only applicationContextModule is mandatory. The two logger modules fall back to default
     * instances in build(), so setters may be called in any order and the last call for a module
     * wins.
     */
    public static final class Builder {
        private LoggerModule loggerModule;
        private ApplicationContextModule applicationContextModule;
        private LoggerDatabaseModule loggerDatabaseModule;

        private Builder() {}

        /**
         * Passing null throws NullPointerException right away, so the default module is never
         * silently used in its place.
         */
        public Builder loggerModule(LoggerModule loggerModule) {
            this.loggerModule = Preconditions.checkNotNull(loggerModule);
            return this;
        }

        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * Creates the whole application graph. Providers are wired in the constructor, but no
         * binding is created until its provider's get() is first called.
         */
        public me.com.bravono.application.EasyAppComponents.SingletonComponent build() {
            if (loggerModule == null) {
                loggerModule = new LoggerModule();
            }
            // Throws IllegalStateException naming ApplicationContextModule when it was never set.
            // There is no fallback because every Context binding comes from this module.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            if (loggerDatabaseModule == null) {
                loggerDatabaseModule = new LoggerDatabaseModule();
            }
            return new ApplicationComponentImpl(loggerModule, applicationContextModule, loggerDatabaseModule);
        }

        /**
         * Same rule as the other setters: null throws, and a later call replaces an earlier
         * module.
         */
        public Builder loggerDatabaseModule(LoggerDatabaseModule loggerDatabaseModule) {
            this.loggerDatabaseModule = Preconditions.checkNotNull(loggerDatabaseModule);
            return this;
        }
    }

    /**
     * Application-wide component. Fields wrapped in DoubleCheck hold one instance for the life of
     * this component. Bare SwitchingProvider fields create a new object on every get(). That
     * includes all OkHttp clients and Retrofit instances except the one behind CertificateConfig.
     */
    private static final class ApplicationComponentImpl extends me.com.bravono.application.EasyAppComponents.SingletonComponent {
        /**
         * These fields are assigned only in initialize, initialize2 and initialize3. A
         * SwitchingProvider reads them when get() is called, not when it is created, so all three
         * methods must finish before any get().
         */
        Provider secondaryRetrofitProvider;
        Provider authCredentialsProvider;
        Provider authComponentProvider;
        Provider authOkHttpClientProvider;
        Provider primaryRetrofitProvider;
        Provider orderedOkHttpClientProvider;
        Provider apiRetrofitProvider;
        Provider okHttpClientProvider;
        Provider authRetrofitProvider;
        Provider tokenAuthenticatorProvider;
        Provider alternateOkHttpClientProvider;
        Provider gsonRetrofitProvider;
        Provider extendedOkHttpClientProvider;
        Provider gsonRetrofitAltProvider;
        Provider tokenOkHttpClientProvider;
        Provider gsonRetrofitBProvider;
        Provider serviceRetrofitProvider;
        Provider orderedGsonRetrofitProvider;
        Provider authInterceptorOkHttpClientProvider;
        Provider quinaryRetrofitProvider;
        Provider dataStoreManagerProvider;
        Provider apiRepositoryImplProvider;
        Provider tokenManagerProvider;
        Provider networkProvider;
        Provider inAppUpdateManagerProvider;
        Provider imageLoaderProvider;
        Provider endpointsProvider;
        Provider firebaseAnalyticsProvider;
        Provider certificateManagerImplProvider;
        Provider localRepositoryProvider;
        Provider configProvider;
        Provider contextProvider;
        Provider analyticsDatabaseProvider;
        Provider createDailyFilesWorkerFactoryProvider;
        Provider uploadFileWorkerFactoryProvider;
        Provider workManagerProvider;
        Provider logSchedulerProvider;
        Provider logRepositoryProvider;
        Provider valneTixProvider;
        Provider httpLogInterceptorProvider;
        Provider authInterceptorProvider;
        Provider sslRemoteConfigsProvider;
        Provider gsonProvider;
        Provider sslPinningManagerProvider;
        Provider sslPinnedOkHttpClientProvider;
        Provider apiServiceProvider;
        Provider apiRepositoryProvider;
        Provider mtlsClientProvider;
        Provider configuredAuthOkHttpClientProvider;
        Provider tertiaryRetrofitProvider;
        Provider senaryRetrofitProvider;
        Provider mtlsOkHttpClientProvider;
        /**
         * Set by a field initializer, which runs before the constructor body. Every
         * SwitchingProvider created during initialization therefore receives a non-null component
         * reference.
         */
        private final ApplicationComponentImpl self = this;
        private final ApplicationContextModule applicationContextModule;
        private final LoggerDatabaseModule loggerDatabaseModule;
        private final LoggerModule loggerModule;

        /**
         * The module fields are assigned before any initialize call. SwitchingProvider cases read
         * the modules back through the static accessors, so those accessors must never see null.
         */
        ApplicationComponentImpl(LoggerModule loggerModule, ApplicationContextModule applicationContextModule,
                LoggerDatabaseModule loggerDatabaseModule) {
            this.applicationContextModule = applicationContextModule;
            this.loggerDatabaseModule = loggerDatabaseModule;
            this.loggerModule = loggerModule;
            // The three methods only split one long wiring sequence. initialize2 must run after
            // initialize, because it calls setDelegate on the two DelegateFactory fields that
            // initialize creates.
            initialize(loggerModule, applicationContextModule, loggerDatabaseModule);
            initialize2(loggerModule, applicationContextModule, loggerDatabaseModule);
            initialize3(loggerModule, applicationContextModule, loggerDatabaseModule);
        }

        /**
         * Builds the first group of providers. The ids passed to SwitchingProvider are the case
         * labels in its get(). They do not follow field order, and an id with no matching case
         * throws AssertionError on first use.
         */
        private void initialize(LoggerModule loggerModuleParam, ApplicationContextModule applicationContextModuleParam,
                LoggerDatabaseModule loggerDatabaseModuleParam) {
            // id 0 is the TranslationManager. It is scoped, so every activity, fragment,
            // service and view model that injects it shares the single instance.
            configProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 0));
            contextProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 3));
            analyticsDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 2));
            // SingleCheck caches the worker factory after the first get(), but two threads racing
            // on that first get() may each build one. That is acceptable only while the factory
            // holds no state of its own, as case 1 and case 4 show.
            createDailyFilesWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(self, 1));
            uploadFileWorkerFactoryProvider = SingleCheck.provider(new SwitchingProvider<>(self, 4));
            workManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 8));
            logSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 7));
            logRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 6));
            valneTixProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 5));
            httpLogInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 15));
            // This is a placeholder used to close a dependency loop. AuthInterceptor (9) needs
            // TokenManager (10), which needs AppComponent, whose implementation (12) receives
            // Retrofit providers backed by clients that need AuthInterceptor again. Calling get()
            // before setDelegate in initialize2 throws.
            authInterceptorProvider = new DelegateFactory();
            sslRemoteConfigsProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 20));
            gsonProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 21));
            sslPinningManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 19));
            // Unscoped, so every get() builds a new SSL-pinned client. Only sslPinnedRetrofit()
            // uses it, and that result is held by the scoped CertificateConfig, so in practice one client
            // is built.
            sslPinnedOkHttpClientProvider = new SwitchingProvider<>(self, 18);
            apiServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 17));
            // Second placeholder in the same loop. AppComponent is needed by TokenManager (10),
            // CertificateManager (16) and CertificateManagerImpl (50) before its own provider can be
            // wired. Its delegate is set in initialize2.
            apiRepositoryProvider = new DelegateFactory();
            mtlsClientProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 16));
            // Unscoped client. The three Retrofit bindings built on it (13, 22 and 40) each get
            // their own client, and each get() on them builds another.
            configuredAuthOkHttpClientProvider = new SwitchingProvider<>(self, 14);
            tertiaryRetrofitProvider = new SwitchingProvider<>(self, 13);
            senaryRetrofitProvider = new SwitchingProvider<>(self, 22);
            mtlsOkHttpClientProvider = new SwitchingProvider<>(self, 24);
            secondaryRetrofitProvider = new SwitchingProvider<>(self, 23);
            authCredentialsProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 28));
            authComponentProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 27));
        }

        /**
         * Continues the wiring and closes both DelegateFactory loops. Both setDelegate calls must
         * stay here or later, never in a place that runs after the first get().
         */
        private void initialize2(LoggerModule loggerModuleParam, ApplicationContextModule applicationContextModuleParam,
                LoggerDatabaseModule loggerDatabaseModuleParam) {
            authOkHttpClientProvider = new SwitchingProvider<>(self, 26);
            primaryRetrofitProvider = new SwitchingProvider<>(self, 25);
            orderedOkHttpClientProvider = new SwitchingProvider<>(self, 30);
            apiRetrofitProvider = new SwitchingProvider<>(self, 29);
            okHttpClientProvider = new SwitchingProvider<>(self, 32);
            authRetrofitProvider = new SwitchingProvider<>(self, 31);
            // AuthHeaderInterceptor depends only on HeaderManager. It is scoped, so the two clients
            // that use it (34 and 37) share one authenticator instance.
            tokenAuthenticatorProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 35));
            alternateOkHttpClientProvider = new SwitchingProvider<>(self, 34);
            gsonRetrofitProvider = new SwitchingProvider<>(self, 33);
            extendedOkHttpClientProvider = new SwitchingProvider<>(self, 37);
            gsonRetrofitAltProvider = new SwitchingProvider<>(self, 36);
            tokenOkHttpClientProvider = new SwitchingProvider<>(self, 39);
            gsonRetrofitBProvider = new SwitchingProvider<>(self, 38);
            serviceRetrofitProvider = new SwitchingProvider<>(self, 40);
            orderedGsonRetrofitProvider = new SwitchingProvider<>(self, 41);
            authInterceptorOkHttpClientProvider = new SwitchingProvider<>(self, 43);
            quinaryRetrofitProvider = new SwitchingProvider<>(self, 42);
            dataStoreManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 44));
            apiRepositoryImplProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 12));
            // DelegateFactory.setDelegate throws if the delegate was already set. This line must
            // run exactly once per component. The delegate is scoped, so every path that reaches
            // AppComponent gets the same object.
            DelegateFactory.setDelegate(apiRepositoryProvider, DoubleCheck.provider(new SwitchingProvider<>(self, 11)));
            tokenManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 10));
            // Completes the AuthInterceptor loop. TokenManager (10) and HeaderManager (28) are
            // reached only when get() runs, so assigning the provider fields in this order is
            // enough.
            DelegateFactory.setDelegate(authInterceptorProvider, DoubleCheck.provider(new SwitchingProvider<>(self, 9)));
            // Unscoped as AppModule provides it: each screen observes a connectivity LiveData of its own.
            networkProvider = new SwitchingProvider<>(self, 45);
            inAppUpdateManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 46));
            imageLoaderProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 47));
        }

        /**
         * The last scoped bindings. Only SplashViewModel and other later lookups use them, so none
         * of them feed the network loop.
         */
        private void initialize3(LoggerModule loggerModuleParam, ApplicationContextModule applicationContextModuleParam,
                LoggerDatabaseModule loggerDatabaseModuleParam) {
            endpointsProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 48));
            firebaseAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 49));
            certificateManagerImplProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 50));
            localRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 51));
        }

        /**
         * The worker factory is set before ValneTix. Both are plain member assignments on the
         * application object.
         */
        private EasyApp injectEasyApp(EasyApp app) {
            EasyAppMembersInjector.setTracker(app, hiltWorkerFactory());
            // The first get() here builds the whole logging chain: ValneTix (5) needs
            // LogRepository (6), which needs LogScheduler (7), which needs a DBManager and
            // WorkManager (8). So injecting the app already opens the analytics database and
            // fetches WorkManager.
            EasyAppMembersInjector.setValneTix(app, (ValneTix) valneTixProvider.get());
            return app;
        }

        /**
         * The receiver gets the same scoped TranslationManager as the rest of the app. Nothing
         * else is injected.
         */
        private GeofenceBroadcastReceiver injectGeofenceBroadcastReceiver(GeofenceBroadcastReceiver receiver) {
            GeofenceBroadcastReceiverInjector.injectTranslationRepository(receiver,
                    (TranslationManager) configProvider.get());
            return receiver;
        }

        /**
         * Static accessors let SwitchingProvider reach private module fields without holding extra
         * references.
         */
        static LoggerModule loggerModuleOf(ApplicationComponentImpl component) {
            return component.loggerModule;
        }

        static ApplicationContextModule applicationContextModuleOf(ApplicationComponentImpl component) {
            return component.applicationContextModule;
        }

        static LoggerDatabaseModule loggerDatabaseModuleOf(ApplicationComponentImpl component) {
            return component.loggerDatabaseModule;
        }

        /**
         * Every use case factory in this class builds a fresh repository per call. Two use cases
         * never share a BelnefenRepositoryImpl or LandMarkRepositoryImpl instance, though all of
         * them wrap the one scoped AppComponent.
         */
        CountryProviderImpl getBelnefenConfig() {
            return new CountryProviderImpl(belnefenRepositoryImpl());
        }

        CountryAreaPointFlowMapper countryAreaPointFlowMapper() {
            return new CountryAreaPointFlowMapper(landMarkRepositoryImpl());
        }

        AreaCodeBoundsFlowMapper areaCodeBoundsFlowMapper() {
            return new AreaCodeBoundsFlowMapper(landMarkRepositoryImpl());
        }

        IdFlowMapper aroundMeFlowMapper() {
            return new IdFlowMapper(landMarkRepositoryImpl());
        }

        /**
         * This helper, DriverCallHelper and ViewSnapshot take the Context
         * straight from ApplicationContextModule. Other bindings use contextProvider (3), which is
         * built by ContextModule from the Application. These are separate bindings, so don't
         * assume both paths yield the same object.
         */
        TripShareHelper tripShareHelper() {
            return new TripShareHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        AroundMeFlowMapper pickupPointsFlowMapper() {
            return new AroundMeFlowMapper(landMarkRepositoryImpl());
        }

        HelpCenterRepository helpCenterRepository() {
            return new HelpCenterRepository((AppComponent) apiRepositoryProvider.get());
        }

        /**
         * Builds a new HiltWorkerFactory over the two worker entries on every call. It is called
         * once per injectEasyApp.
         */
        HiltWorkerFactory hiltWorkerFactory() {
            return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactoryMap());
        }

        /**
         * Builds a new Retrofit instance on each call, backed by the unscoped SSL-pinned client
         * provider (18). Its only caller is case 17, which is scoped, so this runs once per
         * component.
         */
        retrofit2.Retrofit sslPinnedRetrofit() {
            return QuaternaryRetrofitFactory.provideRetrofit(sslPinnedOkHttpClientProvider);
        }

        /**
         * Unscoped. Each caller gets its own repository wrapping the shared AppComponent.
         * LandMarkViewModel alone causes eleven of these to be built.
         */
        LandMarkRepositoryImpl landMarkRepositoryImpl() {
            return new LandMarkRepositoryImpl((AppComponent) apiRepositoryProvider.get());
        }

        LinkNumberLookupImpl linkBelnefenAccount() {
            return new LinkNumberLookupImpl(belnefenRepositoryImpl());
        }

        /**
         * Keys must equal the fully qualified worker class names, because the worker factory looks
         * workers up by the class name string WorkManager passes in. Renaming or moving either
         * worker without updating its key leaves that worker with no factory here. ImmutableMap.of
         * rejects duplicate keys.
         */
        Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactoryMap() {
            return ImmutableMap.of("com.zalnevia.logger.data.remote.CreateDailyFilesWorker", createDailyFilesWorkerFactoryProvider,
                    "com.zalnevia.logger.data.remote.UploadFileWorker", uploadFileWorkerFactoryProvider);
        }

        /**
         * Same pattern as landMarkRepositoryImpl(): one new BelnefenRepositoryImpl per use case.
         */
        BelnefenRepositoryImpl belnefenRepositoryImpl() {
            return new BelnefenRepositoryImpl((AppComponent) apiRepositoryProvider.get());
        }

        ReportAnIssueRepositoryImpl reportAnIssueRepositoryImpl() {
            return new ReportAnIssueRepositoryImpl((AppComponent) apiRepositoryProvider.get());
        }

        DriverCallHelper driverCallHelper() {
            return new DriverCallHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * This one reads the scoped contextProvider (3), unlike the helpers above that use
         * ApplicationContextModule directly. A new ResourceResolver is built per call.
         * AppComponentImpl (12) receives one, and since that binding is scoped this runs once for
         * it.
         */
        ResourceResolver onboardingPreferences() {
            return me.com.bravono.di.hilt.modules.OnboardingUtilsProvider.provideOnboardingUtils((Context) contextProvider.get());
        }

        AddressLandmarkFlowMapper addressLandmarkFlowMapper() {
            return new AddressLandmarkFlowMapper(landMarkRepositoryImpl());
        }

        ViewSnapshot viewSnapshot() {
            return new ViewSnapshot(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        ContactUsMultipartBuilder submitIssueUseCase() {
            return new ContactUsMultipartBuilder(reportAnIssueRepositoryImpl());
        }

        /**
         * Builds its own AreaUpdateUseCase, and with it another LandMarkRepositoryImpl. Callers
         * that take both updateAreaImpl() and areaUpdateUseCase() get two unrelated use case
         * instances.
         */
        UpdateAreaImpl updateAreaImpl() {
            return new UpdateAreaImpl(areaUpdateUseCase());
        }

        /**
         * Returns the scoped AppComponent. The first call may trigger the full AppComponentImpl
         * construction in case 12.
         */
        @Override
        public AppComponent getComponent() {
            return (AppComponent) apiRepositoryProvider.get();
        }

        /**
         * A new LogFileRepository, DBManager and AnalyticsDao are built per call. Only the
         * AnalyticsDatabase (2) behind them is shared. Each worker created by case 1 or case 4
         * calls this.
         */
        LogBatchExporter logFileRepository() {
            return new LogBatchExporter(dbManager());
        }

        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceComponentBuilder(self);
        }

        NumberValidatorImpl sendBelnefenOtp() {
            return new NumberValidatorImpl(belnefenRepositoryImpl());
        }

        @Override
        public void inject(EasyApp app) {
            injectEasyApp(app);
        }

        OtpValidatorImpl unlinkBelnefenAccount() {
            return new OtpValidatorImpl(belnefenRepositoryImpl());
        }

        /**
         * An empty set leaves Hilt's fragment getContext setting at its default.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return ImmutableSet.of();
        }

        /**
         * Same scoped instance the clients in cases 14 and 43 receive, reached through the
         * DelegateFactory.
         */
        @Override
        public AuthInterceptor getAuthInterceptor() {
            return (AuthInterceptor) authInterceptorProvider.get();
        }

        /**
         * Returns CertificateManager (16). This is a different scoped binding from CertificateManagerImpl
         * (50), which only SplashViewModel receives.
         */
        @Override
        public CertificateManager getMtlsConfig() {
            return (CertificateManager) mtlsClientProvider.get();
        }

        @Override
        public void injectReceiver(GeofenceBroadcastReceiver receiver) {
            injectGeofenceBroadcastReceiver(receiver);
        }

        /**
         * The HeaderInterceptor comes from the authComponentProvider binding (27). It is scoped,
         * so the four clients using it (26, 30, 32, 39) share this instance.
         */
        @Override
        public HeaderInterceptor getAuthModule() {
            return (HeaderInterceptor) authComponentProvider.get();
        }

        @Override
        public ChuckerInterceptor getNetworkClient() {
            return (ChuckerInterceptor) httpLogInterceptorProvider.get();
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedComponentBuilder(self);
        }

        /**
         * The module-based factory receives a new AnalyticsDao on each call. LogScheduler (7)
         * calls this once because it is scoped, while logFileRepository() calls it per worker.
         */
        DBManager dbManager() {
            return DbManagerFactory.provide(loggerDatabaseModule, analyticsDao());
        }

        LandmarkIdFlowMapper savedPlacesUseCase() {
            return new LandmarkIdFlowMapper(landMarkRepositoryImpl());
        }

        /**
         * The DAO is built per call over the single scoped database, so DAO instances are not
         * shared but the database is.
         */
        EventLogDao analyticsDao() {
            return AnalyticsDaoFactory.provide(loggerDatabaseModule, (AnalyticsDatabase) analyticsDatabaseProvider.get());
        }

        FareRateFlowMapper placeSearchUseCase() {
            return new FareRateFlowMapper(landMarkRepositoryImpl());
        }

        AreaCodeFlowMapper areaUpdateUseCase() {
            return new AreaCodeFlowMapper(landMarkRepositoryImpl());
        }

        /**
         * Takes the scoped TranslationManager and the module Context. It is rebuilt for every
         * PostAcceptanceViewModel.
         */
        TripStatusTextProvider tripStatusTextProvider() {
            return new TripStatusTextProvider((TranslationManager) configProvider.get(),
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        NumberLookupImpl getBelnefenStatus() {
            return new NumberLookupImpl(belnefenRepositoryImpl());
        }

        LandmarkSupplierImpl serviceAreaUseCase() {
            return new LandmarkSupplierImpl(landMarkRepositoryImpl());
        }

        ActiveSessionProviderImpl getBelnefenProfile() {
            return new ActiveSessionProviderImpl(belnefenRepositoryImpl());
        }

        RepositoryReportSupplier getIssueCategoriesUseCase() {
            return new RepositoryReportSupplier(reportAnIssueRepositoryImpl());
        }

        /**
         * Each call creates a new HelpCenterRepository as well. HelpCenterViewModel (case 9)
         * therefore gets two separate repositories: one passed directly and one inside
         * GetHelpCenterImpl.
         */
        GetHelpCenterImpl getHelpCenterImpl() {
            return new GetHelpCenterImpl(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
                    helpCenterRepository());
        }

        CountryAreaFlowMapper landmarksUseCase() {
            return new CountryAreaFlowMapper(landMarkRepositoryImpl());
        }

        BelnefenNumberLookupImpl getBelnefenBalance() {
            return new BelnefenNumberLookupImpl(belnefenRepositoryImpl());
        }

        // Creates the application-scoped binding selected by id.
        private static final class SwitchingProvider<T> implements Provider {
            private final ApplicationComponentImpl component;
            private final int id;

            SwitchingProvider(ApplicationComponentImpl component, int id) {
                this.component = component;
                this.id = id;
            }

            static ApplicationComponentImpl componentOf(SwitchingProvider provider) {
                return provider.component;
            }

            /**
             * Creates the binding whose id was given at construction. Dependencies are read from
             * the component's fields at this moment, so scoped ones resolve to their cached
             * instance. Unscoped ones, and the helper methods, build new objects.
             */
            @Override
            public T get() {
                // Cases are grouped by dependency, not field order. When adding a binding, pick an
                // unused id, add a case, and wrap it in DoubleCheck.provider in an initialize
                // method if it must be a single instance.
                switch (id) {
                    case 0:
                        return (T) me.com.bravono.di.hilt.modules.TranslationRepositoryProvider.provideTranslationRepository(
                                ApplicationContextModule_ProvideContextFactory.provideContext(
                                        ApplicationComponentImpl.applicationContextModuleOf(component)));
                    case 1:
                        // The worker factory holds only the SwitchingProvider. A fresh
                        // LogFileRepository is fetched per worker inside create(), so workers
                        // never share one.
                        return (T) new WorkerAssistedFactory() {
                            @Override
                            public CreateDailyFilesWorker create(Context context, WorkerParameters parameters) {
                                return new CreateDailyFilesWorker(context, parameters,
                                        SwitchingProvider.componentOf(SwitchingProvider.this).logFileRepository());
                            }
                        };
                    case 2:
                        // The database is opened with the scoped context (3), and the first get()
                        // on it opens it. It is scoped, so every DAO built in analyticsDao() reads
                        // the same database.
                        return (T) AnalyticsDatabaseFactory.provide(ApplicationComponentImpl.loggerDatabaseModuleOf(component),
                                (Context) component.contextProvider.get());
                    case 3:
                        return (T) me.com.bravono.di.hilt.modules.ApplicationContextProvider.provideContext(
                                ApplicationContextModule_ProvideApplicationFactory.provideApplication(
                                        ApplicationComponentImpl.applicationContextModuleOf(component)));
                    case 4:
                        return (T) new WorkerAssistedFactory() {
                            @Override
                            public UploadFileWorker create(Context context, WorkerParameters parameters) {
                                return new UploadFileWorker(context, parameters,
                                        SwitchingProvider.componentOf(SwitchingProvider.this).logFileRepository());
                            }
                        };
                    case 5:
                        // The first get() builds the whole chain: 5 needs 6, 6 needs 7, and 7
                        // needs 8 plus a DBManager. Each link is scoped, so later calls return the
                        // cached instances.
                        return (T) new ValneTix((Logger2) component.logRepositoryProvider.get());
                    case 6:
                        return (T) LogRepositoryFactory.provide(ApplicationComponentImpl.loggerModuleOf(component),
                                (AnalyticsRepository) component.logSchedulerProvider.get());
                    case 7:
                        // dbManager() is called here only once, because this case is wrapped in
                        // DoubleCheck. The scheduler's DBManager is not the same object as any
                        // worker's.
                        return (T) LogSchedulerFactory.provide(ApplicationComponentImpl.loggerModuleOf(component),
                                component.dbManager(), (WorkManager) component.workManagerProvider.get());
                    case 8:
                        return (T) WorkManagerFactory.provide(ApplicationComponentImpl.loggerModuleOf(component),
                                (Context) component.contextProvider.get());
                    case 9:
                        // Reaches AppComponent through TokenManager. This case runs only behind
                        // the DelegateFactory set in initialize2.
                        return (T) me.com.bravono.di.hilt.modules.AuthInterceptorProvider.provideAuthInterceptor(
                                (TokenManager) component.tokenManagerProvider.get(),
                                (HeaderManager) component.authCredentialsProvider.get());
                    case 10:
                        // Fetches AppComponent through the DelegateFactory. That get() builds
                        // AppComponentImpl (12) if it does not exist yet.
                        return (T) TokenManagerProvider.provideTokenManager((AppComponent) component.apiRepositoryProvider.get());
                    case 11:
                        return (T) me.com.bravono.di.hilt.modules.NetworkClientProvider.provideNetworkClient(
                                (AppComponentImpl) component.apiRepositoryImplProvider.get());
                    // Builds AppComponentImpl from twelve Retrofit providers plus four fetched
                    // instances. The providers are passed unopened, which keeps the loop through
                    // AuthInterceptor and CertificateManager lazy. The arguments are positional and
                    // several share a type, so swapping two providers still compiles but routes
                    // calls through the wrong client.
                    case 12:
                        {
                            ApplicationComponentImpl owner;
                            AppComponentImpl repository;
                            // If AppComponentImpl called get() on one of these Retrofit providers
                            // inside its constructor, building CertificateManager (16) would re-enter its
                            // own scoped provider, since 16 needs AppComponent and every client
                            // needs CertificateManager. DoubleCheck rejects that re-entry.
                            return (T) (repository = new AppComponentImpl((owner = component).tertiaryRetrofitProvider,
                                    owner.senaryRetrofitProvider, owner.secondaryRetrofitProvider,
                                    owner.primaryRetrofitProvider, owner.apiRetrofitProvider, owner.authRetrofitProvider,
                                    owner.gsonRetrofitProvider, owner.gsonRetrofitAltProvider, owner.gsonRetrofitBProvider,
                                    owner.serviceRetrofitProvider, owner.orderedGsonRetrofitProvider,
                                    owner.quinaryRetrofitProvider, (CertificateConfig) owner.apiServiceProvider.get(),
                                    (DataStoreManager) component.dataStoreManagerProvider.get(),
                                    component.onboardingPreferences(),
                                    (TranslationManager) component.configProvider.get()));
                        }
                    case 13:
                        // Receives the client provider rather than a client. Each get() on this
                        // unscoped binding makes a new Retrofit, and the factory decides when a
                        // client is built.
                        return (T) TertiaryRetrofitFactory.provideRetrofit(component.configuredAuthOkHttpClientProvider);
                    case 14:
                        // This client adds AuthInterceptor, which ties it to the AppComponent
                        // loop. Most of its other dependencies are scoped and shared with the
                        // other clients, but the builder from HttpClientBuilderModule is requested
                        // fresh per client.
                        return (T) ConfiguredAuthOkHttpClientFactory.provideOkHttpClient(
                                me.com.bravono.di.hilt.modules.LoggingInterceptorProvider.provideLoggingInterceptor(),
                                (ChuckerInterceptor) component.httpLogInterceptorProvider.get(),
                                (AuthInterceptor) component.authInterceptorProvider.get(),
                                (CertificateManager) component.mtlsClientProvider.get(),
                                (Context) component.contextProvider.get(),
                                (SSLPinningInterceptor) component.sslPinningManagerProvider.get());
                    case 15:
                        return (T) me.com.bravono.di.hilt.modules.ImageLoaderProvider.provideImageLoader(
                                (Context) component.contextProvider.get());
                    case 16:
                        // CertificateManager needs CertificateConfig and AppComponent. So every client that
                        // takes CertificateManager depends on AppComponent being buildable without first
                        // using a client.
                        return (T) me.com.bravono.di.hilt.modules.MtlsClientProvider.provideMtlsClient(
                                (CertificateConfig) component.apiServiceProvider.get(),
                                (AppComponent) component.apiRepositoryProvider.get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(
                                        ApplicationComponentImpl.applicationContextModuleOf(component)));
                    case 17:
                        // CertificateConfig sits on the SSL-pinned Retrofit only. It is scoped, so the
                        // single Retrofit built by sslPinnedRetrofit() lives as long as this
                        // component.
                        return (T) ServiceFactory.provideService(component.sslPinnedRetrofit());
                    case 18:
                        // This client takes neither CertificateManager nor AuthInterceptor. That is what
                        // lets CertificateManager (16) and AppComponentImpl (12) fetch CertificateConfig
                        // without recursion. Adding either one here would close a loop of scoped
                        // providers: 16, 17, 18, 16.
                        return (T) SslPinnedOkHttpClientFactory.provideOkHttpClient(
                                me.com.bravono.di.hilt.modules.LoggingInterceptorProvider.provideLoggingInterceptor(),
                                (ChuckerInterceptor) component.httpLogInterceptorProvider.get(),
                                (SSLPinningInterceptor) component.sslPinningManagerProvider.get());
                    case 19:
                        // Pin configuration comes from two scoped inputs, so all clients check
                        // against one SSLPinningInterceptor.
                        return (T) new SSLPinningInterceptor((SSLRemoteConfigs) component.sslRemoteConfigsProvider.get(),
                                (Gson) component.gsonProvider.get());
                    case 20:
                        return (T) me.com.bravono.di.hilt.modules.SslRemoteConfigsProvider.provideSslRemoteConfigs();
                    case 21:
                        return (T) me.com.bravono.di.hilt.modules.GsonFactory.provideGson();
                    case 22:
                        // Shares client binding 14 with cases 13 and 40. Each still builds its own
                        // client because 14 is unscoped.
                        return (T) SenaryRetrofitFactory.provideRetrofit(component.configuredAuthOkHttpClientProvider);
                    case 23:
                        // The only Retrofit on the mTLS client (24), which unlike 14 carries no
                        // AuthInterceptor.
                        return (T) SecondaryRetrofitFactory.provideRetrofit(component.mtlsOkHttpClientProvider);
                    case 24:
                        return (T) MtlsOkHttpClientFactory.provideOkHttpClient(
                                me.com.bravono.di.hilt.modules.LoggingInterceptorProvider.provideLoggingInterceptor(),
                                (ChuckerInterceptor) component.httpLogInterceptorProvider.get(),
                                (CertificateManager) component.mtlsClientProvider.get(),
                                (Context) component.contextProvider.get(),
                                (SSLPinningInterceptor) component.sslPinningManagerProvider.get());
                    case 25:
                        // Backed by client 26, which uses HeaderInterceptor rather than
                        // AuthInterceptor. So this path does not depend on TokenManager.
                        return (T) PrimaryRetrofitFactory.provideRetrofit(component.authOkHttpClientProvider);
                    case 26:
                        return (T) AuthOkHttpClientFactory.provideOkHttpClient(
                                (ChuckerInterceptor) component.httpLogInterceptorProvider.get(),
                                me.com.bravono.di.hilt.modules.LoggingInterceptorProvider.provideLoggingInterceptor(),
                                (HeaderInterceptor) component.authComponentProvider.get(),
                                (CertificateManager) component.mtlsClientProvider.get(),
                                (Context) component.contextProvider.get(),
                                (SSLPinningInterceptor) component.sslPinningManagerProvider.get());
                    case 27:
                        // Both HeaderInterceptor (27) and AuthHeaderInterceptor (35) depend only on
                        // HeaderManager (28). They therefore sit outside the AppComponent loop.
                        return (T) AuthComponentProvider.provideAuthComponent((HeaderManager) component.authCredentialsProvider.get());
                    case 28:
                        return (T) AuthCredentialsProvider.provideAuthCredentials();
                    case 29:
                        // Uses client 30, which case 41 also uses. Each Retrofit still gets its
                        // own client instance.
                        return (T) ApiRetrofitProvider.provideRetrofit(component.orderedOkHttpClientProvider);
                    case 30:
                        return (T) OrderedOkHttpClientFactory.provideOkHttpClient(
                                (ChuckerInterceptor) component.httpLogInterceptorProvider.get(),
                                me.com.bravono.di.hilt.modules.LoggingInterceptorProvider.provideLoggingInterceptor(),
                                (HeaderInterceptor) component.authComponentProvider.get(),
                                (CertificateManager) component.mtlsClientProvider.get(),
                                (Context) component.contextProvider.get(),
                                (SSLPinningInterceptor) component.sslPinningManagerProvider.get());
                    case 31:
                        return (T) AuthRetrofitProvider.provideAuthRetrofit(component.okHttpClientProvider);
                    case 32:
                        return (T) OkHttpClientProvider.provideOkHttpClient(
                                (ChuckerInterceptor) component.httpLogInterceptorProvider.get(),
                                me.com.bravono.di.hilt.modules.LoggingInterceptorProvider.provideLoggingInterceptor(),
                                (HeaderInterceptor) component.authComponentProvider.get(),
                                (CertificateManager) component.mtlsClientProvider.get(),
                                (Context) component.contextProvider.get(),
                                (SSLPinningInterceptor) component.sslPinningManagerProvider.get());
                    case 33:
                        {
                            ApplicationComponentImpl owner = component;
                            // Unlike the non-Gson factories, this one takes the scoped Gson (21),
                            // the same instance SSLPinningInterceptor uses.
                            return (T) GsonRetrofitFactory.provideRetrofit(owner.alternateOkHttpClientProvider,
                                    (Gson) owner.gsonProvider.get());
                        }
                    case 34:
                        // One of two clients carrying AuthHeaderInterceptor. The other is 37.
                        return (T) AlternateOkHttpClientFactory.provideOkHttpClient(
                                (AuthHeaderInterceptor) component.tokenAuthenticatorProvider.get(),
                                (ChuckerInterceptor) component.httpLogInterceptorProvider.get(),
                                me.com.bravono.di.hilt.modules.LoggingInterceptorProvider.provideLoggingInterceptor(),
                                (CertificateManager) component.mtlsClientProvider.get(),
                                (Context) component.contextProvider.get(),
                                (SSLPinningInterceptor) component.sslPinningManagerProvider.get());
                    case 35:
                        return (T) me.com.bravono.di.hilt.modules.SessionProvider.provideSession(
                                (HeaderManager) component.authCredentialsProvider.get());
                    case 36:
                        {
                            ApplicationComponentImpl owner = component;
                            return (T) GsonRetrofitFactoryAlt.provideRetrofit(owner.extendedOkHttpClientProvider,
                                    (Gson) owner.gsonProvider.get());
                        }
                    case 37:
                        return (T) ExtendedOkHttpClientFactory.provideOkHttpClient(
                                (AuthHeaderInterceptor) component.tokenAuthenticatorProvider.get(),
                                (ChuckerInterceptor) component.httpLogInterceptorProvider.get(),
                                me.com.bravono.di.hilt.modules.LoggingInterceptorProvider.provideLoggingInterceptor(),
                                (CertificateManager) component.mtlsClientProvider.get(),
                                (Context) component.contextProvider.get(),
                                (SSLPinningInterceptor) component.sslPinningManagerProvider.get());
                    case 38:
                        {
                            ApplicationComponentImpl owner = component;
                            return (T) GsonRetrofitFactoryB.provideRetrofit(owner.tokenOkHttpClientProvider,
                                    (Gson) owner.gsonProvider.get());
                        }
                    case 39:
                        return (T) TokenOkHttpClientFactory.provideOkHttpClient(
                                me.com.bravono.di.hilt.modules.LoggingInterceptorProvider.provideLoggingInterceptor(),
                                (HeaderInterceptor) component.authComponentProvider.get(),
                                (CertificateManager) component.mtlsClientProvider.get(),
                                (Context) component.contextProvider.get(),
                                (SSLPinningInterceptor) component.sslPinningManagerProvider.get());
                    case 40:
                        // A third Retrofit on client binding 14, alongside 13 and 22.
                        return (T) ServiceRetrofitProvider.provideRetrofit(component.configuredAuthOkHttpClientProvider);
                    case 41:
                        {
                            ApplicationComponentImpl owner = component;
                            return (T) RetrofitGsonProvider.provideRetrofit(owner.orderedOkHttpClientProvider,
                                    (Gson) owner.gsonProvider.get());
                        }
                    case 42:
                        // Uses client 43, which, like 14, carries AuthInterceptor and is therefore
                        // part of the AppComponent loop.
                        return (T) QuinaryRetrofitFactory.provideRetrofit(component.authInterceptorOkHttpClientProvider);
                    case 43:
                        return (T) AuthInterceptorOkHttpClientFactory.provideOkHttpClient(
                                me.com.bravono.di.hilt.modules.LoggingInterceptorProvider.provideLoggingInterceptor(),
                                (ChuckerInterceptor) component.httpLogInterceptorProvider.get(),
                                (AuthInterceptor) component.authInterceptorProvider.get(),
                                (CertificateManager) component.mtlsClientProvider.get(),
                                (Context) component.contextProvider.get(),
                                (SSLPinningInterceptor) component.sslPinningManagerProvider.get());
                    case 44:
                        return (T) me.com.bravono.di.hilt.modules.DataStoreManagerProvider.provideDataStoreManager(
                                (Context) component.contextProvider.get());
                    case 45:
                        return (T) me.com.bravono.di.hilt.modules.ConnectivityProvider.provideConnectivity(
                                (Context) component.contextProvider.get());
                    case 46:
                        return (T) new AppAutoUpdateManager(ApplicationContextModule_ProvideContextFactory.provideContext(
                                ApplicationComponentImpl.applicationContextModuleOf(component)));
                    case 47:
                        return (T) me.com.bravono.di.hilt.modules.NetworkUtilsProvider.provideNetworkUtils(
                                ApplicationContextModule_ProvideContextFactory.provideContext(
                                        ApplicationComponentImpl.applicationContextModuleOf(component)));
                    case 48:
                        return (T) EndpointServiceProvider.provideEndpoints();
                    case 49:
                        return (T) me.com.bravono.di.hilt.modules.FirebaseAnalyticsProvider.provideFirebaseAnalytics(
                                (Context) component.contextProvider.get());
                    case 50:
                        // A second certificate object, distinct from CertificateManager (16), with the
                        // same three kinds of dependency. Its first get() can trigger the
                        // AppComponent construction as well.
                        return (T) new CertificateManagerImpl((CertificateConfig) component.apiServiceProvider.get(),
                                (Context) component.contextProvider.get(),
                                (AppComponent) component.apiRepositoryProvider.get());
                    case 51:
                        return (T) me.com.bravono.di.hilt.modules.RepositoryProvider.provideRepository();
                    default:
                        // An id with no case fails on the first get() of that provider, not at
                        // wiring time.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Service-level component. It adds no scoped bindings, and the Service passed in is not kept.
     */
    private static final class ServiceComponentImpl extends me.com.bravono.application.EasyAppComponents.ServiceComponent {
        private final ServiceComponentImpl self = this;
        private final ApplicationComponentImpl impl;

        ServiceComponentImpl(ApplicationComponentImpl impl, Service service) {
            this.impl = impl;
        }

        /**
         * The repository is built here rather than shared, so a LiveActivityService and any
         * PostAcceptanceViewModel hold different PostAcceptanceRepository instances.
         */
        private LiveActivityService injectLiveActivityService(LiveActivityService service) {
            LiveActivityServiceInjector.injectTranslationRepository(service,
                    (TranslationManager) impl.configProvider.get());
            LiveActivityServiceInjector.injectPostAcceptanceRepository(service, postAcceptanceRepository());
            return service;
        }

        @Override
        public void inject(LiveActivityService service) {
            injectLiveActivityService(service);
        }

        PostAcceptanceRepository postAcceptanceRepository() {
            return new PostAcceptanceRepository((AppComponent) impl.apiRepositoryProvider.get());
        }
    }

    /**
     * Lives across configuration changes of one activity. Its only scoped binding is the
     * ActivityRetainedLifecycle.
     */
    private static final class ActivityRetainedComponentImpl extends me.com.bravono.application.EasyAppComponents.ActivityRetainedComponent {
        Provider activityRetainedLifecycleProvider;
        private final ActivityRetainedComponentImpl self = this;
        private final ApplicationComponentImpl impl;

        ActivityRetainedComponentImpl(ApplicationComponentImpl impl, SavedStateHandleHolder savedStateHandleHolder) {
            this.impl = impl;
            initialize(savedStateHandleHolder);
        }

        private void initialize(SavedStateHandleHolder savedStateHandleHolder) {
            // Scoped, so every caller of getActivityRetainedLifecycle() on this component sees one
            // lifecycle instance.
            activityRetainedLifecycleProvider = DoubleCheck.provider(new RetainedSwitchingProvider<>(impl, self, 0));
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder(impl, self);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return (ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
        }

        private static final class RetainedSwitchingProvider<T> implements Provider {
            private final ApplicationComponentImpl impl;
            private final ActivityRetainedComponentImpl retained;
            private final int index;

            RetainedSwitchingProvider(ApplicationComponentImpl impl, ActivityRetainedComponentImpl retained, int index) {
                this.impl = impl;
                this.retained = retained;
                this.index = index;
            }

            @Override
            public T get() {
                // Index 0 is the only binding. Any other index is a wiring error and throws.
                if (index != 0) {
                    throw new AssertionError(index);
                }
                return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
                        .provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * One component per view model creation. Providers are unscoped, and each view model is kept
     * by its ViewModelStore, not by this component.
     */
    private static final class ViewModelComponentImpl extends me.com.bravono.application.EasyAppComponents.ViewModelComponent {
        Provider splashViewModelProvider;
        Provider subscriptionViewModelProvider;
        Provider userProfileViewModelProvider;
        Provider walletDetailViewModelProvider;
        Provider walletTopUpAmountViewModelProvider;
        Provider aboutViewModelProvider;
        Provider walletViewModelProvider;
        Provider baseTenantViewModelProvider;
        Provider bookMeViewModelProvider;
        Provider chatViewModelV2Provider;
        Provider dashboardViewModelProvider;
        Provider sybeLiaViewModelProvider;
        Provider emailOrPhoneViewModelProvider;
        Provider enterInfoViewModelProvider;
        Provider helpCenterViewModelProvider;
        Provider inviteAndEarnViewModelProvider;
        Provider landMarkViewModelProvider;
        Provider limousineViewModelProvider;
        Provider belnefenViewModelProvider;
        Provider myWalletViewModelProvider;
        Provider onboardingViewModelProvider;
        Provider phoneVerificationViewModelProvider;
        Provider postAcceptanceViewModelProvider;
        Provider promoCodeViewmodelProvider;
        Provider reportAnIssueViewmodelProvider;
        Provider rideHistoryViewModelProvider;
        Provider rideRequestFlowViewmodelProvider;
        Provider serviceSelectionViewModelProvider;
        private final ViewModelComponentImpl viewModel = this;
        private final ApplicationComponentImpl impl;
        private final ActivityRetainedComponentImpl retained;

        /**
         * The handle and lifecycle are required by the builder before this constructor runs.
         */
        ViewModelComponentImpl(ApplicationComponentImpl impl, ActivityRetainedComponentImpl retained,
                SavedStateHandle handle, ViewModelLifecycle lifecycle) {
            this.impl = impl;
            this.retained = retained;
            initializeA(handle, lifecycle);
            initializeB(handle, lifecycle);
        }

        /**
         * The index of each provider must match its case in ViewModelSwitchingProvider. The map in
         * getHiltViewModelMap pairs each key with the field, not the index.
         */
        private void initializeA(SavedStateHandle handle, ViewModelLifecycle lifecycle) {
            aboutViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 0);
            walletViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 1);
            baseTenantViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 2);
            bookMeViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 3);
            chatViewModelV2Provider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 4);
            dashboardViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 5);
            sybeLiaViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 6);
            emailOrPhoneViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 7);
            enterInfoViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 8);
            helpCenterViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 9);
            inviteAndEarnViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 10);
            landMarkViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 11);
            limousineViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 12);
            belnefenViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 13);
            myWalletViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 14);
            onboardingViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 15);
            phoneVerificationViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 16);
            postAcceptanceViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 17);
            promoCodeViewmodelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 18);
            reportAnIssueViewmodelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 19);
            rideHistoryViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 20);
            rideRequestFlowViewmodelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 21);
            serviceSelectionViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 22);
            splashViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 23);
            subscriptionViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 24);
        }

        /**
         * The split from initializeA has no ordering meaning. These three are independent of the
         * rest.
         */
        private void initializeB(SavedStateHandle handle, ViewModelLifecycle lifecycle) {
            userProfileViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 25);
            walletDetailViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 26);
            walletTopUpAmountViewModelProvider = new ViewModelSwitchingProvider<>(impl, retained, viewModel, 27);
        }

        @Override
        public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
            return LazyClassKeyMap.of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(28)
                    .put("me.com.bravono.v3.about.presentation.viewmodels.AboutViewModel", aboutViewModelProvider)
                    .put("me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel", walletViewModelProvider)
                    .put("me.com.bravono.tenants.common.BaseTenantViewModel", baseTenantViewModelProvider)
                    .put("me.com.bravono.tenants.bookme.BookMeViewModel", bookMeViewModelProvider)
                    .put("me.com.bravono.v2.ui.chat.ChatViewModelV2", chatViewModelV2Provider)
                    .put("me.com.bravono.v2.ui.dashboard.viewmodel.DashboardViewModel", dashboardViewModelProvider)
                    .put("me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel",
                            sybeLiaViewModelProvider)
                    .put("me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModel",
                            emailOrPhoneViewModelProvider)
                    .put("me.com.bravono.onboarding.ui.enterinfo.EnterInfoViewModel",
                            enterInfoViewModelProvider)
                    .put("me.com.bravono.v3.helpcenter.presentation.viewmodels.HelpCenterViewModel",
                            helpCenterViewModelProvider)
                    .put("me.com.bravono.v2.inviteAndEarnRevamp.ui.InviteAndEarnViewModel",
                            inviteAndEarnViewModelProvider)
                    .put("me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel", landMarkViewModelProvider)
                    .put("me.com.bravono.tenants.limousine.ui.LimousineViewModel", limousineViewModelProvider)
                    .put("me.com.bravono.v3.belnefen.presentation.viewmodel.BelnefenViewModel",
                            belnefenViewModelProvider)
                    .put("me.com.bravono.walletrevamp.ui.MyWalletViewModel", myWalletViewModelProvider)
                    .put("me.com.bravono.v3.onboarding.OnboardingViewModel", onboardingViewModelProvider)
                    .put("me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModel",
                            phoneVerificationViewModelProvider)
                    .put("me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel",
                            postAcceptanceViewModelProvider)
                    .put("me.com.bravono.v3.promo.ui.viewmodel.PromoCodeViewmodel", promoCodeViewmodelProvider)
                    .put("me.com.bravono.v3.reportanissue.presentation.ui.viewmodel.ReportAnIssueViewmodel",
                            reportAnIssueViewmodelProvider)
                    .put("me.com.bravono.v3.ridehistory.presentation.viewmodels.RideHistoryViewModel",
                            rideHistoryViewModelProvider)
                    .put("me.com.bravono.v2.ui.ride.viewmodel.RideRequestFlowViewmodel",
                            rideRequestFlowViewmodelProvider)
                    .put("me.com.bravono.v2.ui.ride.fragments.ServiceSelectionViewModel", serviceSelectionViewModelProvider)
                    .put("me.com.bravono.onboarding.ui.splash.SplashViewModel", splashViewModelProvider)
                    .put("me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionViewModel", subscriptionViewModelProvider)
                    .put("me.com.bravono.v3.userprofile.presentation.viewmodels.UserProfileViewModel",
                            userProfileViewModelProvider)
                    .put("me.com.bravono.walletrevamp.ui.walletdetail.WalletDetailViewModel",
                            walletDetailViewModelProvider)
                    .put("me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountViewModel", walletTopUpAmountViewModelProvider)
                    .buildOrThrow());
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return ImmutableMap.of();
        }

        /**
         * Despite the name, this builds an AboutRepository, used only by AboutViewModel (case 0).
         * Every repository method below builds a new instance per call.
         */
        OnboardingRepository onboardingRepository() {
            return new OnboardingRepository((AppComponent) impl.apiRepositoryProvider.get());
        }

        ChatRepositoryImp chatRepositoryImp() {
            return new ChatRepositoryImp((AppComponent) impl.apiRepositoryProvider.get());
        }

        SybeLiaRepositoryImp sybeLiaRepositoryImp() {
            return new SybeLiaRepositoryImp((AppComponent) impl.apiRepositoryProvider.get());
        }

        EmailOrPhoneRepository emailOrPhoneRepository() {
            return new EmailOrPhoneRepository((AppComponent) impl.apiRepositoryProvider.get());
        }

        EnterInfoRepository enterInfoRepository() {
            return new EnterInfoRepository((AppComponent) impl.apiRepositoryProvider.get());
        }

        MyWalletRepository myWalletRepository() {
            return new MyWalletRepository((AppComponent) impl.apiRepositoryProvider.get());
        }

        PhoneVerificationRepository phoneVerificationRepository() {
            return new PhoneVerificationRepository((AppComponent) impl.apiRepositoryProvider.get());
        }

        /**
         * A separate instance from the one ServiceComponentImpl gives LiveActivityService.
         */
        PostAcceptanceRepository postAcceptanceRepositoryOf() {
            return new PostAcceptanceRepository((AppComponent) impl.apiRepositoryProvider.get());
        }

        RideHistoryRepository rideHistoryRepository() {
            return new RideHistoryRepository((AppComponent) impl.apiRepositoryProvider.get());
        }

        SubscriptionRepository subscriptionRepository() {
            return new SubscriptionRepository((AppComponent) impl.apiRepositoryProvider.get());
        }

        UserProfileRepository userProfileRepository() {
            return new UserProfileRepository((AppComponent) impl.apiRepositoryProvider.get());
        }

        WalletTopUpAmountRepository walletTopUpAmountRepository() {
            return new WalletTopUpAmountRepository((AppComponent) impl.apiRepositoryProvider.get());
        }

        // Creates the view model selected by index.
        private static final class ViewModelSwitchingProvider<T> implements Provider {
            private final ApplicationComponentImpl impl;
            private final ActivityRetainedComponentImpl retained;
            private final ViewModelComponentImpl viewModel;
            private final int index;

            ViewModelSwitchingProvider(ApplicationComponentImpl impl, ActivityRetainedComponentImpl retained,
                    ViewModelComponentImpl viewModel, int index) {
                this.impl = impl;
                this.retained = retained;
                this.viewModel = viewModel;
                this.index = index;
            }

            @Override
            public T get() {
                switch (index) {
                    case 0:
                        return (T) new AboutViewModel(viewModel.onboardingRepository(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(
                                        ApplicationComponentImpl.applicationContextModuleOf(impl)),
                                (TranslationManager) impl.configProvider.get(),
                                (ConnectivityLiveData) impl.networkProvider.get());
                    case 1:
                        return (T) new me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel(
                                (AppComponent) impl.apiRepositoryProvider.get(),
                                (ConnectivityLiveData) impl.networkProvider.get());
                    case 2:
                        return (T) new BaseTenantViewModel((TranslationManager) impl.configProvider.get(),
                                (AppComponent) impl.apiRepositoryProvider.get());
                    case 3:
                        return (T) new BookMeViewModel((TranslationManager) impl.configProvider.get(),
                                (AppComponent) impl.apiRepositoryProvider.get());
                    case 4:
                        return (T) new ChatViewModelV2(viewModel.chatRepositoryImp(),
                                (ConnectivityLiveData) impl.networkProvider.get());
                    case 5:
                        return (T) new me.com.bravono.v2.ui.dashboard.viewmodel.DashboardViewModel(
                                (AppComponent) impl.apiRepositoryProvider.get(),
                                (TranslationManager) impl.configProvider.get(),
                                (ConnectivityLiveData) impl.networkProvider.get());
                    case 6:
                        return (T) new SybeLiaViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(
                                ApplicationComponentImpl.applicationContextModuleOf(impl)), viewModel.sybeLiaRepositoryImp(),
                                (TranslationManager) impl.configProvider.get(),
                                (ConnectivityLiveData) impl.networkProvider.get());
                    case 7:
                        return (T) new EmailOrPhoneViewModel(viewModel.emailOrPhoneRepository(),
                                (ConnectivityLiveData) impl.networkProvider.get(), impl.updateAreaImpl());
                    case 8:
                        return (T) new EnterInfoViewModel(viewModel.enterInfoRepository(),
                                (ConnectivityLiveData) impl.networkProvider.get());
                    case 9:
                        return (T) new HelpCenterViewModel(impl.helpCenterRepository(), impl.getHelpCenterImpl(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(
                                        ApplicationComponentImpl.applicationContextModuleOf(impl)),
                                (TranslationManager) impl.configProvider.get(),
                                (ConnectivityLiveData) impl.networkProvider.get());
                    case 10:
                        return (T) new me.com.bravono.v2.inviteAndEarnRevamp.ui.InviteAndEarnViewModel(
                                (AppComponent) impl.apiRepositoryProvider.get(),
                                (ConnectivityLiveData) impl.networkProvider.get());
                    case 11:
                        // Builds eleven LandMarkRepositoryImpl instances for one view model. One
                        // comes from each of the ten use cases and mappers, plus one more from the
                        // AreaUpdateUseCase inside updateAreaImpl(). They share no state except
                        // AppComponent.
                        return (T) new LandMarkViewModel((Context) impl.contextProvider.get(), impl.landmarksUseCase(),
                                impl.addressLandmarkFlowMapper(), impl.areaUpdateUseCase(), impl.placeSearchUseCase(),
                                impl.pickupPointsFlowMapper(), impl.savedPlacesUseCase(),
                                (TranslationManager) impl.configProvider.get(), impl.serviceAreaUseCase(),
                                impl.updateAreaImpl(), (ConnectivityLiveData) impl.networkProvider.get(),
                                impl.aroundMeFlowMapper(), impl.countryAreaPointFlowMapper(),
                                impl.areaCodeBoundsFlowMapper());
                    case 12:
                        return (T) new LimousineViewModel((TranslationManager) impl.configProvider.get(),
                                (AppComponent) impl.apiRepositoryProvider.get());
                    case 13:
                        // Seven Belnefen use cases, each with its own BelnefenRepositoryImpl.
                        return (T) new BelnefenViewModel((TranslationManager) impl.configProvider.get(),
                                impl.getBelnefenProfile(), impl.sendBelnefenOtp(), impl.linkBelnefenAccount(),
                                impl.getBelnefenStatus(), impl.getBelnefenBalance(), impl.getBelnefenConfig(),
                                impl.unlinkBelnefenAccount(), (ConnectivityLiveData) impl.networkProvider.get());
                    case 14:
                        return (T) new MyWalletViewModel((Context) impl.contextProvider.get(), viewModel.myWalletRepository(),
                                (TranslationManager) impl.configProvider.get(),
                                (ConnectivityLiveData) impl.networkProvider.get());
                    case 15:
                        return (T) new me.com.bravono.v3.onboarding.OnboardingViewModel(impl.serviceAreaUseCase(),
                                (ConnectivityLiveData) impl.networkProvider.get());
                    case 16:
                        return (T) new PhoneVerificationViewModel(viewModel.phoneVerificationRepository(),
                                (ConnectivityLiveData) impl.networkProvider.get());
                    case 17:
                        // Builds four helpers new for this view model, each taking the module
                        // Context.
                        return (T) new PostAcceptanceViewModel(viewModel.postAcceptanceRepositoryOf(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(
                                        ApplicationComponentImpl.applicationContextModuleOf(impl)),
                                (TranslationManager) impl.configProvider.get(), impl.viewSnapshot(),
                                impl.tripShareHelper(), impl.driverCallHelper(),
                                impl.tripStatusTextProvider(), (ConnectivityLiveData) impl.networkProvider.get());
                    case 18:
                        return (T) new PromoCodeViewmodel(ApplicationContextModule_ProvideContextFactory.provideContext(
                                ApplicationComponentImpl.applicationContextModuleOf(impl)), impl.serviceAreaUseCase());
                    case 19:
                        return (T) new ReportAnIssueViewmodel(impl.getIssueCategoriesUseCase(),
                                (TranslationManager) impl.configProvider.get(), impl.submitIssueUseCase(),
                                (ConnectivityLiveData) impl.networkProvider.get());
                    case 20:
                        return (T) new RideHistoryViewModel(viewModel.rideHistoryRepository(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(
                                        ApplicationComponentImpl.applicationContextModuleOf(impl)),
                                impl.getHelpCenterImpl(), (TranslationManager) impl.configProvider.get(),
                                (ConnectivityLiveData) impl.networkProvider.get());
                    case 21:
                        // Shares no use case or repository instances with LandMarkViewModel, even
                        // where the types match.
                        return (T) new RideRequestFlowViewmodel(impl.landmarksUseCase(), impl.savedPlacesUseCase(),
                                impl.getBelnefenStatus(), impl.getBelnefenConfig(), impl.serviceAreaUseCase(),
                                viewModel.postAcceptanceRepositoryOf());
                    case 22:
                        return (T) new ServiceSelectionViewModel(impl.serviceAreaUseCase(),
                                (TranslationManager) impl.configProvider.get());
                    case 23:
                        // The first SplashViewModel pulls in every scoped network dependency on
                        // its path, including the AppComponent loop through
                        // CertificateManagerImpl.
                        return (T) new SplashViewModel((ConfigEndpoints) impl.endpointsProvider.get(),
                                (FirebaseAnalytics) impl.firebaseAnalyticsProvider.get(),
                                (SessionValidator) impl.imageLoaderProvider.get(),
                                (TranslationManager) impl.configProvider.get(),
                                (CertificateManagerImpl) impl.certificateManagerImplProvider.get(),
                                (AppComponent) impl.apiRepositoryProvider.get());
                    case 24:
                        return (T) new SubscriptionViewModel((Context) impl.contextProvider.get(),
                                viewModel.subscriptionRepository(), (CustomerRepositoryImpl) impl.localRepositoryProvider.get(),
                                (ConnectivityLiveData) impl.networkProvider.get());
                    case 25:
                        return (T) new UserProfileViewModel(viewModel.userProfileRepository(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(
                                        ApplicationComponentImpl.applicationContextModuleOf(impl)));
                    case 26:
                        return (T) new me.com.bravono.walletrevamp.ui.walletdetail.WalletDetailViewModel(
                                (AppComponent) impl.apiRepositoryProvider.get(),
                                (ConnectivityLiveData) impl.networkProvider.get());
                    case 27:
                        // SessionPreferences and CardLoadInteractor are created with new per view
                        // model. They are not taken from the graph, so they are never shared.
                        return (T) new WalletTopUpAmountViewModel(viewModel.walletTopUpAmountRepository(),
                                new me.com.bravono.infrastructure.preferences.SessionPreferences(),
                                new me.com.bravono.v2.ui.wallet.interactors.CardLoadInteractor(),
                                (TranslationManager) impl.configProvider.get(),
                                (ConnectivityLiveData) impl.networkProvider.get());
                    default:
                        // An unknown index fails only when that view model is requested.
                        throw new AssertionError(index);
                }
            }
        }
    }

    /**
     * One per activity. It adds no scoped bindings, and the Activity passed in is not kept.
     */
    private static final class ActivityComponentImpl extends me.com.bravono.application.EasyAppComponents.ActivityComponent {
        private final ActivityComponentImpl self = this;
        private final ApplicationComponentImpl impl;
        private final ActivityRetainedComponentImpl retained;

        ActivityComponentImpl(ApplicationComponentImpl impl, ActivityRetainedComponentImpl retained, Activity activity) {
            this.impl = impl;
            this.retained = retained;
        }

        private AddCardActivity injectAddCardActivity2(AddCardActivity activity) {
            me.com.bravono.v2.ui.wallet.activities.AddCardActivityMembersInjector.injectRepository(activity,
                    (TranslationManager) impl.configProvider.get());
            me.com.bravono.v2.ui.wallet.activities.AddCardActivityMembersInjector.injectConnectivity(activity,
                    (ConnectivityLiveData) impl.networkProvider.get());
            return activity;
        }

        private me.com.bravono.presentation.shared.activity.BaseActivity injectBaseActivity(
                me.com.bravono.presentation.shared.activity.BaseActivity activity) {
            me.com.bravono.presentation.shared.activity.SharedActivityInjector.injectNetworkConnectionObserver(activity,
                    (ConnectivityLiveData) impl.networkProvider.get());
            return activity;
        }

        /**
         * Members declared on the shared base activity are set before the tenant base members.
         * LimousineActivity follows the same order, then adds its own.
         */
        private BookMeActivity injectBookMeActivity(BookMeActivity activity) {
            me.com.bravono.presentation.shared.activity.SharedActivityInjector.injectNetworkConnectionObserver(activity,
                    (ConnectivityLiveData) impl.networkProvider.get());
            me.com.bravono.tenants.common.BaseTenantActivityInjector.injectRepository(activity,
                    (TranslationManager) impl.configProvider.get());
            return activity;
        }

        private ChatV2Activity injectChatV2Activity(ChatV2Activity activity) {
            me.com.bravono.v2.ui.chat.ChatV2ActivityMembersInjector.injectRepository(activity,
                    (TranslationManager) impl.configProvider.get());
            return activity;
        }

        private DeleteAccountActivity injectDeleteAccountActivity(DeleteAccountActivity activity) {
            me.com.bravono.v2.ui.account.activities.DeleteAccountActivityMembersInjector.injectConnectivity(activity,
                    (ConnectivityLiveData) impl.networkProvider.get());
            return activity;
        }

        private HelpCenterV3Activity injectHelpCenterV3Activity(HelpCenterV3Activity activity) {
            me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3ActivityMembersInjector.injectRepository(
                    activity, (TranslationManager) impl.configProvider.get());
            return activity;
        }

        private InboxActivity injectInboxActivity(InboxActivity activity) {
            me.com.bravono.v2.ui.inbox.activity.InboxActivityMembersInjector.injectConnectivity(activity,
                    (ConnectivityLiveData) impl.networkProvider.get());
            return activity;
        }

        private InboxDetailsActivity injectInboxDetailsActivity(InboxDetailsActivity activity) {
            me.com.bravono.v2.ui.inbox.activity.InboxDetailsActivityMembersInjector.injectConnectivity(activity,
                    (ConnectivityLiveData) impl.networkProvider.get());
            me.com.bravono.v2.ui.inbox.activity.InboxDetailsActivityMembersInjector.injectTranslationRepo(activity,
                    (TranslationManager) impl.configProvider.get());
            return activity;
        }

        private LimousineActivity injectLimousineActivity(LimousineActivity activity) {
            me.com.bravono.presentation.shared.activity.SharedActivityInjector.injectNetworkConnectionObserver(activity,
                    (ConnectivityLiveData) impl.networkProvider.get());
            me.com.bravono.tenants.common.BaseTenantActivityInjector.injectRepository(activity,
                    (TranslationManager) impl.configProvider.get());
            me.com.bravono.tenants.ui.LimousineActivityMembersInjector.injectUseCase(activity,
                    impl.getHelpCenterImpl());
            return activity;
        }

        private MainActivity injectMainActivity(MainActivity activity) {
            me.com.bravono.v3.MainActivityMembersInjectorImpl.setConnectivity(activity,
                    (ConnectivityLiveData) impl.networkProvider.get());
            me.com.bravono.v3.MainActivityMembersInjectorImpl.setTranslationRepo(activity,
                    (TranslationManager) impl.configProvider.get());
            me.com.bravono.v3.MainActivityMembersInjectorImpl.setHelpCenterUseCase(activity, impl.getHelpCenterImpl());
            return activity;
        }

        private ManageSubscriptionActivity injectManageSubscriptionActivity2(ManageSubscriptionActivity activity) {
            me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.ManageSubscriptionActivityMembersInjector
                    .injectConnectivity(activity, (ConnectivityLiveData) impl.networkProvider.get());
            return activity;
        }

        private ManageSubscriptionDetailActivity injectManageSubscriptionDetailActivity2(
                ManageSubscriptionDetailActivity activity) {
            me.com.bravono.v2.ui.sideMenu.subscription.cancelsubscription.ManageSubscriptionDetailActivityMembersInjector
                    .injectConnectivity(activity, (ConnectivityLiveData) impl.networkProvider.get());
            return activity;
        }

        private MyWalletActivity injectMyWalletActivity(MyWalletActivity activity) {
            me.com.bravono.walletrevamp.ui.MyWalletActivityMembersInjector.injectConnectivity(activity,
                    (ConnectivityLiveData) impl.networkProvider.get());
            return activity;
        }

        /**
         * ImageLoader is the scoped instance (47), shared with SplashViewModel.
         */
        private OnboardingActivity injectOnboardingActivity(OnboardingActivity activity) {
            OnboardingActivityMembersInjector.injectServiceUtils(activity, (SessionValidator) impl.imageLoaderProvider.get());
            OnboardingActivityMembersInjector.injectTranslations(activity,
                    (TranslationManager) impl.configProvider.get());
            OnboardingActivityMembersInjector.injectConnectivity(activity,
                    (ConnectivityLiveData) impl.networkProvider.get());
            return activity;
        }

        private ReportAnIssueActivity injectReportAnIssueActivity(ReportAnIssueActivity activity) {
            me.com.bravono.v3.reportanissue.presentation.ui.ReportAnIssueMembersInjector.injectTranslationRepository(
                    activity, (TranslationManager) impl.configProvider.get());
            return activity;
        }

        private RideHistoryActivity injectRideHistoryActivity(RideHistoryActivity activity) {
            me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryMembersInjector.injectTranslationRepository(
                    activity, (TranslationManager) impl.configProvider.get());
            return activity;
        }

        /**
         * Base-class injectors run first, then the subclass's own AppAutoUpdateManager, the scoped
         * instance (46).
         */
        private RideRequestFlowActivity injectRideRequestFlowActivity(RideRequestFlowActivity activity) {
            me.com.bravono.presentation.shared.activity.SharedActivityInjector.injectNetworkConnectionObserver(activity,
                    (ConnectivityLiveData) impl.networkProvider.get());
            me.com.bravono.v2.ui.ride.activities.RideRequestFlowBaseActivityMembersInjector.injectTranslationRepo(
                    activity, (TranslationManager) impl.configProvider.get());
            me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivityMembersInjector.injectUpdateManager(
                    activity, (AppAutoUpdateManager) impl.inAppUpdateManagerProvider.get());
            return activity;
        }

        private RideRequestFlowBaseActivity injectRideRequestFlowBaseActivity(RideRequestFlowBaseActivity activity) {
            me.com.bravono.presentation.shared.activity.SharedActivityInjector.injectNetworkConnectionObserver(activity,
                    (ConnectivityLiveData) impl.networkProvider.get());
            me.com.bravono.v2.ui.ride.activities.RideRequestFlowBaseActivityMembersInjector.injectTranslationRepo(
                    activity, (TranslationManager) impl.configProvider.get());
            return activity;
        }

        private SplashActivity injectSplashActivity(SplashActivity activity) {
            me.com.bravono.onboarding.ui.splash.SplashActivityMembersInjector.injectTranslationRepo(activity,
                    (TranslationManager) impl.configProvider.get());
            me.com.bravono.onboarding.ui.splash.SplashActivityMembersInjector.injectNetworkMonitor(activity,
                    (ConnectivityLiveData) impl.networkProvider.get());
            return activity;
        }

        private SubscriptionActivity injectSubscriptionActivity2(SubscriptionActivity activity) {
            me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionActivityMembersInjector.injectConnectivityManager(
                    activity, (ConnectivityLiveData) impl.networkProvider.get());
            return activity;
        }

        private SubscriptionSuccessActivity injectSubscriptionSuccessActivity2(SubscriptionSuccessActivity activity) {
            me.com.bravono.v2.ui.sideMenu.subscription.subscriptionsuccess.SubscriptionSuccessActivityMembersInjector
                    .injectConnectivity(activity, (ConnectivityLiveData) impl.networkProvider.get());
            return activity;
        }

        private UnderMaintenanceActivity injectUnderMaintenanceActivity2(UnderMaintenanceActivity activity) {
            me.com.bravono.v2.ui.servicestate.activities.UnderMaintenanceActivityMembersInjector.injectConnectivityManager(
                    activity, (ConnectivityLiveData) impl.networkProvider.get());
            return activity;
        }

        private WalletDetailActivity injectWalletDetailActivity(WalletDetailActivity activity) {
            me.com.bravono.walletrevamp.ui.walletdetail.WalletDetailActivityMembersInjector.injectConnectivityManager(
                    activity, (ConnectivityLiveData) impl.networkProvider.get());
            return activity;
        }

        private WalletTopUpAmountActivity injectWalletTopUpAmountActivity(WalletTopUpAmountActivity activity) {
            me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountActivityMembersInjector.injectConnectivityManager(
                    activity, (ConnectivityLiveData) impl.networkProvider.get());
            return activity;
        }

        private WebViewActivityV2 injectWebViewActivityV2(WebViewActivityV2 activity) {
            me.com.bravono.v2.ui.sideMenu.WebViewActivityV2MembersInjector.injectConnectivityManager(activity,
                    (ConnectivityLiveData) impl.networkProvider.get());
            return activity;
        }

        /**
         * Nothing is injected into this activity, so the call has no effect. The same holds for
         * the other empty inject methods below.
         */
        @Override
        public void inject(BelnefenLinkActivity activity) {}

        @Override
        public void inject(AboutV3Activity activity) {}

        @Override
        public void injectSubscriptionSuccessActivity(SubscriptionSuccessActivity activity) {
            injectSubscriptionSuccessActivity2(activity);
        }

        @Override
        public void inject(InboxDetailsActivity activity) {
            injectInboxDetailsActivity(activity);
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder(impl, retained, self);
        }

        @Override
        public void inject(ChatV2Activity activity) {
            injectChatV2Activity(activity);
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelComponentBuilder(impl, retained);
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(28)
                    .put("me.com.bravono.v3.about.presentation.viewmodels.AboutViewModel",
                    me.com.bravono.v3.about.presentation.viewmodels.AboutFeatureFlagProvider.isEnabled())
                    .put("me.com.bravono.v2.ui.wallet.viewmodel.AddCardViewModel",
                    me.com.bravono.v2.ui.wallet.viewmodel.WalletFeatureFlagProvider.isEnabled())
                    .put("me.com.bravono.tenants.common.BaseTenantViewModel",
                    me.com.bravono.tenants.common.BaseTenantEnabledProvider.isEnabled())
                    .put("me.com.bravono.tenants.bookme.BookMeViewModel",
                    me.com.bravono.tenants.bookme.BookMeEnabledProvider.isEnabled())
                    .put("me.com.bravono.v2.ui.chat.ChatViewModelV2",
                    me.com.bravono.v2.ui.chat.ChatFeatureEnabledProvider.isChatEnabled())
                    .put("me.com.bravono.v2.ui.dashboard.viewmodel.DashboardViewModel",
                    me.com.bravono.v2.ui.dashboard.viewmodel.FeatureEnabledProvider.isEnabled())
                    .put("me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel",
                    me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaFeatureFlagProvider.isEnabled())
                    .put("me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModel",
                    me.com.bravono.onboarding.ui.enteremailorphone.FeatureFlagProvider.isFeatureEnabled())
                    .put("me.com.bravono.onboarding.ui.enterinfo.EnterInfoViewModel",
                    me.com.bravono.onboarding.ui.enterinfo.EnterInfoFlagProvider.isEnabled())
                    .put("me.com.bravono.v3.helpcenter.presentation.viewmodels.HelpCenterViewModel",
                    me.com.bravono.v3.helpcenter.presentation.viewmodels.EnabledFlagProvider.isEnabled())
                    .put("me.com.bravono.v2.inviteAndEarnRevamp.ui.InviteAndEarnViewModel",
                    me.com.bravono.v2.inviteAndEarnRevamp.ui.InviteAndEarnEnabledProvider.isEnabled())
                    .put("me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel", me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkEnabledProvider.isEnabled())
                    .put("me.com.bravono.tenants.limousine.ui.LimousineViewModel",
                    me.com.bravono.tenants.limousine.ui.LimousineEnabledProvider.isEnabled())
                    .put("me.com.bravono.v3.belnefen.presentation.viewmodel.BelnefenViewModel",
                    me.com.bravono.v3.belnefen.presentation.viewmodel.BelnefenEnabledProvider.isEnabled())
                    .put("me.com.bravono.walletrevamp.ui.MyWalletViewModel",
                    me.com.bravono.walletrevamp.ui.MyWalletFeatureEnabledProvider.isFeatureEnabled())
                    .put("me.com.bravono.v3.onboarding.OnboardingViewModel",
                    me.com.bravono.v3.onboarding.OnboardingFeatureFlagProvider.isEnabled())
                    .put("me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModel",
                    me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationFlagProvider.isEnabled())
                    .put("me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModel",
                    me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceFeatureFlagProvider.isEnabled())
                    .put("me.com.bravono.v3.promo.ui.viewmodel.PromoCodeViewmodel",
                    me.com.bravono.v3.promo.ui.viewmodel.PromoEnabledProvider.isEnabled())
                    .put("me.com.bravono.v3.reportanissue.presentation.ui.viewmodel.ReportAnIssueViewmodel",
                    me.com.bravono.v3.reportanissue.presentation.ui.viewmodel.ReportAnIssueEnabledProvider.isEnabled())
                    .put("me.com.bravono.v3.ridehistory.presentation.viewmodels.RideHistoryViewModel",
                    me.com.bravono.v3.ridehistory.presentation.viewmodels.RideHistoryFeatureEnabledProvider.isFeatureEnabled())
                    .put("me.com.bravono.v2.ui.ride.viewmodel.RideRequestFlowViewmodel",
                    me.com.bravono.v2.ui.ride.viewmodel.RideRequestFlowEnabledProvider.isEnabled())
                    .put("me.com.bravono.v2.ui.ride.fragments.ServiceSelectionViewModel", me.com.bravono.v2.ui.ride.fragments.BooleanFeatureFlagProvider.isEnabled())
                    .put("me.com.bravono.onboarding.ui.splash.SplashViewModel",
                    me.com.bravono.onboarding.ui.splash.SplashFlagProvider.isEnabled())
                    .put("me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionViewModel", me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionViewModelEnabledProvider.isEnabled())
                    .put("me.com.bravono.v3.userprofile.presentation.viewmodels.UserProfileViewModel",
                    me.com.bravono.v3.userprofile.presentation.viewmodels.UserProfileFeatureEnabledProvider.isFeatureEnabled())
                    .put("me.com.bravono.walletrevamp.ui.walletdetail.WalletDetailViewModel",
                    me.com.bravono.walletrevamp.ui.walletdetail.TrueBooleanProvider.isEnabled())
                    .put("me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountViewModel",
                    me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpTrueBooleanProvider.isEnabled())
                    .buildOrThrow());
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder() {
            return new ViewComponentBuilder(impl, retained, self);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                    new ViewModelComponentBuilder(impl, retained));
        }

        @Override
        public void inject(RideHistoryActivity activity) {
            injectRideHistoryActivity(activity);
        }

        @Override
        public void injectMembers(HelpCenterV3Activity activity) {
            injectHelpCenterV3Activity(activity);
        }

        @Override
        public void inject(RideRequestFlowBaseActivity activity) {
            injectRideRequestFlowBaseActivity(activity);
        }

        @Override
        public void inject(ReportAnIssueActivity activity) {
            injectReportAnIssueActivity(activity);
        }

        @Override
        public void injectMembers(LimousineActivity activity) {
            injectLimousineActivity(activity);
        }

        @Override
        public void inject(InboxActivity activity) {
            injectInboxActivity(activity);
        }

        @Override
        public void inject(BelnefenActivity activity) {}

        @Override
        public void injectMembers(InviteAndEarnActivity activity) {}

        @Override
        public void injectActivity(WalletTopUpAmountActivity activity) {
            injectWalletTopUpAmountActivity(activity);
        }

        @Override
        public void injectUnderMaintenanceActivity(UnderMaintenanceActivity activity) {
            injectUnderMaintenanceActivity2(activity);
        }

        @Override
        public void injectSubscriptionActivity(SubscriptionActivity activity) {
            injectSubscriptionActivity2(activity);
        }

        @Override
        public void injectMembers(BookMeActivity activity) {
            injectBookMeActivity(activity);
        }

        @Override
        public void inject(RideRequestFlowActivity activity) {
            injectRideRequestFlowActivity(activity);
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        @Override
        public void injectAddCardActivity(AddCardActivity activity) {
            injectAddCardActivity2(activity);
        }

        @Override
        public void injectAddCardRevampedActivity(me.com.bravono.v2.ui.wallet.activities.AddCardRevampedActivity activity) {
            activity.translationManager = (TranslationManager) impl.configProvider.get();
            activity.networkConnectionStateObserver = (ConnectivityLiveData) impl.networkProvider.get();
        }

        @Override
        public void injectWebViewActivity(WebViewActivityV2 activity) {
            injectWebViewActivityV2(activity);
        }

        @Override
        public void injectAboutActivityV2(AboutActivityV2 activity) {
            activity.setTranslationManager((TranslationManager) impl.configProvider.get());
            activity.setNetworkConnectionObserver((ConnectivityLiveData) impl.networkProvider.get());
        }

        @Override
        public void inject(MyWalletActivity activity) {
            injectMyWalletActivity(activity);
        }

        @Override
        public void injectActivity(WalletDetailActivity activity) {
            injectWalletDetailActivity(activity);
        }

        @Override
        public void inject(DeleteAccountActivity activity) {
            injectDeleteAccountActivity(activity);
        }

        @Override
        public void injectBase(me.com.bravono.presentation.shared.activity.BaseActivity activity) {
            injectBaseActivity(activity);
        }

        @Override
        public void inject(UserProfileActivity activity) {}

        @Override
        public void injectManageSubscriptionDetailActivity(ManageSubscriptionDetailActivity activity) {
            injectManageSubscriptionDetailActivity2(activity);
        }

        @Override
        public void injectActivity(SplashActivity activity) {
            injectSplashActivity(activity);
        }

        @Override
        public void inject(OnboardingActivity activity) {
            injectOnboardingActivity(activity);
        }

        @Override
        public void injectManageSubscriptionActivity(ManageSubscriptionActivity activity) {
            injectManageSubscriptionActivity2(activity);
        }

        @Override
        public void inject(me.com.bravono.v2.ui.account.activities.ForgotPasswordActivity activity) {
            activity.translationManager = (TranslationManager) impl.configProvider.get();
            activity.networkConnectionObserver = (ConnectivityLiveData) impl.networkProvider.get();
        }

        @Override
        public void inject(me.com.bravono.v2.ui.account.activities.ResetPasswordActivity activity) {
            activity.translationManager = (TranslationManager) impl.configProvider.get();
        }
    }

    /**
     * The View is required by the builder but not kept. This component adds no bindings.
     */
    private static final class ViewComponentImpl extends me.com.bravono.application.EasyAppComponents.ViewComponent {
        private final ViewComponentImpl self = this;
        private final ApplicationComponentImpl impl;
        private final ActivityRetainedComponentImpl retained;
        private final ActivityComponentImpl activity;

        ViewComponentImpl(ApplicationComponentImpl impl, ActivityRetainedComponentImpl retained,
                ActivityComponentImpl activity, View view) {
            this.impl = impl;
            this.retained = retained;
            this.activity = activity;
        }
    }

    /**
     * One per fragment. Only the TranslationManager is injected, and it is the
     * application-scoped one.
     */
    private static final class FragmentComponentImpl extends me.com.bravono.application.EasyAppComponents.FragmentComponent {
        private final FragmentComponentImpl self = this;
        private final ApplicationComponentImpl impl;
        private final ActivityRetainedComponentImpl retained;
        private final ActivityComponentImpl activity;

        FragmentComponentImpl(ApplicationComponentImpl impl, ActivityRetainedComponentImpl retained,
                ActivityComponentImpl activity, Fragment fragment) {
            this.impl = impl;
            this.retained = retained;
            this.activity = activity;
        }

        private me.com.bravono.presentation.menu.drawer.NavigationDrawerFragment injectDrawerFragment(
                me.com.bravono.presentation.menu.drawer.NavigationDrawerFragment fragment) {
            me.com.bravono.presentation.menu.drawer.DrawerFragmentMembersInjector.injectTranslationRepo(fragment,
                    (TranslationManager) impl.configProvider.get());
            return fragment;
        }

        private me.com.bravono.v2.ui.ride.dialogs.PaymentMethodDialog injectRideDialogFragment(
                me.com.bravono.v2.ui.ride.dialogs.PaymentMethodDialog fragment) {
            me.com.bravono.v2.ui.ride.dialogs.DialogMembersInjector.injectRepository(fragment,
                    (TranslationManager) impl.configProvider.get());
            return fragment;
        }

        private RevampedRatingDialogFragment injectRevampedRatingDialogFragment(RevampedRatingDialogFragment fragment) {
            me.com.bravono.v2.ui.ride.fragments.RevampedRatingDialogMembersInjector.injectRepository(fragment,
                    (TranslationManager) impl.configProvider.get());
            return fragment;
        }

        private RideBookingFragment injectRideBookingFragment(RideBookingFragment fragment) {
            RideBookingFragmentMembersInjector.injectRepository(fragment,
                    (TranslationManager) impl.configProvider.get());
            return fragment;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Fragments reuse the activity's factory, so their view models come from the same key
            // map and the same retained component.
            return activity.getHiltInternalFactoryFactory();
        }

        @Override
        public void inject(RevampedRatingDialogFragment fragment) {
            injectRevampedRatingDialogFragment(fragment);
        }

        @Override
        public void inject(RideBookingFragment fragment) {
            injectRideBookingFragment(fragment);
        }

        @Override
        public void inject(me.com.bravono.v2.ui.ride.dialogs.PaymentMethodDialog fragment) {
            injectRideDialogFragment(fragment);
        }

        @Override
        public void injectFragment(me.com.bravono.presentation.menu.drawer.NavigationDrawerFragment fragment) {
            injectDrawerFragment(fragment);
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            return new ViewWithFragmentComponentBuilder(impl, retained, activity, self);
        }
    }

    /**
     * Like ViewComponentImpl, this keeps its parent components only and adds no bindings.
     */
    private static final class ViewWithFragmentComponentImpl extends me.com.bravono.application.EasyAppComponents.ViewWithFragmentComponent {
        private final ViewWithFragmentComponentImpl self = this;
        private final ApplicationComponentImpl impl;
        private final ActivityRetainedComponentImpl retained;
        private final ActivityComponentImpl activity;
        private final FragmentComponentImpl fragment;

        ViewWithFragmentComponentImpl(ApplicationComponentImpl impl, ActivityRetainedComponentImpl retained,
                ActivityComponentImpl activity, FragmentComponentImpl fragment, View view) {
            this.impl = impl;
            this.retained = retained;
            this.activity = activity;
            this.fragment = fragment;
        }
    }

    /**
     * Each builder builds at most as many components as build() is called. Every build() makes a
     * new one sharing the same application component.
     */
    private static final class ServiceComponentBuilder implements me.com.bravono.application.EasyAppComponents.ServiceComponent.Builder {
        private Service service;
        private final ApplicationComponentImpl impl;

        private ServiceComponentBuilder(ApplicationComponentImpl impl) {
            this.impl = impl;
        }

        @Override
        public me.com.bravono.application.EasyAppComponents.ServiceComponent build() {
            // Throws IllegalStateException if service(...) was never called.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceComponentImpl(impl, service);
        }

        @Override
        public ServiceComponentBuilder service(Service service) {
            this.service = Preconditions.checkNotNull(service);
            return this;
        }
    }

    /**
     * Both the handle and the lifecycle must be set. A missing one throws IllegalStateException,
     * and null is rejected by the setters.
     */
    private static final class ViewModelComponentBuilder implements me.com.bravono.application.EasyAppComponents.ViewModelComponent.Builder {
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;
        private final ApplicationComponentImpl impl;
        private final ActivityRetainedComponentImpl retained;

        private ViewModelComponentBuilder(ApplicationComponentImpl impl, ActivityRetainedComponentImpl retained) {
            this.impl = impl;
            this.retained = retained;
        }

        @Override
        public me.com.bravono.application.EasyAppComponents.ViewModelComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelComponentImpl(impl, retained, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(lifecycle);
            return this;
        }
    }

    private static final class ViewComponentBuilder implements me.com.bravono.application.EasyAppComponents.ViewComponent.Builder {
        private View view;
        private final ApplicationComponentImpl impl;
        private final ActivityRetainedComponentImpl retained;
        private final ActivityComponentImpl activity;

        private ViewComponentBuilder(ApplicationComponentImpl impl, ActivityRetainedComponentImpl retained,
                ActivityComponentImpl activity) {
            this.impl = impl;
            this.retained = retained;
            this.activity = activity;
        }

        @Override
        public me.com.bravono.application.EasyAppComponents.ViewComponent build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewComponentImpl(impl, retained, activity, view);
        }

        @Override
        public ViewComponentBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
    }

    private static final class ViewWithFragmentComponentBuilder implements me.com.bravono.application.EasyAppComponents.ViewWithFragmentComponent.Builder {
        private View view;
        private final ApplicationComponentImpl impl;
        private final ActivityRetainedComponentImpl retained;
        private final ActivityComponentImpl activity;
        private final FragmentComponentImpl fragment;

        private ViewWithFragmentComponentBuilder(ApplicationComponentImpl impl, ActivityRetainedComponentImpl retained,
                ActivityComponentImpl activity, FragmentComponentImpl fragment) {
            this.impl = impl;
            this.retained = retained;
            this.activity = activity;
            this.fragment = fragment;
        }

        @Override
        public me.com.bravono.application.EasyAppComponents.ViewWithFragmentComponent build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentComponentImpl(impl, retained, activity, fragment, view);
        }

        @Override
        public ViewWithFragmentComponentBuilder view(View view) {
            this.view = Preconditions.checkNotNull(view);
            return this;
        }
    }

    private static final class FragmentComponentBuilder implements me.com.bravono.application.EasyAppComponents.FragmentComponent.Builder {
        private Fragment fragment;
        private final ApplicationComponentImpl impl;
        private final ActivityRetainedComponentImpl retained;
        private final ActivityComponentImpl activity;

        private FragmentComponentBuilder(ApplicationComponentImpl impl, ActivityRetainedComponentImpl retained,
                ActivityComponentImpl activity) {
            this.impl = impl;
            this.retained = retained;
            this.activity = activity;
        }

        @Override
        public me.com.bravono.application.EasyAppComponents.FragmentComponent build() {
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(impl, retained, activity, fragment);
        }

        @Override
        public FragmentComponentBuilder fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }
    }

    /**
     * The activity must be set first. build() throws IllegalStateException otherwise.
     */
    private static final class ActivityComponentBuilder implements me.com.bravono.application.EasyAppComponents.ActivityComponent.Builder {
        private Activity activity;
        private final ApplicationComponentImpl impl;
        private final ActivityRetainedComponentImpl retained;

        private ActivityComponentBuilder(ApplicationComponentImpl impl, ActivityRetainedComponentImpl retained) {
            this.impl = impl;
            this.retained = retained;
        }

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public me.com.bravono.application.EasyAppComponents.ActivityComponent build() {
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(impl, retained, activity);
        }
    }

    /**
     * The SavedStateHandleHolder is required here even though the retained component only passes
     * it to initialize.
     */
    private static final class ActivityRetainedComponentBuilder implements me.com.bravono.application.EasyAppComponents.ActivityRetainedComponent.Builder {
        private SavedStateHandleHolder savedStateHandleHolder;
        private final ApplicationComponentImpl impl;

        private ActivityRetainedComponentBuilder(ApplicationComponentImpl impl) {
            this.impl = impl;
        }

        @Override
        public me.com.bravono.application.EasyAppComponents.ActivityRetainedComponent build() {
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(impl, savedStateHandleHolder);
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            this.savedStateHandleHolder = Preconditions.checkNotNull(holder);
            return this;
        }
    }
}
