package me.com.bravono.application;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.norvevik.geofencing.GeofenceBroadcastReceiver;

import java.util.Map;
import java.util.Set;

import me.com.bravono.domain.service.ServiceMembersInjector;
import me.com.bravono.network.retrofit.api.ApiCaller;
import me.com.bravono.onboarding.ui.splash.SplashActivityInjector;
import me.com.bravono.presentation.menu.drawer.DrawerFragmentInjector;
import me.com.bravono.presentation.shared.activity.SharedActivityInjector;
import me.com.bravono.tenants.bookme.BookMeActivityInjector;
import me.com.bravono.tenants.ui.LimousineActivityInjector;
import me.com.bravono.v2.inviteAndEarnRevamp.ui.InviteAndEarnActivityInjector;
import me.com.bravono.v2.ui.account.activities.DeleteAccountActivityInjector;
import me.com.bravono.v2.ui.chat.ChatV2ActivityInjector;
import me.com.bravono.v2.ui.inbox.activity.InboxActivityInjector;
import me.com.bravono.v2.ui.inbox.activity.InboxDetailsActivityInjector;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivityInjector;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowBaseActivityInjector;
import me.com.bravono.v2.ui.ride.dialogs.DialogInjector;
import me.com.bravono.v2.ui.ride.fragments.RatingFragmentInjector;
import me.com.bravono.v2.ui.ride.fragments.RideBookingFragmentInjector;
import me.com.bravono.v2.ui.servicestate.activities.UnderMaintenanceActivityInjector;
import me.com.bravono.v2.ui.sideMenu.AboutActivityV2Injector;
import me.com.bravono.v2.ui.sideMenu.WebViewActivityV2Injector;
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionActivityInjector;
import me.com.bravono.v2.ui.sideMenu.subscription.cancelsubscription.ManageSubscriptionDetailInjector;
import me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.ManageSubscriptionInjector;
import me.com.bravono.v2.ui.sideMenu.subscription.subscriptionsuccess.SubscriptionSuccessInjector;
import me.com.bravono.v2.ui.wallet.activities.AddCardInjector;
import me.com.bravono.v3.MainActivityMembersInjector;
import me.com.bravono.v3.about.presentation.ui.AboutV3ActivityInjector;
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3Injector;
import me.com.bravono.v3.belnefen.presentation.ui.BelnefenActivityInjector;
import me.com.bravono.v3.belnefen.presentation.ui.BelnefenLinkActivityInjector;
import me.com.bravono.v3.onboarding.ui.OnboardingActivityInjector;
import me.com.bravono.v3.reportanissue.presentation.ui.ReportAnIssueActivityInjector;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivityInjector;
import me.com.bravono.v3.userprofile.presentation.ui.UserProfileActivityInjector;
import me.com.bravono.walletrevamp.ui.MyWalletActivityInjector;
import me.com.bravono.walletrevamp.ui.walletdetail.WalletDetailInjector;
import me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountInjector;

public final class EasyAppComponents {

	/**
	 * The constructor is private, so only the nested types are ever used.
	 */
	private EasyAppComponents() {
	}

	/**
	 * Each Base class pairs with a Builder interface and a BuilderFactory that takes that builder
	 * and returns the general builder type.
	 */
	public abstract static class ViewWithFragmentComponent implements dagger.hilt.android.components.ViewWithFragmentComponent, dagger.hilt.internal.GeneratedComponent {

		interface Builder extends dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder {
			dagger.hilt.android.components.ViewWithFragmentComponent build();

			dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder view(View view);
		}
	}

	/**
	 * The factory hands back the delegate as the general ViewWithFragmentComponentBuilder type.
	 */
	interface ViewComponentBuilderFactory {
		dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder create(ViewWithFragmentComponent.Builder delegate);
	}


