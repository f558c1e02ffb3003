package me.com.bravono.application;

import app.landmark.AddressLandmarkFlowMapper;
import app.landmark.AreaCodeBoundsFlowMapper;
import landmark.AreaUpdateUseCase;
import app.landmark.AroundMeFlowMapper;
import app.landmark.CountryAreaPointFlowMapper;
import landmark.LandmarksUseCase;
import landmark.PickupPointsFlowMapper;
import landmark.PlaceSearchUseCase;
import landmark.SavedPlacesUseCase;
import landmark.ServiceAreaUseCase;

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

import about.AboutRepository;
import authenticator.TokenAuthenticator;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.zalnevia.logger.ValneTix;
import com.zalnevia.logger.data.local.AnalyticsDao;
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
import httplog.HttpLogInterceptor;

import tripstatus.DriverCallHelper;
import tripstatus.TripNotificationHelper;
import tripstatus.TripShareHelper;
import tripstatus.TripStatusTextProvider;
import tripstatus.ViewSnapshot;

import java.util.Map;
import java.util.Set;

import logfiles.LogFileRepository;
import loggerdi.AnalyticsDaoFactory;
import loggerdi.AnalyticsDatabaseFactory;
import loggerdi.DbManagerFactory;
import loggerdi.LogRepositoryFactory;
import loggerdi.LogSchedulerFactory;
import loggerdi.LoggerDatabaseModule;
import loggerdi.LoggerModule;
import loggerdi.WorkManagerFactory;
import logrepo.LogRepository;
import logwork.LogScheduler;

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
import me.com.bravono.di.hilt.modules.auth.AuthCredentials;
import me.com.bravono.di.hilt.modules.auth.AuthInterceptor;
import me.com.bravono.di.hilt.modules.auth.HeaderInterceptor;
import me.com.bravono.di.hilt.modules.auth.TokenManager;
import me.com.bravono.di.hilt.modules.mtls.CertificateManagerImpl;
import me.com.bravono.di.hilt.modules.mtls.MtlsManager;
import me.com.bravono.di.hilt.modules.AuthComponentProvider;
import me.com.bravono.di.hilt.modules.sslpining.SSLRemoteConfigs;
import me.com.bravono.di.hilt.modules.sslpining.SslPinningManager;
import me.com.bravono.di.hilt.modules.AuthCredentialsProvider;
import me.com.bravono.di.hilt.modules.TokenManagerProvider;
import me.com.bravono.di.hilt.modules.OkHttpClientProvider;
import me.com.bravono.di.hilt.modules.AuthRetrofitProvider;
import me.com.bravono.domain.service.LiveActivityService;
import me.com.bravono.domain.service.LiveActivityServiceInjector;
import me.com.bravono.infrastructure.network.connectivity.ConnectivityMonitor;
import me.com.bravono.infrastructure.repository.LocalRepository;
import me.com.bravono.infrastructure.service.utils.ImageLoader;
import me.com.bravono.network.retrofit.endpoints.EndpointService;
import me.com.bravono.onboarding.domain.localstorage.DataStoreManager;
import me.com.bravono.onboarding.domain.repository.EmailOrPhoneRepository;
import me.com.bravono.onboarding.domain.repository.EnterInfoRepository;
import me.com.bravono.onboarding.domain.repository.PhoneVerificationRepository;
import me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModel;
import me.com.bravono.onboarding.ui.enterinfo.EnterInfoViewModel;
import me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModel;
import me.com.bravono.onboarding.ui.splash.SplashActivity;
import me.com.bravono.onboarding.ui.splash.SplashViewModel;
import me.com.bravono.onboarding.utlis.OnboardingPreferences;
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
import me.com.bravono.v2.ui.ride.fragments.ServiceSelectionViewModelModules;
import me.com.bravono.v2.ui.ride.fragments.ServiceSelectionViewModelBindsKey;
import me.com.bravono.v2.ui.ride.fragments.ServiceSelectionViewModelProvideKey;
import me.com.bravono.v2.ui.ride.fragments.RevampedRatingDialogFragment;
import me.com.bravono.v2.ui.ride.fragments.RideBookingFragment;
import me.com.bravono.v2.ui.ride.fragments.ServiceSelectionViewModel;
import me.com.bravono.v2.ui.ride.fragments.RideBookingFragmentMembersInjector;
import me.com.bravono.v2.ui.ride.viewmodel.RideRequestFlowViewmodel;
import me.com.bravono.v2.ui.ride.viewmodel.UpdateAreaImpl;
import me.com.bravono.v2.ui.servicestate.activities.UnderMaintenanceActivity;
import me.com.bravono.v2.ui.sideMenu.WebViewActivityV2;
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionActivity;
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionViewModel;
import me.com.bravono.v2.ui.sideMenu.subscription.cancelsubscription.ManageSubscriptionDetailActivity;
import me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.ManageSubscriptionActivity;
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionViewModelModules;
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionViewModelBindsKey;
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionViewModelProvideKey;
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
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModelModules;
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModelBindsKey;
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModelProvideKey;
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
import me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountViewModelBindsKey;
import me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountViewModelProvideKey;
import me.com.raltatia.repos.TranslationRepository;
import me.zalnevia.utilitysdk.managers.inappupdates.InAppUpdateManager;

import belnefen.GetBelnefenBalance;
import belnefen.GetBelnefenConfig;
import belnefen.GetBelnefenProfile;
import belnefen.GetBelnefenStatus;
import belnefen.LinkBelnefenAccount;
import belnefen.SendBelnefenOtp;
import belnefen.UnlinkBelnefenAccount;

import remote.ApiRepository;
import remote.ApiRepositoryImpl;

import reportissue.GetIssueCategoriesUseCase;
import reportissue.SubmitIssueUseCase;

import service.ApiService;

import updates.InAppUpdateModule;

/**
 * Holds the Dagger/Hilt component tree for the app. Application-scoped bindings live in
 * ApplicationComponentImpl. Every narrower component (service, retained, view model, activity,
 * fragment, view) keeps a reference to that instance and reads shared objects through its provider
 * fields.
 */
