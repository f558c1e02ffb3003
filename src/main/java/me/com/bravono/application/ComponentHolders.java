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

public final class ComponentHolders {

	/**
	 * The constructor is private, so only the nested types are ever used.
	 */
	private ComponentHolders() {
	}

	/**
	 * Each Base class pairs with a Builder interface and a BuilderFactory that takes that builder
	 * and returns the general builder type.
	 */
	public abstract static class ViewComponentBase implements components.ViewWithFragmentComponent, generated.GeneratedComponent {

		interface ViewComponentBuilder extends builders.ViewWithFragmentComponentBuilder {
			components.ViewWithFragmentComponent build();

			builders.ViewWithFragmentComponentBuilder view(View view);
		}
	}

	/**
	 * The factory hands back the delegate as the general ViewWithFragmentComponentBuilder type.
	 */
	interface ViewComponentBuilderFactory {
		builders.ViewWithFragmentComponentBuilder create(ViewComponentBase.ViewComponentBuilder delegate);
	}


	/**
	 * A fragment injector is available from the fragment component only if it is listed here.
	 */
	public abstract static class FragmentComponentBase implements components.FragmentComponent,
			factories.ViewModelFactories.FragmentEntryPoint, generated.GeneratedComponent,
			DrawerFragmentInjector, DialogInjector,
			RatingFragmentInjector, RideBookingFragmentInjector {

		@Override
		public abstract factories.ViewModelFactories.InternalFactoryFactory getInternalFactoryFactory();

		/**
		 * Fragment components build the view components that sit beneath them.
		 */
		public abstract builders.ViewWithFragmentComponentBuilder viewWithFragmentBuilder();

		interface FragmentComponentBuilder extends builders.FragmentComponentBuilder {
			@Override
			components.FragmentComponent build();

			@Override
			builders.FragmentComponentBuilder fragment(Fragment fragment);
		}
	}

	interface FragmentComponentBuilderFactory {
		builders.FragmentComponentBuilder create(FragmentComponentBase.FragmentComponentBuilder delegate);
	}


	/**
	 * This is the view component built from an activity through viewHolderBuilder, with no
	 * fragment in between.
	 */
	public abstract static class ViewHolderComponentBase implements components.ViewComponent, generated.GeneratedComponent {

		interface ViewHolderComponentBuilder extends builders.ViewComponentBuilder {
			components.ViewComponent build();

			builders.ViewComponentBuilder view(View view);
		}
	}

	interface ViewHolderComponentBuilderFactory {
		builders.ViewComponentBuilder create(ViewHolderComponentBase.ViewHolderComponentBuilder delegate);
	}