	/**
	 * A fragment injector is available from the fragment component only if it is listed here.
	 */
	public abstract static class FragmentComponent implements dagger.hilt.android.components.FragmentComponent,
			dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent,
			DrawerFragmentInjector, DialogInjector,
			RatingFragmentInjector, RideBookingFragmentInjector {

		@Override
		public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

		/**
		 * Fragment components build the view components that sit beneath them.
		 */
		public abstract dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

		interface Builder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
			@Override
			dagger.hilt.android.components.FragmentComponent build();

			@Override
			dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(Fragment fragment);
		}
	}

	interface FragmentComponentBuilderFactory {
		dagger.hilt.android.internal.builders.FragmentComponentBuilder create(FragmentComponent.Builder delegate);
	}


	/**
	 * This is the view component built from an activity through viewHolderBuilder, with no
	 * fragment in between.
	 */
	public abstract static class ViewComponent implements dagger.hilt.android.components.ViewComponent, dagger.hilt.internal.GeneratedComponent {

		interface Builder extends dagger.hilt.android.internal.builders.ViewComponentBuilder {
			dagger.hilt.android.components.ViewComponent build();

			dagger.hilt.android.internal.builders.ViewComponentBuilder view(View view);
		}
	}

	interface ViewHolderComponentBuilderFactory {
		dagger.hilt.android.internal.builders.ViewComponentBuilder create(ViewComponent.Builder delegate);
	}


	/**
	 * This exposes the view model maps as raw Map types, so entries come back untyped.
	 */
	public abstract static class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent,
			dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent {

		@Override
		public abstract Map getHiltViewModelMap();

		@Override
		public abstract Map getHiltViewModelAssistedMap();

		interface Builder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
			@Override
			dagger.hilt.android.components.ViewModelComponent build();

			@Override
			dagger.hilt.android.internal.builders.ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle lifecycle);

			@Override
			dagger.hilt.android.internal.builders.ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);
		}

	}

	interface MapComponentBuilderFactory {
		dagger.hilt.android.internal.builders.ViewModelComponentBuilder create(ViewModelComponent.Builder delegate);
	}


	/**
	 * An activity injector is available from the activity component only if it is listed among
	 * these interfaces.
	 */
	public abstract static class ActivityComponent implements dagger.hilt.android.components.ActivityComponent,
			dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
			dagger.hilt.android.internal.managers.ViewComponentManager.ViewComponentBuilderEntryPoint,
			dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
			dagger.hilt.internal.GeneratedComponent,
			SplashActivityInjector, SharedActivityInjector,
			BookMeActivityInjector, LimousineActivityInjector,
			InviteAndEarnActivityInjector,
			DeleteAccountActivityInjector, ChatV2ActivityInjector,
			InboxActivityInjector, InboxDetailsActivityInjector,
			RideRequestFlowActivityInjector, RideRequestFlowBaseActivityInjector,
			UnderMaintenanceActivityInjector, WebViewActivityV2Injector,
			SubscriptionActivityInjector, ManageSubscriptionDetailInjector,
			ManageSubscriptionInjector, SubscriptionSuccessInjector,
			AddCardInjector, MainActivityMembersInjector, AboutV3ActivityInjector, AboutActivityV2Injector,
			HelpCenterV3Injector, BelnefenActivityInjector, BelnefenLinkActivityInjector,
			OnboardingActivityInjector, ReportAnIssueActivityInjector, RideHistoryActivityInjector,
			UserProfileActivityInjector, MyWalletActivityInjector, WalletDetailInjector, WalletTopUpAmountInjector,
			me.com.bravono.v2.ui.account.activities.ForgotPasswordActivityInjector,
			me.com.bravono.v2.ui.account.activities.ResetPasswordActivityInjector {

		/**
		 * The activity component builds the fragment, view model and view holder components
		 * beneath it.
		 */
		@Override
		public abstract dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder();

		public abstract dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder();

		public abstract Map getViewModelKeys();

		public abstract dagger.hilt.android.internal.builders.ViewComponentBuilder viewComponentBuilder();

		@Override
		public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

		interface Builder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
			@Override
			dagger.hilt.android.components.ActivityComponent build();

			@Override
			dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(Activity activity);
		}
	}

	interface ActivityComponentBuilderFactory {
		dagger.hilt.android.internal.builders.ActivityComponentBuilder create(ActivityComponent.Builder delegate);
	}


	/**
	 * This component sits between the app component and activities. Its builder takes a
	 * SavedStateHandleHolder and it hands out activity builders.
	 */
	public abstract static class ActivityRetainedComponent implements dagger.hilt.android.components.ActivityRetainedComponent,
			dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
			dagger.hilt.internal.GeneratedComponent {

		@Override
		public abstract dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder();

		@Override
		public abstract dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle();

		interface Builder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
			@Override
			dagger.hilt.android.components.ActivityRetainedComponent build();

			@Override
			dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder holder);
		}
	}

	/**
	 * The factory wraps the retained-component builder and returns it as the general builder type.
	 */
	interface ManagerComponentBuilderFactory {
		dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder create(ActivityRetainedComponent.Builder delegate);
	}


	/**
	 * Service injection goes through ServiceMembersInjector, and the builder takes the Service
	 * itself.
	 */
	public abstract static class ServiceComponent implements dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent,
			ServiceMembersInjector {

		interface Builder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
			@Override
			dagger.hilt.android.components.ServiceComponent build();

			@Override
			dagger.hilt.android.internal.builders.ServiceComponentBuilder service(Service service);
		}
	}

	interface ServiceComponentBuilderFactory {
		dagger.hilt.android.internal.builders.ServiceComponentBuilder create(ServiceComponent.Builder delegate);
	}


	/**
	 * This is the root component. It hands out retained and service builders and injects the
	 * application and geofence receiver directly.
	 */
	public abstract static class SingletonComponent implements dagger.hilt.components.SingletonComponent, geofence.GeofenceBroadcastReceiverInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
			dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
			dagger.hilt.internal.GeneratedComponent, AppInjector, app.auth.di.ServiceProvider, ApiCaller.ComponentProvider {

		@Override
		public abstract dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder();

		/**
		 * A raw Set is returned, so element types are unchecked.
		 */
		@Override
		public abstract Set getDisableFragmentGetContextFix();

		@Override
		public abstract void injectReceiver(GeofenceBroadcastReceiver receiver);

		@Override
		public abstract dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder();
	}

}