public final class ApplicationComponents {
    private ApplicationComponents() {}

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
     * includes all OkHttp clients and Retrofit instances except the one behind ApiService.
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
            // id 0 is the TranslationRepository. It is scoped, so every activity, fragment,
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
            // TokenManager (10), which needs ApiRepository, whose implementation (12) receives
            // Retrofit providers backed by clients that need AuthInterceptor again. Calling get()
            // before setDelegate in initialize2 throws.
            authInterceptorProvider = new DelegateFactory();
            sslRemoteConfigsProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 20));
            gsonProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 21));
            sslPinningManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 19));
            // Unscoped, so every get() builds a new SSL-pinned client. Only sslPinnedRetrofit()
            // uses it, and that result is held by the scoped ApiService, so in practice one client
            // is built.
            sslPinnedOkHttpClientProvider = new SwitchingProvider<>(self, 18);
            apiServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 17));
            // Second placeholder in the same loop. ApiRepository is needed by TokenManager (10),
            // MtlsManager (16) and CertificateManagerImpl (50) before its own provider can be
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
            // TokenAuthenticator depends only on AuthCredentials. It is scoped, so the two clients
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
            // ApiRepository gets the same object.
            DelegateFactory.setDelegate(apiRepositoryProvider, DoubleCheck.provider(new SwitchingProvider<>(self, 11)));
            tokenManagerProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 10));
            // Completes the AuthInterceptor loop. TokenManager (10) and AuthCredentials (28) are
            // reached only when get() runs, so assigning the provider fields in this order is
            // enough.
            DelegateFactory.setDelegate(authInterceptorProvider, DoubleCheck.provider(new SwitchingProvider<>(self, 9)));
            networkProvider = DoubleCheck.provider(new SwitchingProvider<>(self, 45));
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
            ApplicationInjector.injectWorkerFactory(app, hiltWorkerFactory());
            // The first get() here builds the whole logging chain: ValneTix (5) needs
            // LogRepository (6), which needs LogScheduler (7), which needs a DBManager and
            // WorkManager (8). So injecting the app already opens the analytics database and
            // fetches WorkManager.
            ApplicationInjector.injectValneTix(app, (ValneTix) valneTixProvider.get());
            return app;
        }

        /**
         * The receiver gets the same scoped TranslationRepository as the rest of the app. Nothing
         * else is injected.
         */
        private GeofenceBroadcastReceiver injectGeofenceBroadcastReceiver(GeofenceBroadcastReceiver receiver) {
            GeofenceBroadcastReceiverInjector.injectTranslationRepository(receiver,
                    (TranslationRepository) configProvider.get());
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
         * them wrap the one scoped ApiRepository.
         */
        GetBelnefenConfig getBelnefenConfig() {
            return new GetBelnefenConfig(belnefenRepositoryImpl());
        }

        CountryAreaPointFlowMapper countryAreaPointFlowMapper() {
            return new CountryAreaPointFlowMapper(landMarkRepositoryImpl());
        }

        AreaCodeBoundsFlowMapper areaCodeBoundsFlowMapper() {
            return new AreaCodeBoundsFlowMapper(landMarkRepositoryImpl());
        }

        AroundMeFlowMapper aroundMeFlowMapper() {
            return new AroundMeFlowMapper(landMarkRepositoryImpl());
        }

        /**
         * This helper, DriverCallHelper, TripNotificationHelper and ViewSnapshot take the Context
         * straight from ApplicationContextModule. Other bindings use contextProvider (3), which is
         * built by ContextModule from the Application. These are separate bindings, so don't
         * assume both paths yield the same object.
         */
        TripShareHelper tripShareHelper() {
            return new TripShareHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        PickupPointsFlowMapper pickupPointsFlowMapper() {
            return new PickupPointsFlowMapper(landMarkRepositoryImpl());
        }

        HelpCenterRepository helpCenterRepository() {
            return new HelpCenterRepository((ApiRepository) apiRepositoryProvider.get());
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
        retrofit2.w_2 sslPinnedRetrofit() {
            return QuaternaryRetrofitFactory.provide(sslPinnedOkHttpClientProvider);
        }

        /**
         * Unscoped. Each caller gets its own repository wrapping the shared ApiRepository.
         * LandMarkViewModel alone causes eleven of these to be built.
         */
        LandMarkRepositoryImpl landMarkRepositoryImpl() {
            return new LandMarkRepositoryImpl((ApiRepository) apiRepositoryProvider.get());
        }

        LinkBelnefenAccount linkBelnefenAccount() {
            return new LinkBelnefenAccount(belnefenRepositoryImpl());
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
            return new BelnefenRepositoryImpl((ApiRepository) apiRepositoryProvider.get());
        }

        ReportAnIssueRepositoryImpl reportAnIssueRepositoryImpl() {
            return new ReportAnIssueRepositoryImpl((ApiRepository) apiRepositoryProvider.get());
        }

        DriverCallHelper driverCallHelper() {
            return new DriverCallHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        TripNotificationHelper tripNotificationHelper() {
            return new TripNotificationHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * This one reads the scoped contextProvider (3), unlike the helpers above that use
         * ApplicationContextModule directly. A new OnboardingPreferences is built per call.
         * ApiRepositoryImpl (12) receives one, and since that binding is scoped this runs once for
         * it.
         */
        OnboardingPreferences onboardingPreferences() {
            return me.com.bravono.di.hilt.modules.OnboardingPreferencesModule.provide((Context) contextProvider.get());
        }

        AddressLandmarkFlowMapper addressLandmarkFlowMapper() {
            return new AddressLandmarkFlowMapper(landMarkRepositoryImpl());
        }

        ViewSnapshot viewSnapshot() {
            return new ViewSnapshot(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        SubmitIssueUseCase submitIssueUseCase() {
            return new SubmitIssueUseCase(reportAnIssueRepositoryImpl());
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
         * Returns the scoped ApiRepository. The first call may trigger the full ApiRepositoryImpl
         * construction in case 12.
         */
        @Override
        public ApiRepository provideAppComponent() {
            return (ApiRepository) apiRepositoryProvider.get();
        }

        /**
         * A new LogFileRepository, DBManager and AnalyticsDao are built per call. Only the
         * AnalyticsDatabase (2) behind them is shared. Each worker created by case 1 or case 4
         * calls this.
         */
        LogFileRepository logFileRepository() {
            return new LogFileRepository(dbManager());
        }

        @Override
        public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceComponentBuilder(self);
        }

        SendBelnefenOtp sendBelnefenOtp() {
            return new SendBelnefenOtp(belnefenRepositoryImpl());
        }

        @Override
        public void inject(EasyApp app) {
            injectEasyApp(app);
        }

        UnlinkBelnefenAccount unlinkBelnefenAccount() {
            return new UnlinkBelnefenAccount(belnefenRepositoryImpl());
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
        public AuthInterceptor authInterceptor() {
            return (AuthInterceptor) authInterceptorProvider.get();
        }

        /**
         * Returns MtlsManager (16). This is a different scoped binding from CertificateManagerImpl
         * (50), which only SplashViewModel receives.
         */
        @Override
        public MtlsManager certificateManager() {
            return (MtlsManager) mtlsClientProvider.get();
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
        public HeaderInterceptor headerInterceptor() {
            return (HeaderInterceptor) authComponentProvider.get();
        }

        @Override
        public HttpLogInterceptor httpLogInterceptor() {
            return (HttpLogInterceptor) httpLogInterceptorProvider.get();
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

        SavedPlacesUseCase savedPlacesUseCase() {
            return new SavedPlacesUseCase(landMarkRepositoryImpl());
        }

        /**
         * The DAO is built per call over the single scoped database, so DAO instances are not
         * shared but the database is.
         */
        AnalyticsDao analyticsDao() {
            return AnalyticsDaoFactory.provide(loggerDatabaseModule, (AnalyticsDatabase) analyticsDatabaseProvider.get());
        }

        PlaceSearchUseCase placeSearchUseCase() {
            return new PlaceSearchUseCase(landMarkRepositoryImpl());
        }

        AreaUpdateUseCase areaUpdateUseCase() {
            return new AreaUpdateUseCase(landMarkRepositoryImpl());
        }

        /**
         * Takes the scoped TranslationRepository and the module Context. It is rebuilt for every
         * PostAcceptanceViewModel.
         */
        TripStatusTextProvider tripStatusTextProvider() {
            return new TripStatusTextProvider((TranslationRepository) configProvider.get(),
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        GetBelnefenStatus getBelnefenStatus() {
            return new GetBelnefenStatus(belnefenRepositoryImpl());
        }

        ServiceAreaUseCase serviceAreaUseCase() {
            return new ServiceAreaUseCase(landMarkRepositoryImpl());
        }

        GetBelnefenProfile getBelnefenProfile() {
            return new GetBelnefenProfile(belnefenRepositoryImpl());
        }

        GetIssueCategoriesUseCase getIssueCategoriesUseCase() {
            return new GetIssueCategoriesUseCase(reportAnIssueRepositoryImpl());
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

        LandmarksUseCase landmarksUseCase() {
            return new LandmarksUseCase(landMarkRepositoryImpl());
        }

        GetBelnefenBalance getBelnefenBalance() {
            return new GetBelnefenBalance(belnefenRepositoryImpl());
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
                        return (T) me.com.bravono.di.hilt.modules.TranslationModule.provide(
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
                        return (T) me.com.bravono.di.hilt.modules.ContextModule.provide(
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
                        return (T) new ValneTix((LogRepository) component.logRepositoryProvider.get());
                    case 6:
                        return (T) LogRepositoryFactory.provide(ApplicationComponentImpl.loggerModuleOf(component),
                                (LogScheduler) component.logSchedulerProvider.get());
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
                        // Reaches ApiRepository through TokenManager. This case runs only behind
                        // the DelegateFactory set in initialize2.
                        return (T) me.com.bravono.di.hilt.modules.AuthInterceptorModule.provide(
                                (TokenManager) component.tokenManagerProvider.get(),
                                (AuthCredentials) component.authCredentialsProvider.get());
                    case 10:
                        // Fetches ApiRepository through the DelegateFactory. That get() builds
                        // ApiRepositoryImpl (12) if it does not exist yet.
                        return (T) TokenManagerProvider.provide((ApiRepository) component.apiRepositoryProvider.get());
                    case 11:
                        return (T) me.com.bravono.di.hilt.modules.ApiRepositoryModule.provide(
                                (ApiRepositoryImpl) component.apiRepositoryImplProvider.get());
                    // Builds ApiRepositoryImpl from twelve Retrofit providers plus four fetched
                    // instances. The providers are passed unopened, which keeps the loop through
                    // AuthInterceptor and MtlsManager lazy. The arguments are positional and
                    // several share a type, so swapping two providers still compiles but routes
                    // calls through the wrong client.
                    case 12:
                        {
                            ApplicationComponentImpl owner;
                            ApiRepositoryImpl repository;
                            // If ApiRepositoryImpl called get() on one of these Retrofit providers
                            // inside its constructor, building MtlsManager (16) would re-enter its
                            // own scoped provider, since 16 needs ApiRepository and every client
                            // needs MtlsManager. DoubleCheck rejects that re-entry.
                            return (T) (repository = new ApiRepositoryImpl((owner = component).tertiaryRetrofitProvider,
                                    owner.senaryRetrofitProvider, owner.secondaryRetrofitProvider,
                                    owner.primaryRetrofitProvider, owner.apiRetrofitProvider, owner.authRetrofitProvider,
                                    owner.gsonRetrofitProvider, owner.gsonRetrofitAltProvider, owner.gsonRetrofitBProvider,
                                    owner.serviceRetrofitProvider, owner.orderedGsonRetrofitProvider,
                                    owner.quinaryRetrofitProvider, (ApiService) owner.apiServiceProvider.get(),
                                    (DataStoreManager) component.dataStoreManagerProvider.get(),
                                    component.onboardingPreferences(),
                                    (TranslationRepository) component.configProvider.get()));
                        }
                    case 13:
                        // Receives the client provider rather than a client. Each get() on this
                        // unscoped binding makes a new Retrofit, and the factory decides when a
                        // client is built.
                        return (T) TertiaryRetrofitFactory.provide(component.configuredAuthOkHttpClientProvider);
                    case 14:
                        // This client adds AuthInterceptor, which ties it to the ApiRepository
                        // loop. Most of its other dependencies are scoped and shared with the
                        // other clients, but the builder from HttpClientBuilderModule is requested
                        // fresh per client.
                        return (T) ConfiguredAuthOkHttpClientFactory.provide(
                                me.com.bravono.di.hilt.modules.HttpClientBuilderModule.provide(),
                                (HttpLogInterceptor) component.httpLogInterceptorProvider.get(),
                                (AuthInterceptor) component.authInterceptorProvider.get(),
                                (MtlsManager) component.mtlsClientProvider.get(),
                                (Context) component.contextProvider.get(),
                                (SslPinningManager) component.sslPinningManagerProvider.get());
                    case 15:
                        return (T) me.com.bravono.di.hilt.modules.HttpLogModule.provide(
                                (Context) component.contextProvider.get());
                    case 16:
                        // MtlsManager needs ApiService and ApiRepository. So every client that
                        // takes MtlsManager depends on ApiRepository being buildable without first
                        // using a client.
                        return (T) me.com.bravono.di.hilt.modules.MtlsModule.provide(
                                (ApiService) component.apiServiceProvider.get(),
                                (ApiRepository) component.apiRepositoryProvider.get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(
                                        ApplicationComponentImpl.applicationContextModuleOf(component)));
                    case 17:
                        // ApiService sits on the SSL-pinned Retrofit only. It is scoped, so the
                        // single Retrofit built by sslPinnedRetrofit() lives as long as this
                        // component.
                        return (T) ServiceFactory.provide(component.sslPinnedRetrofit());
                    case 18:
                        // This client takes neither MtlsManager nor AuthInterceptor. That is what
                        // lets MtlsManager (16) and ApiRepositoryImpl (12) fetch ApiService
                        // without recursion. Adding either one here would close a loop of scoped
                        // providers: 16, 17, 18, 16.
                        return (T) SslPinnedOkHttpClientFactory.provide(
                                me.com.bravono.di.hilt.modules.HttpClientBuilderModule.provide(),
                                (HttpLogInterceptor) component.httpLogInterceptorProvider.get(),
                                (SslPinningManager) component.sslPinningManagerProvider.get());
                    case 19:
                        // Pin configuration comes from two scoped inputs, so all clients check
                        // against one SslPinningManager.
                        return (T) new SslPinningManager((SSLRemoteConfigs) component.sslRemoteConfigsProvider.get(),
                                (Gson) component.gsonProvider.get());
                    case 20:
                        return (T) me.com.bravono.di.hilt.modules.SslConfigModule.INSTANCE.provideSslRemoteConfigs();
                    case 21:
                        return (T) me.com.bravono.di.hilt.modules.GsonModule.provide();
                    case 22:
                        // Shares client binding 14 with cases 13 and 40. Each still builds its own
                        // client because 14 is unscoped.
                        return (T) SenaryRetrofitFactory.provide(component.configuredAuthOkHttpClientProvider);
                    case 23:
                        // The only Retrofit on the mTLS client (24), which unlike 14 carries no
                        // AuthInterceptor.
                        return (T) SecondaryRetrofitFactory.provide(component.mtlsOkHttpClientProvider);
                    case 24:
                        return (T) MtlsOkHttpClientFactory.provide(
                                me.com.bravono.di.hilt.modules.HttpClientBuilderModule.provide(),
                                (HttpLogInterceptor) component.httpLogInterceptorProvider.get(),
                                (MtlsManager) component.mtlsClientProvider.get(),
                                (Context) component.contextProvider.get(),
                                (SslPinningManager) component.sslPinningManagerProvider.get());
                    case 25:
                        // Backed by client 26, which uses HeaderInterceptor rather than
                        // AuthInterceptor. So this path does not depend on TokenManager.
                        return (T) PrimaryRetrofitFactory.provide(component.authOkHttpClientProvider);
                    case 26:
                        return (T) AuthOkHttpClientFactory.provide(
                                (HttpLogInterceptor) component.httpLogInterceptorProvider.get(),
                                me.com.bravono.di.hilt.modules.HttpClientBuilderModule.provide(),
                                (HeaderInterceptor) component.authComponentProvider.get(),
                                (MtlsManager) component.mtlsClientProvider.get(),
                                (Context) component.contextProvider.get(),
                                (SslPinningManager) component.sslPinningManagerProvider.get());
                    case 27:
                        // Both HeaderInterceptor (27) and TokenAuthenticator (35) depend only on
                        // AuthCredentials (28). They therefore sit outside the ApiRepository loop.
                        return (T) AuthComponentProvider.provide((AuthCredentials) component.authCredentialsProvider.get());
                    case 28:
                        return (T) AuthCredentialsProvider.provide();
                    case 29:
                        // Uses client 30, which case 41 also uses. Each Retrofit still gets its
                        // own client instance.
                        return (T) ApiRetrofitProvider.provide(component.orderedOkHttpClientProvider);
                    case 30:
                        return (T) OrderedOkHttpClientFactory.provide(
                                (HttpLogInterceptor) component.httpLogInterceptorProvider.get(),
                                me.com.bravono.di.hilt.modules.HttpClientBuilderModule.provide(),
                                (HeaderInterceptor) component.authComponentProvider.get(),
                                (MtlsManager) component.mtlsClientProvider.get(),
                                (Context) component.contextProvider.get(),
                                (SslPinningManager) component.sslPinningManagerProvider.get());
                    case 31:
                        return (T) AuthRetrofitProvider.provide(component.okHttpClientProvider);
                    case 32:
                        return (T) OkHttpClientProvider.provide(
                                (HttpLogInterceptor) component.httpLogInterceptorProvider.get(),
                                me.com.bravono.di.hilt.modules.HttpClientBuilderModule.provide(),
                                (HeaderInterceptor) component.authComponentProvider.get(),
                                (MtlsManager) component.mtlsClientProvider.get(),
                                (Context) component.contextProvider.get(),
                                (SslPinningManager) component.sslPinningManagerProvider.get());
                    case 33:
                        {
                            ApplicationComponentImpl owner = component;
                            // Unlike the non-Gson factories, this one takes the scoped Gson (21),
                            // the same instance SslPinningManager uses.
                            return (T) GsonRetrofitFactory.provide(owner.alternateOkHttpClientProvider,
                                    (Gson) owner.gsonProvider.get());
                        }
                    case 34:
                        // One of two clients carrying TokenAuthenticator. The other is 37.
                        return (T) AlternateOkHttpClientFactory.provide(
                                (TokenAuthenticator) component.tokenAuthenticatorProvider.get(),
                                (HttpLogInterceptor) component.httpLogInterceptorProvider.get(),
                                me.com.bravono.di.hilt.modules.HttpClientBuilderModule.provide(),
                                (MtlsManager) component.mtlsClientProvider.get(),
                                (Context) component.contextProvider.get(),
                                (SslPinningManager) component.sslPinningManagerProvider.get());
                    case 35:
                        return (T) me.com.bravono.di.hilt.modules.TokenAuthenticatorModule.provide(
                                (AuthCredentials) component.authCredentialsProvider.get());
                    case 36:
                        {
                            ApplicationComponentImpl owner = component;
                            return (T) GsonRetrofitFactoryAlt.provide(owner.extendedOkHttpClientProvider,
                                    (Gson) owner.gsonProvider.get());
                        }
                    case 37:
                        return (T) ExtendedOkHttpClientFactory.provide(
                                (TokenAuthenticator) component.tokenAuthenticatorProvider.get(),
                                (HttpLogInterceptor) component.httpLogInterceptorProvider.get(),
                                me.com.bravono.di.hilt.modules.HttpClientBuilderModule.provide(),
                                (MtlsManager) component.mtlsClientProvider.get(),
                                (Context) component.contextProvider.get(),
                                (SslPinningManager) component.sslPinningManagerProvider.get());
                    case 38:
                        {
                            ApplicationComponentImpl owner = component;
                            return (T) GsonRetrofitFactoryB.provide(owner.tokenOkHttpClientProvider,
                                    (Gson) owner.gsonProvider.get());
                        }
                    case 39:
                        return (T) TokenOkHttpClientFactory.provide(
                                me.com.bravono.di.hilt.modules.HttpClientBuilderModule.provide(),
                                (HeaderInterceptor) component.authComponentProvider.get(),
                                (MtlsManager) component.mtlsClientProvider.get(),
                                (Context) component.contextProvider.get(),
                                (SslPinningManager) component.sslPinningManagerProvider.get());
                    case 40:
                        // A third Retrofit on client binding 14, alongside 13 and 22.
                        return (T) ServiceRetrofitProvider.provide(component.configuredAuthOkHttpClientProvider);
                    case 41:
                        {
                            ApplicationComponentImpl owner = component;
                            return (T) RetrofitGsonProvider.provide(owner.orderedOkHttpClientProvider,
                                    (Gson) owner.gsonProvider.get());
                        }
                    case 42:
                        // Uses client 43, which, like 14, carries AuthInterceptor and is therefore
                        // part of the ApiRepository loop.
                        return (T) QuinaryRetrofitFactory.provide(component.authInterceptorOkHttpClientProvider);
                    case 43:
                        return (T) AuthInterceptorOkHttpClientFactory.provide(
                                me.com.bravono.di.hilt.modules.HttpClientBuilderModule.provide(),
                                (HttpLogInterceptor) component.httpLogInterceptorProvider.get(),
                                (AuthInterceptor) component.authInterceptorProvider.get(),
                                (MtlsManager) component.mtlsClientProvider.get(),
                                (Context) component.contextProvider.get(),
                                (SslPinningManager) component.sslPinningManagerProvider.get());
                    case 44:
                        return (T) me.com.bravono.di.hilt.modules.DataStoreModule.provide(
                                (Context) component.contextProvider.get());
                    case 45:
                        return (T) me.com.bravono.di.hilt.modules.ConnectivityModule.provide(
                                (Context) component.contextProvider.get());
                    case 46:
                        return (T) InAppUpdateModule.provide(ApplicationContextModule_ProvideContextFactory.provideContext(
                                ApplicationComponentImpl.applicationContextModuleOf(component)));
                    case 47:
                        return (T) me.com.bravono.di.hilt.modules.ImageLoaderModule.provide(
                                ApplicationContextModule_ProvideContextFactory.provideContext(
                                        ApplicationComponentImpl.applicationContextModuleOf(component)));
                    case 48:
                        return (T) EndpointServiceProvider.provide();
                    case 49:
                        return (T) me.com.bravono.di.hilt.modules.FirebaseAnalyticsModule.provide(
                                (Context) component.contextProvider.get());
                    case 50:
                        // A second certificate object, distinct from MtlsManager (16), with the
                        // same three kinds of dependency. Its first get() can trigger the
                        // ApiRepository construction as well.
                        return (T) new CertificateManagerImpl((ApiService) component.apiServiceProvider.get(),
                                (Context) component.contextProvider.get(),
                                (ApiRepository) component.apiRepositoryProvider.get());
                    case 51:
                        return (T) me.com.bravono.di.hilt.modules.LocalRepositoryModule.provide();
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
                    (TranslationRepository) impl.configProvider.get());
            LiveActivityServiceInjector.injectPostAcceptanceRepository(service, postAcceptanceRepository());
            return service;
        }

        @Override
        public void inject(LiveActivityService service) {
            injectLiveActivityService(service);
        }

        PostAcceptanceRepository postAcceptanceRepository() {
            return new PostAcceptanceRepository((ApiRepository) impl.apiRepositoryProvider.get());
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
                    .put(me.com.bravono.v3.about.presentation.viewmodels.AboutViewModelBindsKey.keyName, aboutViewModelProvider)
                    .put(me.com.bravono.v2.ui.wallet.viewmodel.WalletViewModelBindsKey.keyName, walletViewModelProvider)
                    .put(me.com.bravono.tenants.common.BaseTenantViewModelBindsKey.keyName, baseTenantViewModelProvider)
                    .put(me.com.bravono.tenants.bookme.BookMeViewModelBindsKey.keyName, bookMeViewModelProvider)
                    .put(me.com.bravono.v2.ui.chat.ChatViewModelV2BindsKey.keyName, chatViewModelV2Provider)
                    .put(me.com.bravono.v2.ui.dashboard.viewmodel.DashboardViewModelBindsKey.keyName, dashboardViewModelProvider)
                    .put(me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModelBindsKey.keyName,
                            sybeLiaViewModelProvider)
                    .put(me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModelBindsKey.keyName,
                            emailOrPhoneViewModelProvider)
                    .put(me.com.bravono.onboarding.ui.enterinfo.EnterInfoViewModelBindsKey.keyName,
                            enterInfoViewModelProvider)
                    .put(me.com.bravono.v3.helpcenter.presentation.viewmodels.HelpCenterViewModelBindsKey.keyName,
                            helpCenterViewModelProvider)
                    .put(me.com.bravono.v2.inviteAndEarnRevamp.ui.InviteAndEarnViewModelBindsKey.keyName,
                            inviteAndEarnViewModelProvider)
                    .put(LandMarkViewModelBindsKey.keyName, landMarkViewModelProvider)
                    .put(me.com.bravono.tenants.limousine.ui.LimousineViewModelBindsKey.keyName, limousineViewModelProvider)
                    .put(me.com.bravono.v3.belnefen.presentation.viewmodel.BelnefenViewModelBindsKey.keyName,
                            belnefenViewModelProvider)
                    .put(me.com.bravono.walletrevamp.ui.MyWalletViewModelBindsKey.keyName, myWalletViewModelProvider)
                    .put(me.com.bravono.v3.onboarding.OnboardingViewModelBindsKey.keyName, onboardingViewModelProvider)
                    .put(me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModelBindsKey.keyName,
                            phoneVerificationViewModelProvider)
                    .put(me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModelBindsKey.keyName,
                            postAcceptanceViewModelProvider)
                    .put(me.com.bravono.v3.promo.ui.viewmodel.PromoCodeViewmodelBindsKey.keyName, promoCodeViewmodelProvider)
                    .put(me.com.bravono.v3.reportanissue.presentation.ui.viewmodel.ReportAnIssueViewmodelBindsKey.keyName,
                            reportAnIssueViewmodelProvider)
                    .put(me.com.bravono.v3.ridehistory.presentation.viewmodels.RideHistoryViewModelBindsKey.keyName,
                            rideHistoryViewModelProvider)
                    .put(me.com.bravono.v2.ui.ride.viewmodel.RideRequestFlowViewmodelBindsKey.keyName,
                            rideRequestFlowViewmodelProvider)
                    .put(ServiceSelectionViewModelBindsKey.keyName, serviceSelectionViewModelProvider)
                    .put(me.com.bravono.onboarding.ui.splash.SplashViewModelBindsKey.keyName, splashViewModelProvider)
                    .put(SubscriptionViewModelBindsKey.keyName, subscriptionViewModelProvider)
                    .put(me.com.bravono.v3.userprofile.presentation.viewmodels.UserProfileViewModelBindsKey.keyName,
                            userProfileViewModelProvider)
                    .put(me.com.bravono.walletrevamp.ui.walletdetail.WalletDetailViewModelBindsKey.keyName,
                            walletDetailViewModelProvider)
                    .put(WalletTopUpAmountViewModelBindsKey.keyName, walletTopUpAmountViewModelProvider)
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
        AboutRepository onboardingRepository() {
            return new AboutRepository((ApiRepository) impl.apiRepositoryProvider.get());
        }

        ChatRepositoryImp chatRepositoryImp() {
            return new ChatRepositoryImp((ApiRepository) impl.apiRepositoryProvider.get());
        }

        SybeLiaRepositoryImp sybeLiaRepositoryImp() {
            return new SybeLiaRepositoryImp((ApiRepository) impl.apiRepositoryProvider.get());
        }

        EmailOrPhoneRepository emailOrPhoneRepository() {
            return new EmailOrPhoneRepository((ApiRepository) impl.apiRepositoryProvider.get());
        }

        EnterInfoRepository enterInfoRepository() {
            return new EnterInfoRepository((ApiRepository) impl.apiRepositoryProvider.get());
        }

        MyWalletRepository myWalletRepository() {
            return new MyWalletRepository((ApiRepository) impl.apiRepositoryProvider.get());
        }

        PhoneVerificationRepository phoneVerificationRepository() {
            return new PhoneVerificationRepository((ApiRepository) impl.apiRepositoryProvider.get());
        }

        /**
         * A separate instance from the one ServiceComponentImpl gives LiveActivityService.
         */
        PostAcceptanceRepository postAcceptanceRepositoryOf() {
            return new PostAcceptanceRepository((ApiRepository) impl.apiRepositoryProvider.get());
        }

        RideHistoryRepository rideHistoryRepository() {
            return new RideHistoryRepository((ApiRepository) impl.apiRepositoryProvider.get());
        }

        SubscriptionRepository subscriptionRepository() {
            return new SubscriptionRepository((ApiRepository) impl.apiRepositoryProvider.get());
        }

        UserProfileRepository userProfileRepository() {
            return new UserProfileRepository((ApiRepository) impl.apiRepositoryProvider.get());
        }

        WalletTopUpAmountRepository walletTopUpAmountRepository() {
            return new WalletTopUpAmountRepository((ApiRepository) impl.apiRepositoryProvider.get());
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
                                (TranslationRepository) impl.configProvider.get(),
                                (ConnectivityMonitor) impl.networkProvider.get());
                    case 1:
                        return (T) new me.com.bravono.v2.ui.wallet.viewmodel.WalletViewModel(
                                (ApiRepository) impl.apiRepositoryProvider.get(),
                                (ConnectivityMonitor) impl.networkProvider.get());
                    case 2:
                        return (T) new BaseTenantViewModel((TranslationRepository) impl.configProvider.get(),
                                (ApiRepository) impl.apiRepositoryProvider.get());
                    case 3:
                        return (T) new BookMeViewModel((TranslationRepository) impl.configProvider.get(),
                                (ApiRepository) impl.apiRepositoryProvider.get());
                    case 4:
                        return (T) new ChatViewModelV2(viewModel.chatRepositoryImp(),
                                (ConnectivityMonitor) impl.networkProvider.get());
                    case 5:
                        return (T) new me.com.bravono.v2.ui.dashboard.viewmodel.DashboardViewModel(
                                (ApiRepository) impl.apiRepositoryProvider.get(),
                                (TranslationRepository) impl.configProvider.get(),
                                (ConnectivityMonitor) impl.networkProvider.get());
                    case 6:
                        return (T) new SybeLiaViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(
                                ApplicationComponentImpl.applicationContextModuleOf(impl)), viewModel.sybeLiaRepositoryImp(),
                                (TranslationRepository) impl.configProvider.get(),
                                (ConnectivityMonitor) impl.networkProvider.get());
                    case 7:
                        return (T) new EmailOrPhoneViewModel(viewModel.emailOrPhoneRepository(),
                                (ConnectivityMonitor) impl.networkProvider.get(), impl.updateAreaImpl());
                    case 8:
                        return (T) new EnterInfoViewModel(viewModel.enterInfoRepository(),
                                (ConnectivityMonitor) impl.networkProvider.get());
                    case 9:
                        return (T) new HelpCenterViewModel(impl.helpCenterRepository(), impl.getHelpCenterImpl(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(
                                        ApplicationComponentImpl.applicationContextModuleOf(impl)),
                                (TranslationRepository) impl.configProvider.get(),
                                (ConnectivityMonitor) impl.networkProvider.get());
                    case 10:
                        return (T) new me.com.bravono.v2.inviteAndEarnRevamp.ui.InviteAndEarnViewModel(
                                (ApiRepository) impl.apiRepositoryProvider.get(),
                                (ConnectivityMonitor) impl.networkProvider.get());
                    case 11:
                        // Builds eleven LandMarkRepositoryImpl instances for one view model. One
                        // comes from each of the ten use cases and mappers, plus one more from the
                        // AreaUpdateUseCase inside updateAreaImpl(). They share no state except
                        // ApiRepository.
                        return (T) new LandMarkViewModel((Context) impl.contextProvider.get(), impl.landmarksUseCase(),
                                impl.addressLandmarkFlowMapper(), impl.areaUpdateUseCase(), impl.placeSearchUseCase(),
                                impl.pickupPointsFlowMapper(), impl.savedPlacesUseCase(),
                                (TranslationRepository) impl.configProvider.get(), impl.serviceAreaUseCase(),
                                impl.updateAreaImpl(), (ConnectivityMonitor) impl.networkProvider.get(),
                                impl.aroundMeFlowMapper(), impl.countryAreaPointFlowMapper(),
                                impl.areaCodeBoundsFlowMapper());
                    case 12:
                        return (T) new LimousineViewModel((TranslationRepository) impl.configProvider.get(),
                                (ApiRepository) impl.apiRepositoryProvider.get());
                    case 13:
                        // Seven Belnefen use cases, each with its own BelnefenRepositoryImpl.
                        return (T) new BelnefenViewModel((TranslationRepository) impl.configProvider.get(),
                                impl.getBelnefenProfile(), impl.sendBelnefenOtp(), impl.linkBelnefenAccount(),
                                impl.getBelnefenStatus(), impl.getBelnefenBalance(), impl.getBelnefenConfig(),
                                impl.unlinkBelnefenAccount(), (ConnectivityMonitor) impl.networkProvider.get());
                    case 14:
                        return (T) new MyWalletViewModel((Context) impl.contextProvider.get(), viewModel.myWalletRepository(),
                                (TranslationRepository) impl.configProvider.get(),
                                (ConnectivityMonitor) impl.networkProvider.get());
                    case 15:
                        return (T) new me.com.bravono.v3.onboarding.OnboardingViewModel(impl.serviceAreaUseCase(),
                                (ConnectivityMonitor) impl.networkProvider.get());
                    case 16:
                        return (T) new PhoneVerificationViewModel(viewModel.phoneVerificationRepository(),
                                (ConnectivityMonitor) impl.networkProvider.get());
                    case 17:
                        // Builds five helpers new for this view model. Four of them take the
                        // module Context.
                        return (T) new PostAcceptanceViewModel(viewModel.postAcceptanceRepositoryOf(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(
                                        ApplicationComponentImpl.applicationContextModuleOf(impl)),
                                (TranslationRepository) impl.configProvider.get(), impl.viewSnapshot(),
                                impl.tripShareHelper(), impl.tripNotificationHelper(), impl.driverCallHelper(),
                                impl.tripStatusTextProvider(), (ConnectivityMonitor) impl.networkProvider.get());
                    case 18:
                        return (T) new PromoCodeViewmodel(ApplicationContextModule_ProvideContextFactory.provideContext(
                                ApplicationComponentImpl.applicationContextModuleOf(impl)), impl.serviceAreaUseCase());
                    case 19:
                        return (T) new ReportAnIssueViewmodel(impl.getIssueCategoriesUseCase(),
                                (TranslationRepository) impl.configProvider.get(), impl.submitIssueUseCase(),
                                (ConnectivityMonitor) impl.networkProvider.get());
                    case 20:
                        return (T) new RideHistoryViewModel(viewModel.rideHistoryRepository(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(
                                        ApplicationComponentImpl.applicationContextModuleOf(impl)),
                                impl.getHelpCenterImpl(), (TranslationRepository) impl.configProvider.get(),
                                (ConnectivityMonitor) impl.networkProvider.get());
                    case 21:
                        // Shares no use case or repository instances with LandMarkViewModel, even
                        // where the types match.
                        return (T) new RideRequestFlowViewmodel(impl.landmarksUseCase(), impl.savedPlacesUseCase(),
                                impl.getBelnefenStatus(), impl.getBelnefenConfig(), impl.serviceAreaUseCase(),
                                viewModel.postAcceptanceRepositoryOf());
                    case 22:
                        return (T) new ServiceSelectionViewModel(impl.serviceAreaUseCase(),
                                (TranslationRepository) impl.configProvider.get());
                    case 23:
                        // The first SplashViewModel pulls in every scoped network dependency on
                        // its path, including the ApiRepository loop through
                        // CertificateManagerImpl.
                        return (T) new SplashViewModel((EndpointService) impl.endpointsProvider.get(),
                                (FirebaseAnalytics) impl.firebaseAnalyticsProvider.get(),
                                (ImageLoader) impl.imageLoaderProvider.get(),
                                (TranslationRepository) impl.configProvider.get(),
                                (CertificateManagerImpl) impl.certificateManagerImplProvider.get(),
                                (ApiRepository) impl.apiRepositoryProvider.get());
                    case 24:
                        return (T) new SubscriptionViewModel((Context) impl.contextProvider.get(),
                                viewModel.subscriptionRepository(), (LocalRepository) impl.localRepositoryProvider.get(),
                                (ConnectivityMonitor) impl.networkProvider.get());
                    case 25:
                        return (T) new UserProfileViewModel(viewModel.userProfileRepository(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(
                                        ApplicationComponentImpl.applicationContextModuleOf(impl)));
                    case 26:
                        return (T) new me.com.bravono.walletrevamp.ui.walletdetail.WalletDetailViewModel(
                                (ApiRepository) impl.apiRepositoryProvider.get(),
                                (ConnectivityMonitor) impl.networkProvider.get());
                    case 27:
                        // PreferencesManager and WalletInteractor are created with new per view
                        // model. They are not taken from the graph, so they are never shared.
                        return (T) new WalletTopUpAmountViewModel(viewModel.walletTopUpAmountRepository(),
                                new me.com.bravono.infrastructure.preferences.PreferencesManager(),
                                new me.com.bravono.v2.ui.wallet.interactors.WalletInteractor(),
                                (TranslationRepository) impl.configProvider.get(),
                                (ConnectivityMonitor) impl.networkProvider.get());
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

        private AddCardActivity injectAddCardActivity(AddCardActivity activity) {
            me.com.bravono.v2.ui.wallet.activities.AddCardActivityMembersInjector.injectTranslationRepository(activity,
                    (TranslationRepository) impl.configProvider.get());
            me.com.bravono.v2.ui.wallet.activities.AddCardActivityMembersInjector.injectConnectivityMonitor(activity,
                    (ConnectivityMonitor) impl.networkProvider.get());
            return activity;
        }

        private me.com.bravono.presentation.shared.activity.BaseActivity injectBaseActivity(
                me.com.bravono.presentation.shared.activity.BaseActivity activity) {
            me.com.bravono.presentation.shared.activity.SharedActivityInjector.injectConnectivityMonitor(activity,
                    (ConnectivityMonitor) impl.networkProvider.get());
            return activity;
        }

        /**
         * Members declared on the shared base activity are set before the tenant base members.
         * LimousineActivity follows the same order, then adds its own.
         */
        private BookMeActivity injectBookMeActivity(BookMeActivity activity) {
            me.com.bravono.presentation.shared.activity.SharedActivityInjector.injectConnectivityMonitor(activity,
                    (ConnectivityMonitor) impl.networkProvider.get());
            me.com.bravono.tenants.common.BaseTenantActivityInjector.injectTranslationRepository(activity,
                    (TranslationRepository) impl.configProvider.get());
            return activity;
        }

        private ChatV2Activity injectChatV2Activity(ChatV2Activity activity) {
            me.com.bravono.v2.ui.chat.ChatV2ActivityMembersInjector.injectTranslationRepository(activity,
                    (TranslationRepository) impl.configProvider.get());
            return activity;
        }

        private DeleteAccountActivity injectDeleteAccountActivity(DeleteAccountActivity activity) {
            me.com.bravono.v2.ui.account.activities.DeleteAccountActivityMembersInjector.injectConnectivityMonitor(activity,
                    (ConnectivityMonitor) impl.networkProvider.get());
            return activity;
        }

        private HelpCenterV3Activity injectHelpCenterV3Activity(HelpCenterV3Activity activity) {
            me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3ActivityMembersInjector.injectTranslationRepository(
                    activity, (TranslationRepository) impl.configProvider.get());
            return activity;
        }

        private InboxActivity injectInboxActivity(InboxActivity activity) {
            me.com.bravono.v2.ui.inbox.activity.InboxActivityMembersInjector.injectConnectivityMonitor(activity,
                    (ConnectivityMonitor) impl.networkProvider.get());
            return activity;
        }

        private InboxDetailsActivity injectInboxDetailsActivity(InboxDetailsActivity activity) {
            me.com.bravono.v2.ui.inbox.activity.InboxDetailsActivityMembersInjector.injectConnectivityMonitor(activity,
                    (ConnectivityMonitor) impl.networkProvider.get());
            me.com.bravono.v2.ui.inbox.activity.InboxDetailsActivityMembersInjector.injectTranslationRepository(activity,
                    (TranslationRepository) impl.configProvider.get());
            return activity;
        }

        private LimousineActivity injectLimousineActivity(LimousineActivity activity) {
            me.com.bravono.presentation.shared.activity.SharedActivityInjector.injectConnectivityMonitor(activity,
                    (ConnectivityMonitor) impl.networkProvider.get());
            me.com.bravono.tenants.common.BaseTenantActivityInjector.injectTranslationRepository(activity,
                    (TranslationRepository) impl.configProvider.get());
            me.com.bravono.tenants.ui.LimousineActivityMembersInjector.injectGetHelpCenter(activity,
                    impl.getHelpCenterImpl());
            return activity;
        }

        private MainActivity injectMainActivity(MainActivity activity) {
            me.com.bravono.v3.MainActivityMembersInjectorImpl.injectConnectivityMonitor(activity,
                    (ConnectivityMonitor) impl.networkProvider.get());
            me.com.bravono.v3.MainActivityMembersInjectorImpl.injectTranslationRepository(activity,
                    (TranslationRepository) impl.configProvider.get());
            me.com.bravono.v3.MainActivityMembersInjectorImpl.injectGetHelpCenter(activity, impl.getHelpCenterImpl());
            return activity;
        }

        private ManageSubscriptionActivity injectManageSubscriptionActivity(ManageSubscriptionActivity activity) {
            me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.ManageSubscriptionActivityMembersInjector
                    .injectConnectivityMonitor(activity, (ConnectivityMonitor) impl.networkProvider.get());
            return activity;
        }

        private ManageSubscriptionDetailActivity injectManageSubscriptionDetailActivity(
                ManageSubscriptionDetailActivity activity) {
            me.com.bravono.v2.ui.sideMenu.subscription.cancelsubscription.ManageSubscriptionDetailActivityMembersInjector
                    .injectConnectivityMonitor(activity, (ConnectivityMonitor) impl.networkProvider.get());
            return activity;
        }

        private MyWalletActivity injectMyWalletActivity(MyWalletActivity activity) {
            me.com.bravono.walletrevamp.ui.MyWalletActivityMembersInjector.injectConnectivityMonitor(activity,
                    (ConnectivityMonitor) impl.networkProvider.get());
            return activity;
        }

        /**
         * ImageLoader is the scoped instance (47), shared with SplashViewModel.
         */
        private OnboardingActivity injectOnboardingActivity(OnboardingActivity activity) {
            OnboardingActivityMembersInjector.injectImageLoader(activity, (ImageLoader) impl.imageLoaderProvider.get());
            OnboardingActivityMembersInjector.injectTranslationRepository(activity,
                    (TranslationRepository) impl.configProvider.get());
            OnboardingActivityMembersInjector.injectConnectivityMonitor(activity,
                    (ConnectivityMonitor) impl.networkProvider.get());
            return activity;
        }

        private ReportAnIssueActivity injectReportAnIssueActivity(ReportAnIssueActivity activity) {
            me.com.bravono.v3.reportanissue.presentation.ui.ReportAnIssueMembersInjector.injectTranslationRepository(
                    activity, (TranslationRepository) impl.configProvider.get());
            return activity;
        }

        private RideHistoryActivity injectRideHistoryActivity(RideHistoryActivity activity) {
            me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryMembersInjector.injectTranslationRepository(
                    activity, (TranslationRepository) impl.configProvider.get());
            return activity;
        }

        /**
         * Base-class injectors run first, then the subclass's own InAppUpdateManager, the scoped
         * instance (46).
         */
        private RideRequestFlowActivity injectRideRequestFlowActivity(RideRequestFlowActivity activity) {
            me.com.bravono.presentation.shared.activity.SharedActivityInjector.injectConnectivityMonitor(activity,
                    (ConnectivityMonitor) impl.networkProvider.get());
            me.com.bravono.v2.ui.ride.activities.RideRequestFlowBaseActivityMembersInjector.injectTranslationRepository(
                    activity, (TranslationRepository) impl.configProvider.get());
            me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivityMembersInjector.injectInAppUpdateManager(
                    activity, (InAppUpdateManager) impl.inAppUpdateManagerProvider.get());
            return activity;
        }

        private RideRequestFlowBaseActivity injectRideRequestFlowBaseActivity(RideRequestFlowBaseActivity activity) {
            me.com.bravono.presentation.shared.activity.SharedActivityInjector.injectConnectivityMonitor(activity,
                    (ConnectivityMonitor) impl.networkProvider.get());
            me.com.bravono.v2.ui.ride.activities.RideRequestFlowBaseActivityMembersInjector.injectTranslationRepository(
                    activity, (TranslationRepository) impl.configProvider.get());
            return activity;
        }

        private SplashActivity injectSplashActivity(SplashActivity activity) {
            me.com.bravono.onboarding.ui.splash.SplashActivityMembersInjector.injectTranslationRepository(activity,
                    (TranslationRepository) impl.configProvider.get());
            me.com.bravono.onboarding.ui.splash.SplashActivityMembersInjector.injectConnectivityMonitor(activity,
                    (ConnectivityMonitor) impl.networkProvider.get());
            return activity;
        }

        private SubscriptionActivity injectSubscriptionActivity(SubscriptionActivity activity) {
            me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionActivityMembersInjector.injectConnectivityMonitor(
                    activity, (ConnectivityMonitor) impl.networkProvider.get());
            return activity;
        }

        private SubscriptionSuccessActivity injectSubscriptionSuccessActivity(SubscriptionSuccessActivity activity) {
            me.com.bravono.v2.ui.sideMenu.subscription.subscriptionsuccess.SubscriptionSuccessActivityMembersInjector
                    .injectConnectivityMonitor(activity, (ConnectivityMonitor) impl.networkProvider.get());
            return activity;
        }

        private UnderMaintenanceActivity injectUnderMaintenanceActivity(UnderMaintenanceActivity activity) {
            me.com.bravono.v2.ui.servicestate.activities.UnderMaintenanceActivityMembersInjector.injectConnectivityMonitor(
                    activity, (ConnectivityMonitor) impl.networkProvider.get());
            return activity;
        }

        private WalletDetailActivity injectWalletDetailActivity(WalletDetailActivity activity) {
            me.com.bravono.walletrevamp.ui.walletdetail.WalletDetailActivityMembersInjector.injectConnectivityMonitor(
                    activity, (ConnectivityMonitor) impl.networkProvider.get());
            return activity;
        }

        private WalletTopUpAmountActivity injectWalletTopUpAmountActivity(WalletTopUpAmountActivity activity) {
            me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountActivityMembersInjector.injectConnectivityMonitor(
                    activity, (ConnectivityMonitor) impl.networkProvider.get());
            return activity;
        }

        private WebViewActivityV2 injectWebViewActivityV2(WebViewActivityV2 activity) {
            me.com.bravono.v2.ui.sideMenu.WebViewActivityV2MembersInjector.injectConnectivityMonitor(activity,
                    (ConnectivityMonitor) impl.networkProvider.get());
            return activity;
        }

        /**
         * Nothing is injected into this activity, so the call has no effect. The same holds for
         * the other empty inject methods below.
         */
        @Override
        public void injectBelnefenLink(BelnefenLinkActivity activity) {}

        @Override
        public void injectAbout(AboutV3Activity activity) {}

        @Override
        public void injectSubscriptionSuccess(SubscriptionSuccessActivity activity) {
            injectSubscriptionSuccessActivity(activity);
        }

        @Override
        public void injectInboxDetails(InboxDetailsActivity activity) {
            injectInboxDetailsActivity(activity);
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder(impl, retained, self);
        }

        @Override
        public void injectChat(ChatV2Activity activity) {
            injectChatV2Activity(activity);
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
            return new ViewModelComponentBuilder(impl, retained);
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            return LazyClassKeyMap.of(ImmutableMap.<String, Boolean>builderWithExpectedSize(28)
                    .put(me.com.bravono.v3.about.presentation.viewmodels.AboutViewModelProvideKey.keyName,
                    me.com.bravono.v3.about.presentation.viewmodels.AboutViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.v2.ui.wallet.viewmodel.WalletViewModelProvideKey.keyName,
                    me.com.bravono.v2.ui.wallet.viewmodel.WalletViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.tenants.common.BaseTenantViewModelProvideKey.keyName,
                    me.com.bravono.tenants.common.BaseTenantViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.tenants.bookme.BookMeViewModelProvideKey.keyName,
                    me.com.bravono.tenants.bookme.BookMeViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.v2.ui.chat.ChatViewModelV2ProvideKey.keyName,
                    me.com.bravono.v2.ui.chat.ChatViewModelV2Modules.KeyModule.provide())
                    .put(me.com.bravono.v2.ui.dashboard.viewmodel.DashboardViewModelProvideKey.keyName,
                    me.com.bravono.v2.ui.dashboard.viewmodel.DashboardViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModelProvideKey.keyName,
                    me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModelProvideKey.keyName,
                    me.com.bravono.onboarding.ui.enteremailorphone.EmailOrPhoneViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.onboarding.ui.enterinfo.EnterInfoViewModelProvideKey.keyName,
                    me.com.bravono.onboarding.ui.enterinfo.EnterInfoViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.v3.helpcenter.presentation.viewmodels.HelpCenterViewModelProvideKey.keyName,
                    me.com.bravono.v3.helpcenter.presentation.viewmodels.HelpCenterViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.v2.inviteAndEarnRevamp.ui.InviteAndEarnViewModelProvideKey.keyName,
                    me.com.bravono.v2.inviteAndEarnRevamp.ui.InviteAndEarnViewModelModules.KeyModule.provide())
                    .put(LandMarkViewModelProvideKey.keyName, LandMarkViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.tenants.limousine.ui.LimousineViewModelProvideKey.keyName,
                    me.com.bravono.tenants.limousine.ui.LimousineViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.v3.belnefen.presentation.viewmodel.BelnefenViewModelProvideKey.keyName,
                    me.com.bravono.v3.belnefen.presentation.viewmodel.BelnefenViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.walletrevamp.ui.MyWalletViewModelProvideKey.keyName,
                    me.com.bravono.walletrevamp.ui.MyWalletViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.v3.onboarding.OnboardingViewModelProvideKey.keyName,
                    me.com.bravono.v3.onboarding.OnboardingViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModelProvideKey.keyName,
                    me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModelProvideKey.keyName,
                    me.com.bravono.v3.postacceptance.presentation.viewmodels.PostAcceptanceViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.v3.promo.ui.viewmodel.PromoCodeViewmodelProvideKey.keyName,
                    me.com.bravono.v3.promo.ui.viewmodel.PromoCodeViewmodelModules.KeyModule.provide())
                    .put(me.com.bravono.v3.reportanissue.presentation.ui.viewmodel.ReportAnIssueViewmodelProvideKey.keyName,
                    me.com.bravono.v3.reportanissue.presentation.ui.viewmodel.ReportAnIssueViewmodelModules.KeyModule.provide())
                    .put(me.com.bravono.v3.ridehistory.presentation.viewmodels.RideHistoryViewModelProvideKey.keyName,
                    me.com.bravono.v3.ridehistory.presentation.viewmodels.RideHistoryViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.v2.ui.ride.viewmodel.RideRequestFlowViewmodelProvideKey.keyName,
                    me.com.bravono.v2.ui.ride.viewmodel.RideRequestFlowViewmodelModules.KeyModule.provide())
                    .put(ServiceSelectionViewModelProvideKey.keyName, ServiceSelectionViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.onboarding.ui.splash.SplashViewModelProvideKey.keyName,
                    me.com.bravono.onboarding.ui.splash.SplashViewModelModules.KeyModule.provide())
                    .put(SubscriptionViewModelProvideKey.keyName, SubscriptionViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.v3.userprofile.presentation.viewmodels.UserProfileViewModelProvideKey.keyName,
                    me.com.bravono.v3.userprofile.presentation.viewmodels.UserProfileViewModelModules.KeyModule.provide())
                    .put(me.com.bravono.walletrevamp.ui.walletdetail.WalletDetailViewModelProvideKey.keyName,
                    me.com.bravono.walletrevamp.ui.walletdetail.WalletDetailViewModelModules.KeyModule.provide())
                    .put(WalletTopUpAmountViewModelProvideKey.keyName,
                    me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountViewModelModules.KeyModule.provide())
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
        public void injectRideHistory(RideHistoryActivity activity) {
            injectRideHistoryActivity(activity);
        }

        @Override
        public void injectHelpCenter(HelpCenterV3Activity activity) {
            injectHelpCenterV3Activity(activity);
        }

        @Override
        public void injectRideRequestFlowBase(RideRequestFlowBaseActivity activity) {
            injectRideRequestFlowBaseActivity(activity);
        }

        @Override
        public void injectReportAnIssue(ReportAnIssueActivity activity) {
            injectReportAnIssueActivity(activity);
        }

        @Override
        public void injectLimousine(LimousineActivity activity) {
            injectLimousineActivity(activity);
        }

        @Override
        public void injectInbox(InboxActivity activity) {
            injectInboxActivity(activity);
        }

        @Override
        public void injectBelnefen(BelnefenActivity activity) {}

        @Override
        public void injectInviteAndEarn(InviteAndEarnActivity activity) {}

        @Override
        public void injectWalletTopUp(WalletTopUpAmountActivity activity) {
            injectWalletTopUpAmountActivity(activity);
        }

        @Override
        public void injectUnderMaintenance(UnderMaintenanceActivity activity) {
            injectUnderMaintenanceActivity(activity);
        }

        @Override
        public void injectSubscription(SubscriptionActivity activity) {
            injectSubscriptionActivity(activity);
        }

        @Override
        public void injectBookMe(BookMeActivity activity) {
            injectBookMeActivity(activity);
        }

        @Override
        public void injectRideRequestFlow(RideRequestFlowActivity activity) {
            injectRideRequestFlowActivity(activity);
        }

        @Override
        public void injectMain(MainActivity activity) {
            injectMainActivity(activity);
        }

        @Override
        public void injectAddCard(AddCardActivity activity) {
            injectAddCardActivity(activity);
        }

        @Override
        public void injectWebView(WebViewActivityV2 activity) {
            injectWebViewActivityV2(activity);
        }

        @Override
        public void injectMyWallet(MyWalletActivity activity) {
            injectMyWalletActivity(activity);
        }

        @Override
        public void injectWalletDetail(WalletDetailActivity activity) {
            injectWalletDetailActivity(activity);
        }

        @Override
        public void injectDeleteAccount(DeleteAccountActivity activity) {
            injectDeleteAccountActivity(activity);
        }

        @Override
        public void injectBase(me.com.bravono.presentation.shared.activity.BaseActivity activity) {
            injectBaseActivity(activity);
        }

        @Override
        public void injectUserProfile(UserProfileActivity activity) {}

        @Override
        public void injectManageSubscriptionDetail(ManageSubscriptionDetailActivity activity) {
            injectManageSubscriptionDetailActivity(activity);
        }

        @Override
        public void injectSplash(SplashActivity activity) {
            injectSplashActivity(activity);
        }

        @Override
        public void injectOnboarding(OnboardingActivity activity) {
            injectOnboardingActivity(activity);
        }

        @Override
        public void injectManageSubscription(ManageSubscriptionActivity activity) {
            injectManageSubscriptionActivity(activity);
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
     * One per fragment. Only the TranslationRepository is injected, and it is the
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

        private me.com.bravono.presentation.menu.drawer.DrawerFragment injectDrawerFragment(
                me.com.bravono.presentation.menu.drawer.DrawerFragment fragment) {
            me.com.bravono.presentation.menu.drawer.DrawerFragmentMembersInjector.injectTranslationRepository(fragment,
                    (TranslationRepository) impl.configProvider.get());
            return fragment;
        }

        private me.com.bravono.v2.ui.ride.dialogs.RideDialogFragment injectRideDialogFragment(
                me.com.bravono.v2.ui.ride.dialogs.RideDialogFragment fragment) {
            me.com.bravono.v2.ui.ride.dialogs.DialogMembersInjector.injectTranslationRepository(fragment,
                    (TranslationRepository) impl.configProvider.get());
            return fragment;
        }

        private RevampedRatingDialogFragment injectRevampedRatingDialogFragment(RevampedRatingDialogFragment fragment) {
            me.com.bravono.v2.ui.ride.fragments.RevampedRatingDialogMembersInjector.injectTranslationRepository(fragment,
                    (TranslationRepository) impl.configProvider.get());
            return fragment;
        }

        private RideBookingFragment injectRideBookingFragment(RideBookingFragment fragment) {
            RideBookingFragmentMembersInjector.injectTranslationRepository(fragment,
                    (TranslationRepository) impl.configProvider.get());
            return fragment;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Fragments reuse the activity's factory, so their view models come from the same key
            // map and the same retained component.
            return activity.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectRating(RevampedRatingDialogFragment fragment) {
            injectRevampedRatingDialogFragment(fragment);
        }

        @Override
        public void injectRideBooking(RideBookingFragment fragment) {
            injectRideBookingFragment(fragment);
        }

        @Override
        public void injectRideDialog(me.com.bravono.v2.ui.ride.dialogs.RideDialogFragment fragment) {
            injectRideDialogFragment(fragment);
        }

        @Override
        public void injectDrawer(me.com.bravono.presentation.menu.drawer.DrawerFragment fragment) {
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
