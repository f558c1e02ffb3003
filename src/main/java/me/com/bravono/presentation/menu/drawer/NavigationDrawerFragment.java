/*
 * Builds and drives a side navigation drawer whose views live in a DrawerLayout owned by a host
 * parent fragment or activity, while this fragment is added without a container and found again by
 * tag. The lifecycle finds the host and binds the drawer's views. It registers for EventBus
 * refresh events and rebuilds the header and each menu item's custom action view from the cached
 * customer, the current area, remote config and local preferences. Item visibility is recomputed
 * from the same sources, and every listed item is hidden when the customer has no valid token.
 * Item taps close the drawer, send tracking events and start the matching screen, and the invite
 * flow can fall back to a verification dialog handled through the dialog callbacks.
 */
package me.com.bravono.presentation.menu.drawer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import javax.inject.Inject;

import app.startup.ConfigHolder;
import distance.SpanFormatter;
import helpcenterevents.HelpCenterUpdateEvent;
import events.InboxReadEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider;
import me.com.bravono.infrastructure.network.response.config.Subscription;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.tracking.EventTracker;
import me.com.bravono.infrastructure.service.tracking.TrackingEvent;
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys;
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags;
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker;
import me.com.bravono.infrastructure.service.utils.core.DebugLog;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.models.CreditCardTopUpConfigModel;
import me.com.bravono.models.Customer;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.network.retrofit.endpoints.AccountEndpoint;
import me.com.bravono.presentation.shared.activity.WebViewActivity;
import me.com.bravono.utils.LanguageUtils;
import me.com.bravono.utils.OnboardingLauncher;
import me.com.bravono.utils.UuidProvider;
import me.com.bravono.utils.androidComponents.SignupUrlBuilder;
import me.com.bravono.v2.common.dialogs.GenericDialogFragment;
import me.com.bravono.v2.common.dialogs.PhoneNumberDialog;
import me.com.bravono.v2.common.utils.TextUtils2;
import me.com.bravono.v2.inviteAndEarnRevamp.ui.InviteAndEarnActivity;
import me.com.bravono.v2.ui.inbox.activity.InboxActivity;
import me.com.bravono.v2.ui.inbox.database.InboxEntityRepository;
import me.com.bravono.v2.ui.ride.utils.RidePreferences;
import me.com.bravono.v2.ui.sideMenu.WebViewActivityV2;
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionActivity;
import me.com.bravono.v2.ui.sideMenu.subscription.SubscriptionStatus;
import me.com.bravono.v2.ui.sideMenu.subscription.managesubscription.ManageSubscriptionActivity;
import me.com.bravono.v2.ui.wallet.activities.MyCardsActivity;
import me.com.bravono.v3.about.presentation.ui.AboutV3Activity;
import me.com.bravono.v3.helpcenter.presentation.ui.HelpCenterV3Activity;
import me.com.bravono.v3.belnefen.presentation.ui.BelnefenLinkActivity;
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity;
import me.com.bravono.v3.ridehistory.presentation.ui.components.Screen;
import me.com.bravono.v3.userprofile.presentation.ui.UserProfileActivity;
import me.com.bravono.walletrevamp.ui.MyWalletActivity;
import me.com.raltatia.repos.TranslationManager;
import menuevents.MenuRefreshEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NavigationDrawerFragment extends DrawerFragmentBase implements NavigationView.OnNavigationItemSelectedListener, PhoneNumberDialog.Callback, GenericDialogFragment.GenericDialogCallback {

    private static final String VERIFY_DIALOG_TAG = "VerifyDialog";
    /**
     * Key that getInstance looks up before creating a new instance, so calls made after the add
     * has run return the fragment already in the fragment manager.
     */
    private static final String FRAGMENT_TAG = "me.com.bravono.presentation.menu.drawer.f";

    /**
     * Contract the host implements: it supplies the drawer layout that holds the header, both
     * navigation views and the footer, and it performs logout for the logout item.
     */
    public interface DrawerHost {

        DrawerLayout getDrawerLayout();

        void logout();
    }

    /**
     * Views looked up inside the host's drawer layout by bindViews; they stay null while no drawer
     * layout is available.
     */
    private View headerView;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private NavigationView subNavigationView;
    private LinearLayout footerLayout;
    /**
     * Created anew by each refreshMenu through initHeader; updateHeaderAndMenu expects it to exist
     * already.
     */
    private DrawerHeader header;

    /**
     * Injected; every title and status text in the drawer is produced by translating a key through
     * it.
     */
    @Inject
    TranslationManager translator;
    /**
     * Reloaded from the customer repository by the header's bindData and by onResume; the invite
     * visibility rule, the signup URL, header clicks and the invite action all read this cached
     * copy.
     */
    private Customer customer;

    /**
     * Set in onCreate by findHost; stays null when neither parent implements DrawerHost, and then
     * the logout item only clears the session id.
     */
    DrawerHost host;

    /**
     * The verification dialog currently shown, if any; both dialog button callbacks dismiss it and
     * reset this to null.
     */
    private GenericDialogFragment verifyDialog;
    /**
     * Items whose visibility updateItemVisibility and hideAllItems control; subscription and about
     * are never in it, so those two keep what setupSubscriptionItem and the menu resource give
     * them. Access is guarded by synchronizing on the list itself.
     */
    private final ArrayList<MenuItem> menuItems = new ArrayList<>();
    /**
     * Monitor held by refreshMenu while rebuilding, so two refreshes entering through it don't
     * interleave.
     */
    private final Object lock = new Object();


    @NonNull
    public static <ParentActivity extends AppCompatActivity> NavigationDrawerFragment getInstance(ParentActivity parent) {
        FragmentManager fm = parent.getSupportFragmentManager();
        NavigationDrawerFragment fragment = (NavigationDrawerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (null == fragment) {
            fragment = new NavigationDrawerFragment();
            // A finishing or destroyed activity gets a fresh instance that is never added; its
            // drawerLayout stays null, so openDrawer, closeDrawer and isDrawerOpen return early on
            // it.
            if(!parent.isFinishing() && !parent.isDestroyed()) {
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state; the add may then be lost if the activity is restored from that
                // state.
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            }
        }

        return fragment;
    }

    @Nullable
    private DrawerHost findHost() {
        Fragment parentFragment = getParentFragment();
        FragmentActivity parentActivity = getActivity();
        if (parentFragment instanceof DrawerHost) {
            return (DrawerHost) parentFragment;
        }
        if (parentActivity instanceof DrawerHost) {
            return (DrawerHost) parentActivity;
        }
        return null;
    }

    @Subscribe
    public void onEventMainThread(MenuRefreshEvent event) {
        refreshMenu();
    }

    @Subscribe
    public void onEventMainThread(InboxReadEvent event) {
        // Posts to the main looper with a 2000 ms delay, so only the inbox item's icon and badge
        // are recomputed from the repository count, on the main thread, after that wait.
        new Handler(Looper.getMainLooper()).postDelayed(this::setupInboxItem, 2000);
    }

    @Subscribe
    public void onEventMainThread(HelpCenterUpdateEvent event) {
        // Same delayed main-thread pattern, rebuilding only the help center item so its badge
        // follows the current preference flag.
        new Handler(Looper.getMainLooper()).postDelayed(this::setupHelpCenterItem, 2000);
    }

    @Override
    public void onDetach() {
        // Undoes the registration made in onStart, so no events reach the fragment after it
        // detaches.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart has already run refreshMenu, which created the header that updateHeaderAndMenu
        // needs; both skip their work when there is no drawer layout.
        if (this.drawerLayout == null) {
            return;
        }
        bindViews();

        // Reloads the customer before the header and the visibility rules read it.
        this.customer = CustomerRepositoryImpl.getInstance().getCustomer();
        updateHeaderAndMenu();
    }

    @Override
    public void onStart() {
        super.onStart();

        // EventBus does not allow the same subscriber to register twice, so the check keeps a
        // repeated start from registering again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (this.host != null) {
            // The drawer layout is fetched from the host again on every start.
            this.drawerLayout = host.getDrawerLayout();
        }

        if (drawerLayout == null) {
            return;
        }

        // Binding comes before the refresh because refreshMenu reads navigationView, headerView
        // and footerLayout.
        bindViews();
        refreshMenu();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuilds once a view exists; refreshMenu itself returns early when there is no drawer
        // layout.
        refreshMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is resolved once here and kept for logout and for the drawer lookups in
        // onStart.
        this.host = findHost();
        if (this.host != null) {
            this.drawerLayout = this.host.getDrawerLayout();
        }

        if (this.drawerLayout == null) {
            return;
        }

        bindViews();

    }


    /**
     * Must run before any setup method, because the header, menu and footer code all dereference
     * these fields. It registers this fragment as the item listener, and a null tint list keeps
     * each icon's own colours instead of the navigation view's tint.
     */
    private void bindViews() {
        // Init main views
        this.headerView = this.drawerLayout.findViewById(R.id.drawer_header);
        this.navigationView =  this.drawerLayout.findViewById(R.id.navigation_view);
        this.subNavigationView =  this.drawerLayout.findViewById(R.id.sub_navigation_view);
        this.footerLayout = this.drawerLayout.findViewById(R.id.navigation_drawer_footer_layout);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);

    }

    /**
     * Click target for the subscription item's action view, set in setupSubscriptionItem.
     */
    private void onSubscriptionClick(View v) {
        openSubscription();
    }

    /**
     * True only with a current area whose brameLink is non-empty; TextUtils.isEmpty also treats
     * null as empty.
     */
    private boolean isBrameAvailable() {
        Area currentArea = AreaManager.getInstance().getCurrentArea();
        return currentArea != null && currentArea.brameLink != null && !TextUtils.isEmpty(currentArea.brameLink);
    }

    private void openBrame() {
        if (isBrameAvailable()) {
            // The "new" flag is cleared before opening, so the next setupBrameItem shows the title
            // without the red marker.
            RidePreferences.setShouldShowNewBrame(false);
            WebViewActivityV2.startWithTitleString(requireContext(), "", AreaManager.getInstance().getCurrentArea().brameLink);
        }
    }

    private void openHelpCenter() {
        HelpCenterV3Activity.startFromFragment(this);
    }

    private void openWebLink(View view) {
        EventTracker.trackEvent(CleverTapKeys.CleverTapInstance.INSTANCE.getDriverAppTargets(), new TrackingEvent("menu_screen", "DriverApp"), true);
        // The signup URL is built from the customer cached in this fragment, not from a fresh
        // repository read.
        String url = SignupUrlBuilder.INSTANCE.buildSignupUrl(this.customer);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity returns null when no installed app handles the view intent; a translated
        // browser_error toast is shown instead of starting it.
        if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(requireContext(), this.translator.translate("browser_error"), Toast.LENGTH_LONG).show();
        }
    }
    private void openSubscription() {
        EventTracker.trackEvent(CleverTapKeys.CleverTapInstance.INSTANCE.getSubscriptionMenuTargets(), new TrackingEvent("menu_screen", "RidePlus"), true);

        AnalyticsTracker.getInstance().trackFullEvent("Menu", null, null,"");
        // The tracking calls above run even when the fragment has no activity; only the launch is
        // skipped.
        if (getActivity() != null) {
            Intent intent;
            Customer customer = CustomerRepositoryImpl.getInstance().getCustomer();
            String subscriptionId = customer.subscriptionPackageId;
            // The manage screen needs a non-empty package id and a status other than "expired";
            // Objects.equals makes a null status count as not expired. Example: id "p1" with
            // status "expired" goes to SubscriptionActivity with the extra landing event, while id
            // "p1" with a null status goes to ManageSubscriptionActivity.
            if (subscriptionId != null && !subscriptionId.isEmpty() && !Objects.equals(customer.subscriptionStatus, "expired")) {
                intent = new Intent(getActivity(), ManageSubscriptionActivity.class);
            } else {
                intent = new Intent(getActivity(), SubscriptionActivity.class);
                EventTracker.trackEvent(CleverTapKeys.CleverTapInstance.INSTANCE.getSubscriptionLandingTargets(), new TrackingEvent("menu_screen", "SubscriptionLanding"), true);
            }
            startActivity(intent);
        }

        // The drawer is closed whether or not a screen was started.
        this.drawerLayout.closeDrawers();
    }

    /**
     * Pattern shared by the item setup methods: inflate menu_item_layout with no parent, set the
     * icon and translated title, zero the padding and install the result as the item's action
     * view. Each call inflates a new view that replaces the previous one, so repeated refreshes do
     * not stack views.
     */
    private void setupWalletItem(Menu menu) {
        MenuItem item = menu.findItem(R.id.nav_wallet);

        View menuItemView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item_layout, null);

        TextView itemTitle = menuItemView.findViewById(R.id.title);
        ImageView itemIcon = menuItemView.findViewById(R.id.icon);

        itemIcon.setImageResource(R.drawable.ic_drawer_wallet);
        itemTitle.setText(translator.translate("drawer_wallet"));
        menuItemView.setPadding(0, 0, 0, 0);

        item.setActionView(menuItemView);
    }

    private void setupRidesItem(Menu menu) {
        MenuItem item = menu.findItem(R.id.nav_my_rides);

        View menuItemView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item_layout, null);

        TextView itemTitle = menuItemView.findViewById(R.id.title);
        ImageView itemIcon = menuItemView.findViewById(R.id.icon);

        itemIcon.setImageResource(R.drawable.ic_drawer_my_rides);
        itemTitle.setText(translator.translate("drawer_my_rides"));
        menuItemView.setPadding(0, 0, 0, 0);

        item.setActionView(menuItemView);
    }

    private void setupAboutItem(Menu menu) {
        MenuItem item = menu.findItem(R.id.nav_about);

        View menuItemView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item_layout, null);

        TextView itemTitle = menuItemView.findViewById(R.id.title);
        ImageView itemIcon = menuItemView.findViewById(R.id.icon);

        itemIcon.setImageResource(R.drawable.ic_about_icon);
        itemTitle.setText(translator.translate("nav_menu_about"));
        menuItemView.setPadding(0, 0, 0, 0);

        item.setActionView(menuItemView);
    }

    private void setupInviteItem(Menu menu) {
        MenuItem item = menu.findItem(R.id.nav_invite_and_earn);

        View menuItemView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item_layout, null);

        TextView itemTitle = menuItemView.findViewById(R.id.title);

        ImageView itemIcon = menuItemView.findViewById(R.id.icon);

        itemIcon.setImageResource(R.drawable.ic_drawer_gift_main);
        itemTitle.setText(translator.translate("invite_and_earn"));
        menuItemView.setPadding(0, 0, 0, 0);
        item.setActionView(menuItemView);
    }

    private void setupCardsItem(Menu menu) {
        MenuItem item = menu.findItem(R.id.nav_cards);

        View menuItemView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item_layout, null);

        TextView itemTitle = menuItemView.findViewById(R.id.title);
        ImageView itemIcon = menuItemView.findViewById(R.id.icon);

        itemIcon.setImageResource(R.drawable.ic_menu_payment);
        itemTitle.setText(translator.translate("drawer_cards"));
        menuItemView.setPadding(0, 0, 0, 0);

        item.setActionView(menuItemView);
    }

    private void setupInboxItem() {

        // Reads the menu from navigationView instead of taking it as a parameter, so the delayed
        // EventBus callback can call this on its own.
        MenuItem item = this.navigationView.getMenu().findItem(R.id.nav_inbox);

        View menuItemView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item_layout, null);

        TextView itemTitle = menuItemView.findViewById(R.id.title);
        ImageView itemIcon = menuItemView.findViewById(R.id.icon);
        TextView itemBadge = menuItemView.findViewById(R.id.inbox_notification_badge);

        itemTitle.setText(translator.translate("inbox"));

        // Zero is also returned when the customer has no id; it shows the plain icon and hides the
        // badge. For example, a count of 3 switches to the notification icon and shows "3" in the
        // badge.
        int unreadMessages = getUnreadInboxCount();
        if (unreadMessages == 0) {
            itemIcon.setImageResource(R.drawable.drawer_ic_inbox);
            itemBadge.setVisibility(View.GONE);
        } else {
            itemIcon.setImageResource(R.drawable.ic_drawer_inbox_notification);
            itemBadge.setVisibility(View.VISIBLE);
            itemBadge.setText(String.valueOf(unreadMessages));
        }

        menuItemView.setPadding(0, 0, 0, 0);

        item.setActionView(menuItemView);
    }

    private void setupHelpCenterItem() {

        MenuItem item = this.navigationView.getMenu().findItem(R.id.nav_help_center);

        View menuItemView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item_layout, null);

        TextView itemTitle = menuItemView.findViewById(R.id.title);
        ImageView itemIcon = menuItemView.findViewById(R.id.icon);
        TextView itemBadge = menuItemView.findViewById(R.id.help_center_notification_badge);

        itemIcon.setImageResource(R.drawable.ic_baseline_help_center);
        itemTitle.setText(translator.translate("help_center"));


        // The badge follows only the stored help-center preference flag, not any count.
        if (me.com.bravono.v2.ui.ride.utils.RidePreferences.getShouldShowNewHelpCenter()) {
            itemBadge.setVisibility(View.VISIBLE);
        } else {
            itemBadge.setVisibility(View.GONE);
        }

        menuItemView.setPadding(0, 0, 0, 0);
        item.setActionView(menuItemView);
    }

    private void setupBelnefenItem(Menu menu) {
        MenuItem item = menu.findItem(R.id.nav_belnefen);
        View menuItemView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item_layout, null);
        TextView itemTitle = menuItemView.findViewById(R.id.title);
        ImageView itemIcon = menuItemView.findViewById(R.id.icon);

        itemIcon.setImageResource(R.drawable.ic_drawer_belnefen);
        itemTitle.setText(translator.translate("belnefen"));
        // Reuses the help center badge view from the shared layout and always shows it for this
        // item.
        TextView itemBadge = menuItemView.findViewById(R.id.help_center_notification_badge);
        itemBadge.setVisibility(View.VISIBLE);
        menuItemView.setPadding(0, 0, 0, 0);
        item.setActionView(menuItemView);
    }

    private void setupBrameItem() {
        MenuItem item = this.navigationView.getMenu().findItem(R.id.nav_brame);
        View menuItemView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item_layout, null);
        TextView itemTitle = menuItemView.findViewById(R.id.title);
        ImageView itemIcon = menuItemView.findViewById(R.id.icon);

        itemIcon.setImageResource(R.drawable.ic_baseline_brame);
        // Read before the availability check but only dereferenced inside it, where
        // isBrameAvailable has confirmed a non-null area.
        Area area = AreaManager.getInstance().getCurrentArea();
        // With no link, the title keeps the layout's default text; for logged-in customers,
        // updateItemVisibility hides the item in that case.
        if (isBrameAvailable()) {
            String brameTitle = null;
            // An Arabic locale prefers brameTextAr, and otherwise brameTextEn is used, so an
            // Arabic locale with no Arabic text still falls through to English. Example: Arabic
            // locale, brameTextAr null and brameTextEn set gives the English title; with both
            // null, the translated "brame" key is used.
            if (LanguageUtils.isArabicLocale() && area.brameTextAr != null) {
                brameTitle = area.brameTextAr;
            } else if (area.brameTextEn != null) {
                brameTitle = area.brameTextEn;
            }
            if (brameTitle == null) {
                brameTitle = this.translator.translate("brame");
            }
            itemTitle.setText(brameTitle);
            // While the preference flag is set, the plain title is replaced by text built from the
            // title and the notification_new string in red; openBrame clears the flag.
            if (RidePreferences.getShouldShowNewBrame()) {
                CharSequence coloredBrameTitle = SpanFormatter.INSTANCE.buildColoredText(requireContext(), brameTitle, getString(R.string.notification_new), R.color.red);
                itemTitle.setText(coloredBrameTitle);
            }
        }

        menuItemView.setPadding(0, 0, 0, 0);
        item.setActionView(menuItemView);
    }

    private void setupLogoutItem(Menu menu) {
        MenuItem item = menu.findItem(R.id.nav_logout);

        View menuItemView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item_layout, null);

        TextView itemTitle = menuItemView.findViewById(R.id.title);
        ImageView itemIcon = menuItemView.findViewById(R.id.icon);
        final View divider = menuItemView.findViewById(R.id.divider);
        // INVISIBLE rather than GONE hides the divider for the logout row while keeping its space
        // in the layout.
        divider.setVisibility(View.INVISIBLE);

        itemIcon.setImageResource(R.drawable.ic_logout_drawer);
        itemTitle.setText(translator.translate("drawer_logout"));
        menuItemView.setPadding(0, 0, 0, 0);

        item.setActionView(menuItemView);
    }


    private void setupMenuItems() {
        Menu menu = this.navigationView.getMenu();
        setupSubscriptionItem(menu);
        setupRidesItem(menu);
        setupWalletItem(menu);
        setupCardsItem(menu);
        setupBelnefenItem(menu);
        setupInviteItem(menu);
        setupAboutItem(menu);
        setupHelpCenterItem();
        setupBrameItem();
        // The logout view is built only when the profile revamp flag is off; with the flag on,
        // updateItemVisibility also hides the logout item.
        if(!RemoteConfigProvider.getBooleanConfig("is_user_profile_revamped")) {
            setupLogoutItem(menu);
        }

        // Rebuilt on every refresh, so the list holds the current MenuItem objects from this menu.
        synchronized (menuItems) {
            menuItems.clear();
            menuItems.add(menu.findItem(R.id.nav_my_rides));
            menuItems.add(menu.findItem(R.id.nav_wallet));
            menuItems.add(menu.findItem(R.id.nav_inbox));
            menuItems.add(menu.findItem(R.id.nav_cards));
            menuItems.add(menu.findItem(R.id.nav_belnefen));
            menuItems.add(menu.findItem(R.id.nav_invite_and_earn));
            menuItems.add(menu.findItem(R.id.nav_logout));
            menuItems.add(menu.findItem(R.id.nav_help_center));
            menuItems.add(menu.findItem(R.id.nav_brame));
        }

        // Visibility is applied only after the list is rebuilt, since updateItemVisibility and
        // hideAllItems iterate it.
        setupNavigationItems();

        // Footer taps open the signup URL in a browser.
        this.footerLayout.setOnClickListener(this::openWebLink);
    }

    /**
     * Must follow bindViews, since the header's constructor looks up its views in headerView. Its
     * refresh also reloads this.customer, which the visibility rules read next.
     */
    private void initHeader() {
        this.header = new DrawerHeader();
        DrawerHeader.refresh(this.header);
    }

    /**
     * Applies visibility to the items in menuItems, and an item only matches the branch for its
     * own id. With no current area, invite, help center, brame and belnefen are hidden, and cards
     * still depend on the top-up config alone. Invite needs referral enabled and a non-empty
     * referral code. Belnefen needs an area country code of exactly "SA" and an enabled
     * belnefenConfig. Any other listed item is shown.
     */
    private void updateItemVisibility() {
        synchronized (menuItems) {
            Area area = AreaManager.getInstance().getCurrentArea();
            boolean isReferralEnabled = false;
            boolean isHelpCenterEnabled = false;
            boolean isBrameAvailable = false;
            if (area != null) {
                isReferralEnabled = area.isReferralEnabled;
                isHelpCenterEnabled = area.helpCenterEnabled;
                isBrameAvailable = area.brameLink != null && !TextUtils.isEmpty(area.brameLink);
            }
            // Branches are tried in order, and the first whose id matches and whose condition
            // holds decides; an item whose own test fails drops to the final else and is shown.
            for (MenuItem item : menuItems) {
                // Reads the customer field set by the header's bindData, so refreshMenu runs
                // initHeader before this. Example: with referral enabled and code "ABC", invite
                // fails this test and ends visible.
                if (item.getItemId() == R.id.nav_invite_and_earn && (!isReferralEnabled ||
                        (this.customer.referralCode == null) || this.customer.referralCode.isEmpty())) {
                    item.setVisible(false);
                } else if ((item.getItemId() == R.id.nav_help_center && !isHelpCenterEnabled)) {
                    item.setVisible(false);
                } else if ((item.getItemId() == R.id.nav_brame && !isBrameAvailable)) {
                    item.setVisible(false);
                } else if (item.getItemId() == R.id.nav_logout && RemoteConfigProvider.getBooleanConfig("is_user_profile_revamped")) {
                    item.setVisible(false);
                } else if(item.getItemId() == R.id.nav_cards ) {
                    // A loaded config with cards disabled hides the item, just as a missing config
                    // does.
                    CreditCardTopUpConfigModel config = ConfigHolder.INSTANCE.getConfig();
                    item.setVisible(config != null && config.isCardEnabled());
                } else if(item.getItemId() == R.id.nav_belnefen) {
                    // Example: an area in "SA" with burn off and earn on shows the item, while the
                    // same config in another country hides it.
                    if (area == null || area.belnefenConfig == null || !area.country.getCode().equals("SA")) {
                        item.setVisible(false);
                    } else {
                        item.setVisible(area.belnefenConfig.getEnableBurn() || area.belnefenConfig.getEnableEarn());
                    }
                }
                else {
                    item.setVisible(true);
                }
            }
        }
    }

    /**
     * In the logged-out state every item in menuItems is hidden, but the header keeps whatever
     * text it last had, since bindData returns early.
     */
    private void hideAllItems() {

        synchronized (menuItems) {
            for (MenuItem item : menuItems) {
                item.setVisible(false);
            }
        }
    }

    private void handleIntentUrl(Intent intent) {
        // Only menu item intents that carry a non-blank URL extra are handled; anything else
        // leaves the tap with no action.
        if(intent == null || !StringUtils.isNotBlank(intent.getStringExtra("me.com.bravono.extra.URL"))) {
            return;
        }
        Context context = getActivity();
        PackageManager packageManager = context.getPackageManager();
        // setClassName changes the menu item's own intent and returns it, so webViewIntent is that
        // same object, now pointed at WebViewActivity with its extras kept.
        Intent webViewIntent = intent.setClassName(context, WebViewActivity.class.getName());

        // Started only when the package manager resolves it with MATCH_DEFAULT_ONLY.
        if (packageManager.resolveActivity(webViewIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(webViewIntent);
            drawerLayout.closeDrawers();
        }
    }

    private void setupSubscriptionItem(Menu menu) {
        MenuItem item = menu.findItem(R.id.nav_subscription);

        // With no current area there is no subscription, and the item is hidden below.
        Area currentArea = AreaManager.getInstance().getCurrentArea();
        Subscription subscription = currentArea != null ? currentArea.subscription : null;

        // Both the remote flag and the area's subscription must allow the item. The area test
        // treats a null third component as enabled and only Boolean.FALSE as disabled.
        boolean isSubscriptionEnabled = RemoteConfigProvider.getBooleanConfig("is_zalnevia_subscription_enabled");
        boolean isSubscriptionEnabledForArea = subscription != null && !Boolean.FALSE.equals(subscription.component3());
        // Returning here leaves any previously installed action view on the item; only its
        // visibility changes.
        if (!isSubscriptionEnabled || !isSubscriptionEnabledForArea) {
            item.setVisible(false);
            return;
        }
        View menuItemView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item_layout, null);
        // The click listener sits on the action view itself.
        menuItemView.setOnClickListener(this::onSubscriptionClick);
        // A missing second component becomes an empty key for the translator.
        String title = subscription.component2() != null ? subscription.component2() : "";
        String subscriptionTitle = this.translator.translate(title);
        // fall back to the default title when no translation is available
        if (TextUtils.isEmpty(subscriptionTitle)) {
            subscriptionTitle = subscription.component1();
        }
        TextView itemTitle = menuItemView.findViewById(R.id.title);
        TextView itemStatus = menuItemView.findViewById(R.id.status);
        ImageView itemIcon = menuItemView.findViewById(R.id.icon);

        itemIcon.setImageResource(R.drawable.ic_subscription_logo);
        itemTitle.setText(subscriptionTitle);

        // Status comes from the repository customer, not from the cached field.
        String status = CustomerRepositoryImpl.getInstance().getCustomer().subscriptionStatus;
        if (status != null) {
            // Case-insensitive match against the enum name, so "Active" and "ACTIVE" both get the
            // mint background and dark green text. Any other non-null status, such as "expired",
            // gets orange. The translated status text is capitalized by TextUtils2.
            if (status.equalsIgnoreCase(SubscriptionStatus.active.name())) {
                itemStatus.setBackgroundResource(R.drawable.shape_rounded_corner_mint_up_bg);
                itemStatus.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.dark_green));
            } else {
                itemStatus.setBackgroundResource(R.drawable.shape_rounded_corner_orange_bg);
                itemStatus.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.app_orange_2));
            }
            itemStatus.setVisibility(View.VISIBLE);
            itemStatus.setText(TextUtils2.capitalize(this.translator.translate(status)));
        } else {
            // With no status at all, a red "subscribe" label is shown instead.
            itemStatus.setBackgroundResource(R.drawable.shape_rounded_corner_subscribe_btn_bg);
            itemStatus.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.red));
            itemStatus.setText(TextUtils2.capitalize(this.translator.translate("subscribe")));
            itemStatus.setVisibility(View.VISIBLE);
        }

        menuItemView.setPadding(0, 0, 0, 0);
        item.setActionView(menuItemView);
    }

    private String getCustomerId() {
        Customer customer = CustomerRepositoryImpl.getInstance().getCustomer();
        // Blank ids become null, which makes getUnreadInboxCount return 0 without touching the
        // repository.
        return StringUtils.isNotBlank(customer.id) ? customer.id : null;
    }

    private void markInboxSeen() {
        // Current time in epoch milliseconds, passed as the cutoff to the repository's
        // deleteExpired.
        long currentTime = Calendar.getInstance().getTime().getTime();
        InboxEntityRepository.getInstance(EasyApp.getApp()).deleteExpired(currentTime);
    }

    private int getUnreadInboxCount() {
        String userId = this.getCustomerId();
        if (null == userId) {
            return 0;
        }
        Context appCtx = EasyApp.getApp().getApplicationContext();
        InboxEntityRepository repo = InboxEntityRepository.getInstance(appCtx);
        return repo.countByUser(userId);
    }

    /**
     * Inner class, so it reads the fragment's headerView, drawerLayout and customer directly. A
     * new one is made on each refresh and installs a fresh click listener on the header.
     */
    private class DrawerHeader {

        private final TextView nameView;
        private final TextView emailView;
        private final TextView initialsView;

        private DrawerHeader() {
            this.nameView = NavigationDrawerFragment.this.headerView.findViewById(R.id.name_view);
            this.emailView = NavigationDrawerFragment.this.headerView.findViewById(R.id.email_view);
            this.initialsView = NavigationDrawerFragment.this.headerView.findViewById(R.id.initials_view);

            NavigationDrawerFragment.this.headerView.setOnClickListener(this::onHeaderClick);
        }

        static void refresh(DrawerHeader header) {
            header.bindData();
        }

        private void onHeaderClick(View view) {
            // The drawer closes before either destination starts.
            NavigationDrawerFragment.this.drawerLayout.closeDrawers();

            Customer customer = NavigationDrawerFragment.this.customer;

            // Uses the cached customer field; without a valid token, the onboarding flow opens
            // instead of the profile.
            if (!customer.hasValidToken()) {
                OnboardingLauncher.INSTANCE.start(NavigationDrawerFragment.this.requireContext(), false, null, false, -1);
            } else {
                AnalyticsTracker.getInstance().trackAppForeground();
                EventTracker.trackEvent(CleverTapKeys.CleverTapInstance.INSTANCE.getEditProfileTargets(), new TrackingEvent("menu_screen", "EditProfile"), true);
                UserProfileActivity.start(NavigationDrawerFragment.this.requireContext(), false);
            }
        }

        private void bindData() {
            // Assigns the fragment's customer field as a side effect; the visibility rules and
            // click handlers then read that field.
            Customer customer = NavigationDrawerFragment.this.customer = CustomerRepositoryImpl.getInstance().getCustomer();
            // Logged-out customers leave the header views untouched, so any earlier name and phone
            // remain.
            if (!customer.hasValidToken()) {
                DebugLog.log("setupNavigationDrawerItems Logged out state header");
                return;
            }

            DebugLog.log("setupNavigationDrawerItems Logged in state header");

            // A blank name or phone keeps the previous text; the phone number goes into the view
            // looked up as email_view.
            if (!StringUtils.isBlank(customer.name)) {
                this.nameView.setText(customer.name);
            }

            if (!StringUtils.isBlank(customer.phone)) {
                this.emailView.setText(customer.phone);
            }
            // Initials are set from the name even when it is blank; what getInitials returns then
            // is up to TextUtils2.
            this.initialsView.setText(TextUtils2.getInitials(customer.name));
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The side-menu event is sent and the drawer is closed for every tap, before the id is
        // matched.
        EventTracker.trackEvent(CleverTapKeys.CleverTapInstance.INSTANCE.getSideMenuTargets(), new TrackingEvent("home_screen", "SideMenu"), true);

        this.drawerLayout.closeDrawers();
        // Each handled id returns true, which makes the NavigationView show it as the selected
        // item; unmatched ids fall through to the intent URL path and return false.
        switch (menuItem.getItemId()) {
            case R.id.nav_wallet:
                AnalyticsTracker.getInstance().onViewWallet();
                EventTracker.trackEvent(CleverTapKeys.CleverTapInstance.INSTANCE.getWalletOpenedTargets(), new TrackingEvent("menu_screen", "Wallet"), true);
                EventTracker.trackEvent(CleverTapKeys.CleverTapInstance.INSTANCE.getNotificationOpenedTargets(), new TrackingEvent("menu_screen", "Notification"), true);
                MyWalletActivity.launchFromFragment(this);
                return true;
            case R.id.nav_inbox:
                AnalyticsTracker.getInstance().trackScreenView();
                EventTracker.trackEvent(CleverTapKeys.CleverTapInstance.INSTANCE.getNotificationTargets(), new TrackingEvent("menu_screen", "Notification"), true);
                markInboxSeen();
                InboxActivity.launchFromFragment(this);
                return true;
            case R.id.nav_about:
                EventTracker.trackEvent(CleverTapKeys.CleverTapInstance.INSTANCE.getAboutTargets(), new TrackingEvent("menu_screen", "About"), true);
                AboutV3Activity.start(requireContext());
                return true;
            case R.id.nav_cards:
                AnalyticsTracker.getInstance().trackAppInstall();
                EventTracker.trackEvent(CleverTapKeys.CleverTapInstance.INSTANCE.getWalletTargets(), new TrackingEvent("menu_screen", "Wallet"), true);
                EventTracker.trackEvent(CleverTapKeys.CleverTapInstance.INSTANCE.getMyCardsTargets(), new TrackingEvent("menu_screen", "MyCards"), true);
                MyCardsActivity.start(this);
                return true;
            case R.id.nav_logout:
                EventTracker.trackEvent(CleverTapKeys.CleverTapInstance.INSTANCE.getLogoutTargets(), new TrackingEvent("menu_screen", "Logout"), true);
                // The session id is cleared even when there is no host to perform the logout.
                UuidProvider.INSTANCE.clearSessionUuid();
                if (this.host != null) {
                    this.host.logout();
                }
                return true;
            case R.id.nav_invite_and_earn:
                EventTracker.trackEvent(CleverTapKeys.CleverTapInstance.INSTANCE.getReferralTargets(), new TrackingEvent("menu_screen", "Referral"), true);
                // customer here is the field, because the local of the same name is declared
                // later, in the belnefen case. The screen opens when referral is allowed for
                // unverified users, when no phone verification is required, or when the phone is
                // verified; otherwise the verification dialog is shown.
                if(customer.enableReferralForUnverifiedUser || !customer.verifyPhone || customer.isPhoneVerifiedFlag){
                    EventTracker.trackEvent(CleverTapKeys.CleverTapInstance.INSTANCE.getReferralConfirmedTargets(), new TrackingEvent("menu_screen", "Referral"), true);
                    InviteAndEarnActivity.start(requireContext(),this.customer.referralCode);
                }
                else {
                    showVerifyDialog();
                }
                return true;
            case R.id.nav_help_center:
                EventTracker.trackEvent(CleverTapKeys.CleverTapInstance.INSTANCE.getHelpCenterTargets(), new TrackingEvent("menu_screen", "HelpCenterMain"), true);
                EventTracker.trackEvent(CleverTapKeys.CleverTapInstance.INSTANCE.getHelpCenterMainTargets(), new TrackingEvent("menu_screen", "HelpCenterMain"), true);
                openHelpCenter();
                return true;
            case R.id.nav_brame:
                openBrame();
                return true;
            case R.id.nav_my_rides:
                EventTracker.trackEvent(CleverTapKeys.CleverTapInstance.INSTANCE.getMyRidesTargets(), new TrackingEvent("menu_screen", "MyRides"), true);
                EventTracker.trackEvent(CleverTapKeys.CleverTapInstance.INSTANCE.getRideHistoryTargets(), new TrackingEvent("menu_screen", "RideHistory"), true);
                RideHistoryActivity.start(this, null, Screen.RideHistoryScreen.INSTANCE.getRoute());
                return true;
            case R.id.nav_belnefen:
                Customer customer = CustomerRepositoryImpl.getInstance().getCustomer();
                // Each value becomes "Registered" only when its field is non-null and non-empty.
                String diaBelnefenRegistered = customer.verificationCode != null && !customer.verificationCode.isEmpty() ? "Registered" : "Not Registered";
                String belnefenIdRegistered = customer.verificationId == null || customer.verificationId.isEmpty() ? "Not Registered" : "Registered";
                AnalyticsTracker.getInstance().trackQuad("Side Menu", diaBelnefenRegistered, belnefenIdRegistered, null);
                BelnefenLinkActivity.startFromFragment(this);
                return true;
        }

        Intent intent = menuItem.getIntent();
       handleIntentUrl(intent);
        return false;
    }

    @Override
    public void onPhoneConfirmed(@NotNull String phone) {
        // Callback from the phone dialog: the confirmed number is sent as a driver sign-up
        // request.
        AccountEndpoint accountEndpoint = new AccountEndpoint();

        accountEndpoint.requestDriverSignUp(phone, new ApiCallback<okhttp3.ResponseBody>() {

            @Override
            public void onSucceed(@NotNull ApiResponseData<? extends okhttp3.ResponseBody> responseData) {
                // The answer can come after the menu has left its screen: there is no fragment
                // manager to show the dialog on then.
                if (!isAdded()) {
                    return;
                }
                PhoneNumberDialog.create(getString(R.string.verification_dialog_title), getString(R.string.ok),getString(R.string.change), true).show(getParentFragmentManager(), PhoneNumberDialog.class.getName());

            }

            @Override
            public void onFailed(@NotNull ApiResponseData<? extends okhttp3.ResponseBody> responseData) {
                // A status code of -1 gets the general network error message; every other failure
                // gets the generic API error.
                if (responseData.getStatusCode() == -1) {
                    Toast.makeText(NavigationDrawerFragment.this.getContext(), R.string.error_network_general, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(NavigationDrawerFragment.this.getContext(), R.string.error_api_generic, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void showVerifyDialog() {
        // Added through the child fragment manager with no transaction tag; the tag set on the
        // dialog itself is what the button callbacks compare.
        this.verifyDialog = GenericDialogFragment.createFromArgs(GenericDialogFragment.buildTwoButtonMessageArgs());
        this.verifyDialog.setTag(VERIFY_DIALOG_TAG);
        getChildFragmentManager().beginTransaction().add(this.verifyDialog, null).commitAllowingStateLoss();
    }

    @Override
    public void onDialogButtonOneClick(@Nullable Bundle extras) {
        // Both buttons only dismiss; the tag check means a callback coming from another
        // GenericDialogFragment leaves the verification dialog in place.
        if (this.verifyDialog != null && VERIFY_DIALOG_TAG.equals(this.verifyDialog.getDialogTag())) {
            this.verifyDialog.dismissAllowingStateLoss();
            this.verifyDialog = null;
        }
    }

    @Override
    public void onDialogButtonTwoClick() {
        if (this.verifyDialog != null && VERIFY_DIALOG_TAG.equals(this.verifyDialog.getDialogTag())) {
            this.verifyDialog.dismissAllowingStateLoss();
            this.verifyDialog = null;
        }
    }

    public void openDrawer() {
        // The screen tag is sent even when there is no drawer to open.
        UxCamTracker.INSTANCE.tagScreen(ScreenTags.MENU_SCREEN);
        if (this.drawerLayout == null) {
            return;
        }

        // openDrawer and isDrawerOpen pass the same gravity value, so the check refers to the
        // drawer this method opens.
        this.drawerLayout.openDrawer(8388611);
    }

    public void refreshMenu() {
        if (this.drawerLayout == null) {
            return;
        }

        // Order matters: initHeader reloads this.customer before setupMenuItems applies the rules
        // that read it.
        synchronized (this.lock) {
            setupInboxItem();
            initHeader();
            setupMenuItems();
        }
    }

    public boolean isDrawerOpen() {
        if (this.drawerLayout == null) {
            return false;
        }

        return this.drawerLayout.isDrawerOpen(8388611);
    }

    public void closeDrawer() {
        if (this.drawerLayout == null) {
            return;
        }

        this.drawerLayout.closeDrawers();
    }

    public void updateHeaderAndMenu() {
        // header must have been created by an earlier refreshMenu, because this method does not
        // create it.
        DrawerHeader.refresh(this.header);
        setupNavigationItems();
    }

    private void setupNavigationItems() {
        // Decides from the repository customer's token rather than from the cached field.
        Customer customer = CustomerRepositoryImpl.getInstance().getCustomer();
        if (customer.hasValidToken()) {
            DebugLog.log("setupNavigationDrawerItems Logged in state menu");
            // Inbox and subscription views are rebuilt after the visibility pass, and the
            // subscription setup can still hide its own item.
            updateItemVisibility();
            setupInboxItem();
            setupSubscriptionItem(navigationView.getMenu());
        } else {
            DebugLog.log("setupNavigationDrawerItems Logged out state menu");
            hideAllItems();
        }
    }
}