	/**
	 * This exposes the view model maps as raw Map types, so entries come back untyped.
	 */
	public abstract static class MapComponentBase implements components.ViewModelComponent,
			factories.ViewModelFactory.ViewModelMapEntryPoint, generated.GeneratedComponent {

		@Override
		public abstract Map getViewModelMap();

		@Override
		public abstract Map getAssistedViewModelMap();

		interface MapComponentBuilder extends builders.ViewModelComponentBuilder {
			@Override
			components.ViewModelComponent build();

			@Override
			builders.ViewModelComponentBuilder viewModelLifecycle(lifecycles.ViewModelLifecycle lifecycle);

			@Override
			builders.ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);
		}

	}

	interface MapComponentBuilderFactory {
		builders.ViewModelComponentBuilder create(MapComponentBase.MapComponentBuilder delegate);
	}


	/**
	 * An activity injector is available from the activity component only if it is listed among
	 * these interfaces.
	 */
	public abstract static class ActivityComponentBase implements components.ActivityComponent,
			factories.ViewModelFactories.ActivityEntryPoint, managers.FragmentComponentManager.BuilderEntryPoint,
			generated.GeneratedComponent,
			SplashActivityInjector, SharedActivityInjector,
			BookMeActivityInjector, LimousineActivityInjector,
			InviteAndEarnActivityInjector,
			DeleteAccountActivityInjector, ChatV2ActivityInjector,
			InboxActivityInjector, InboxDetailsActivityInjector,
			RideRequestFlowActivityInjector, RideRequestFlowBaseActivityInjector,
			UnderMaintenanceActivityInjector, WebViewActivityV2Injector,
			SubscriptionActivityInjector, ManageSubscriptionDetailInjector,
			ManageSubscriptionInjector, SubscriptionSuccessInjector,
			AddCardInjector, MainActivityMembersInjector, AboutV3ActivityInjector,
			HelpCenterV3Injector, BelnefenActivityInjector, BelnefenLinkActivityInjector,
			OnboardingActivityInjector, ReportAnIssueActivityInjector, RideHistoryActivityInjector,
			UserProfileActivityInjector, MyWalletActivityInjector, WalletDetailInjector, WalletTopUpAmountInjector {

		/**
		 * The activity component builds the fragment, view model and view holder components
		 * beneath it.
		 */
		@Override
		public abstract builders.FragmentComponentBuilder fragmentBuilder();

		public abstract builders.ViewModelComponentBuilder mapBuilder();

		public abstract Map getViewModelKeys();

		public abstract builders.ViewComponentBuilder viewHolderBuilder();

		@Override
		public abstract factories.ViewModelFactories.InternalFactoryFactory getInternalFactoryFactory();

		interface ActivityBuilder extends builders.ActivityComponentBuilder {
			@Override
			components.ActivityComponent build();

			@Override
			builders.ActivityComponentBuilder activity(Activity activity);
		}
	}

	interface ActivityComponentBuilderFactory {
		builders.ActivityComponentBuilder create(ActivityComponentBase.ActivityBuilder delegate);
	}


	/**
	 * This component sits between the app component and activities. Its builder takes a
	 * SavedStateHandleHolder and it hands out activity builders.
	 */
	public abstract static class ManagerComponentBase implements components.ActivityRetainedComponent,
			managers.ActivityComponentManager.BuilderEntryPoint, managers.RetainedComponentManager.LifecycleEntryPoint,
			generated.GeneratedComponent {

		@Override
		public abstract builders.ActivityComponentBuilder activityBuilder();

		@Override
		public abstract lifecycles.ActivityRetainedLifecycle getActivityRetainedLifecycle();

		interface ManagerComponentBuilder extends builders.ActivityRetainedComponentBuilder {
			@Override
			components.ActivityRetainedComponent build();

			@Override
			builders.ActivityRetainedComponentBuilder savedStateHandleHolder(managers.SavedStateHandleHolder holder);
		}
	}

	/**
	 * The factory wraps the retained-component builder and returns it as the general builder type.
	 */
	interface ManagerComponentBuilderFactory {
		builders.ActivityRetainedComponentBuilder create(ManagerComponentBase.ManagerComponentBuilder delegate);
	}


	/**
	 * Service injection goes through ServiceMembersInjector, and the builder takes the Service
	 * itself.
	 */
	public abstract static class ServiceComponentBase implements components.ServiceComponent, generated.GeneratedComponent,
			ServiceMembersInjector {

		interface ServiceComponentBuilder extends builders.ServiceComponentBuilder {
			@Override
			components.ServiceComponent build();

			@Override
			builders.ServiceComponentBuilder service(Service service);
		}
	}

	interface ServiceComponentBuilderFactory {
		builders.ServiceComponentBuilder create(ServiceComponentBase.ServiceComponentBuilder delegate);
	}


	/**
	 * This is the root component. It hands out retained and service builders and injects the
	 * application and geofence receiver directly.
	 */
	public abstract static class AppComponent implements appentry.AppEntryPoint, fragmentfix.FragmentContextFix.EntryPoint,
			managers.RetainedComponentManager.BuilderEntryPoint, managers.ServiceComponentManager.BuilderEntryPoint,
			generated.GeneratedComponent, AppInjector, app.auth.di.ServiceProvider, ApiCaller.ComponentProvider {

		@Override
		public abstract builders.ServiceComponentBuilder serviceBuilder();

		/**
		 * A raw Set is returned, so element types are unchecked.
		 */
		@Override
		public abstract Set getFragmentContextFixFlags();

		@Override
		public abstract void injectGeofenceReceiver(GeofenceBroadcastReceiver receiver);

		@Override
		public abstract builders.ActivityRetainedComponentBuilder retainedBuilder();
	}

}
