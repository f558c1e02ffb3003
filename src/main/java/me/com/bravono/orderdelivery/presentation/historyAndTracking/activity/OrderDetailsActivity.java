/*
 * Shows one delivery order as a pager of detail and tracking tabs, built from the order passed in
 * the launch intent, plus a bidding panel that covers the tabs while the order has bids. The track
 * fragment, the bidding fragment and the cancel dialogs call back through the listener interfaces.
 * onOrderChanged stores each update in orderDelivery, which then drives the cancel controls and is
 * handed back to a history caller. Whether cancelling is allowed comes from comparing server time
 * minus the order's acceptance time against the order's cancellation window in seconds. onCreate
 * sets the parent order number on OrderTracker, onResume refreshes it from the latest update and
 * onDestroy clears it.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import me.com.bravono.R;
import me.com.bravono.delivery.data.mapper.OrderSerializer;
import me.com.bravono.data.delivery.OrderTracker;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.orderdelivery.model.MyOrderHistory;
import me.com.bravono.orderdelivery.model.OrderDelivery;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.OrderStates;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.adapter.OrderDetailsPagerAdapter;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.dialogs.OrderCancelFailedDialog;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.dialogs.OrderCanceledDialog;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.dialogs.OrderConfirmDialog;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments.OrderBiddingFragment;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments.TrackOrderDetailsMapFragment;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

public class OrderDetailsActivity extends BaseActivity implements TrackOrderDetailsMapFragment.TrackOrderListener,
        OrderBiddingFragment.BiddingListener,
        OrderCancelFailedDialog.OrderCancelFailedDialogListener,
        OrderCanceledDialog.OrderCanceledDialogListener,
        OrderConfirmDialog.OrderConfirmDialogListener {

    public static final String EXTRA_FROM_CHECKOUT = "from_Checkout";
    public static final String EXTRA_FROM_CHARITY = "from_charity";
    /**
     * Key under which onBackPressed returns the latest order to a history caller; getOrderDelivery
     * reads it back.
     */
    private static final String EXTRA_ORDER_DELIVERY = "orderDelivery";
    /**
     * The caller's list position, echoed back unchanged with the result so the caller can update
     * the matching row.
     */
    private static final String EXTRA_ARRAY_INDEX = "arrayIndex";
    public static final String EXTRA_IS_FROM_HISTORY = "isFromHistory";
    @BindView(R.id.toolbar_actionbar)
    Toolbar toolbarActionbar;
    @BindView(R.id.order_details_page_view)
    ViewPager pager;
    @BindView(R.id.act_order_details_indicator)
    TabLayout tabLayout;
    @BindView(R.id.img_cancel_order)
    ImageView ivCancelOrder;
    private OrderDetailsPagerAdapter pagerAdapter;
    private boolean fromCheckout;
    /**
     * Comes from the "order_chat_push" extra, defaults to false, and is passed to the pager
     * adapter.
     */
    private boolean chatPushEnabled;
    private boolean fromHistory;//opened from the order history screen
    /**
     * Looked up from the layout in onCreate and set to null when hidden, so onOrderChanged must
     * look it up again before it can reuse it.
     */
    private OrderBiddingFragment biddingFragment;
    /**
     * Latest order from onOrderChanged; it stays null until the first update, so a back press
     * before then returns a null order to a history caller.
     */
    private OrderDelivery orderDelivery;

    /**
     * Reads the list position from a result intent; returns 0 when the extra is absent.
     */
    public static int getArrayIndex(Intent intent) {
        return intent
                .getIntExtra(EXTRA_ARRAY_INDEX, 0);
    }

    /**
     * Reads the order that onBackPressed put into the result; getParcelableExtra gives null when
     * there is none.
     */
    public static OrderDelivery getOrderDelivery(Intent data) {
        return data
                .getParcelableExtra(EXTRA_ORDER_DELIVERY);
    }

    /**
     * Asks the track fragment to refresh its status before leaving. CLEAR_TOP with SINGLE_TOP
     * reuses a ride screen already in the stack instead of stacking a new one, and finish removes
     * this screen.
     */
    private void navigateToRideRequest() {

        // Navigate to the ride screen
        if (pagerAdapter.getTrackFragment() != null) {
            pagerAdapter.getTrackFragment().requestStatusRefresh();
        }

        final Intent intent = new Intent(this, RideRequestFlowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Hides the bidding panel and brings back the tabs and pager, then re-evaluates the cancel
     * button from the stored order. Dropping the reference makes onOrderChanged fetch the fragment
     * again if bids reappear.
     */
    private void hideBiddingFragment() {
        if (biddingFragment != null) {
            biddingFragment.hideLoading();
            biddingFragment.hideRootView();
        }
        biddingFragment = null;
        tabLayout.setVisibility(View.VISIBLE);
        pager.setVisibility(View.VISIBLE);
        refreshCancelState();
    }

    /**
     * Hides both cancel controls: the icon and the track fragment's button.
     */
    private void resetCancelView() {

        ivCancelOrder.setVisibility(View.GONE);
        if (pagerAdapter.getTrackFragment() != null) {
            pagerAdapter.getTrackFragment().hideCancelButton();
        }

    }

    /**
     * Launches for a newly placed order with both the checkout and charity extras set to true.
     * Because the history flag is absent, back leads to the ride screen and no result is returned.
     * The order is stored serialized under "CURRENT_ORDER", which onCreate reads back as a
     * MyOrderHistory.
     */
    public static void start(Context context, OrderDelivery orderDelivery) {

        final Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("CURRENT_ORDER", OrderSerializer.serialize(orderDelivery));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(OrderDetailsActivity.EXTRA_FROM_CHECKOUT, true);
        intent.putExtra(OrderDetailsActivity.EXTRA_FROM_CHARITY, true);
        context.startActivity(intent);

    }

    /**
     * Opens the order details from the order history and expects the order back as a result.
     *
     * @param fragment      the fragment that starts the activity
     * @param orderDelivery the order to show
     * @param arrayIndex    position of the order in the caller's list
     * @param requestCode   the request code for the result
     */
    public static void startForResult(Fragment fragment, OrderDelivery orderDelivery, int arrayIndex, int requestCode) {

        final Intent intent = new Intent(fragment.requireActivity(), OrderDetailsActivity.class);
        intent.putExtra("CURRENT_ORDER", OrderSerializer.serialize(orderDelivery));
        // This flag makes onBackPressed return the order and the index through setResult instead
        // of opening the ride screen.
        intent.putExtra(EXTRA_IS_FROM_HISTORY, true);
        intent.putExtra(EXTRA_ARRAY_INDEX, arrayIndex);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivityForResult(intent, requestCode);

    }

    /**
     * Sets the track fragment's cancel button from the stored order and does nothing when there is
     * no order or no current area. For the four in-progress statuses, matched ignoring case, the
     * button is hidden. For other statuses, the seconds elapsed since acceptance decide between
     * showCancelUnavailable and hiding the button.
     */
    private void refreshCancelState() {
        if (orderDelivery != null && AreaManager.getInstance().getCurrentArea() != null) {
            if (orderDelivery.getStatus().equalsIgnoreCase(OrderStates.PICKEDUP.name()) ||
                    orderDelivery.getStatus().equalsIgnoreCase(OrderStates.ARRIVEDATPICKUP.name()) ||
                    orderDelivery.getStatus().equalsIgnoreCase(OrderStates.DELIVERED.name()) ||
                    orderDelivery.getStatus().equalsIgnoreCase(OrderStates.ARRIVEDDESTINATION.name())) {
                if (pagerAdapter.getTrackFragment() != null) {
                    pagerAdapter.getTrackFragment().hideCancelButton();
                }
            } else {
                long orderAcceptedTime = orderDelivery.getOrderAcceptedTime();
                // Example: getServerTime gives 1000 and the accepted time is 940, so mTimeDiff is
                // 60. With a timer of 45 the fragment gets showCancelUnavailable; with 90 the
                // button is hidden.
                int mTimeDiff = (int) (CurrencyFormatter.getServerTime(AreaManager.getInstance().getCurrentArea().timeStamp, AreaManager.getInstance().getCurrentArea().timeStampLocal) - orderAcceptedTime);
                // The elapsed time is already computed, but without a track fragment there is
                // nothing to update.
                if (pagerAdapter.getTrackFragment() == null) {
                    return;
                }

                if (mTimeDiff > orderDelivery.getCustomerCancellationTimerSeconds()) {
                    pagerAdapter.getTrackFragment().showCancelUnavailable();
                } else {
                    pagerAdapter.getTrackFragment().hideCancelButton();
                }
            }
        }
    }

    /**
     * runOnUiThread runs the view changes on the main thread, at once if the caller is already on
     * it, so listener callbacks on any thread can use this.
     */
    private void hideBiddingOnUiThread() {
        runOnUiThread(this::hideBiddingFragment);

    }

    private void resetCancelOnUiThread() {
        runOnUiThread(this::resetCancelView);
    }

    /**
     * Shows the cancel icon only while the elapsed seconds since acceptance are within the order's
     * window; the long difference is cast to int. Example: with server time 1000, accepted 940 and
     * window 90, 60 <= 90 so the icon is visible; with window 45 it is gone. A null order or a
     * missing area leaves the icon unchanged.
     */
    public void updateCancelButton(OrderDelivery orderDelivery) {

        if (orderDelivery != null && AreaManager.getInstance().getCurrentArea() != null) {
            long orderAcceptedTime = orderDelivery.getOrderAcceptedTime();
            int mTimeDiff = (int) (CurrencyFormatter.getServerTime(AreaManager.getInstance().getCurrentArea().timeStamp, AreaManager.getInstance().getCurrentArea().timeStampLocal) - orderAcceptedTime);

            if (mTimeDiff > orderDelivery.getCustomerCancellationTimerSeconds()) {
                ivCancelOrder.setVisibility(View.GONE);
            } else {
                ivCancelOrder.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Adds the dialog with this activity as its listener. commitAllowingStateLoss still commits
     * after the state has been saved, though the dialog may then not be restored.
     */
    public void showCanceledDialog() {

        OrderCanceledDialog orderCanceledDialog = OrderCanceledDialog.newInstance(getApplicationContext().getResources().getString(R.string.dialog_order_canceled_detail),
                this);
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(orderCanceledDialog, null);
        ft.commitAllowingStateLoss();

    }

    /**
     * Works like showCanceledDialog but uses the failure message and the failure dialog.
     */
    public void showCancelFailedDialog() {

        OrderCancelFailedDialog orderCancelFailedDialog = OrderCancelFailedDialog.newInstance(getApplicationContext().getResources().getString(R.string.dialog_order_canceled_failed_detail),
                this);
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(orderCancelFailedDialog, null);
        ft.commitAllowingStateLoss();

    }

    /**
     * true closes the bidding panel; false shows a toast saying the bid could not be accepted.
     */
    @Override
    public void onLoadingChanged(boolean visible) {
        if (visible) {
            hideBiddingOnUiThread();
        } else {
            Toast.makeText(
                    getApplicationContext(),
                    getApplicationContext().getResources().getString(R.string.failed_to_accept_your_bid),
                    Toast.LENGTH_LONG
            ).show();
        }

    }


    @Override
    public void onBidAccepted(String eventName, String message) {
        // Without a track fragment the event is dropped.
        if (pagerAdapter.getTrackFragment() != null) {
            pagerAdapter.getTrackFragment().sendOrderEvent(eventName, message);
        }
    }

    @Override
    public void onDialogDismissed() {
        final FragmentManager fm = getSupportFragmentManager();
        // Pops every back stack entry, then shows the cancel icon again.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ivCancelOrder.setVisibility(View.VISIBLE);

    }

    @Override
    public void onRouteCleared() {
        // Re-checks the icon against the stored order; this is a no-op before the first update.
        updateCancelButton(orderDelivery);
    }

    @Override
    public void onNavigateToHistory() {
        final FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        //navigate to history activity
        Intent intent = new Intent(this, OrderHistoryActivity.class);
        // NEW_TASK with CLEAR_TASK starts history in a fresh task, which removes this activity
        // along with the rest of the old task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    /**
     * Handles each order update: it stores the order, reloads the details tab, then branches on
     * status. ACCEPTED closes the bidding panel and re-checks the cancel icon. The four
     * in-progress statuses hide every cancel control. Any other status, on a non-charity order
     * with bids, shows the bidding panel in place of the tabs. A null update is ignored.
     */
    @Override
    public void onOrderChanged(OrderDelivery orderDelivery) {
        if (orderDelivery == null) {
            return;
        }
        this.orderDelivery = orderDelivery;
        // The details tab is reloaded only once its fragment is attached. The icon hidden here can
        // be shown again by updateCancelButton in the ACCEPTED branch.
        if (pagerAdapter != null && pagerAdapter.getDetailsFragment() != null
                && pagerAdapter.getDetailsFragment().isAdded()) {
            pagerAdapter.getDetailsFragment().loadDelivery(orderDelivery);
            ivCancelOrder.setVisibility(View.GONE);
        }

        if (orderDelivery.getStatus().equalsIgnoreCase(OrderStates.ACCEPTED.name())) {

            if (biddingFragment != null) {
                tabLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.VISIBLE);
                if (biddingFragment != null) {
                    biddingFragment.hideRootView();
                }
                biddingFragment = null;
            }
            updateCancelButton(orderDelivery);


        } else {
            if (orderDelivery.getStatus().equalsIgnoreCase(OrderStates.PICKEDUP.name()) ||
                    orderDelivery.getStatus().equalsIgnoreCase(OrderStates.ARRIVEDATPICKUP.name()) ||
                    orderDelivery.getStatus().equalsIgnoreCase(OrderStates.DELIVERED.name()) ||
                    orderDelivery.getStatus().equalsIgnoreCase(OrderStates.ARRIVEDDESTINATION.name())) {

                if (ivCancelOrder.getVisibility() == View.VISIBLE) {
                    ivCancelOrder.setVisibility(View.GONE);
                }


                if (pagerAdapter.getTrackFragment() != null) {
                    pagerAdapter.getTrackFragment().hideCancelButton();
                }

            }

            String.valueOf(orderDelivery.isCharityPackage());

            // Show the bids screen while the order has bids and is not a charity package
            if (orderDelivery.getBids() != null && !orderDelivery.isCharityPackage()) {
                // A hide dropped the reference earlier, so the panel is fetched from the layout
                // again and kept hidden until the visibility check below.
                if (biddingFragment == null) {
                    biddingFragment = (OrderBiddingFragment) getSupportFragmentManager().findFragmentById(R.id.fr_order_bidding);
                    biddingFragment.hideRootView();
                }
                // Every update refreshes the panel's order, even while the panel is already
                // showing.
                biddingFragment.setOrderDelivery(orderDelivery);

                // Only an update that finds the panel hidden logs the bidding event and swaps out
                // the tabs, so repeated bid updates are not counted twice.
                if (!biddingFragment.isVisible()) {
                    biddingFragment.showRootView();
                    AnalyticsTracker.getInstance().trackBidding();

                    resetCancelOnUiThread();

                    tabLayout.setVisibility(View.GONE);
                    pager.setVisibility(View.GONE);

                }
            }
        }

    }

    @Override
    public void onCancelOrder() {
        if (pagerAdapter.getTrackFragment() != null) {
            // Cancelling from the bidding panel passes "IN_BIDING"; the icon click path passes
            // "AFTER_BIDING".
            pagerAdapter.getTrackFragment().showCancelDialog("IN_BIDING");
        }
    }

    @Override
    public void onCancelEnabledChanged(boolean enabled) {

        // true shows the canceled dialog and false shows the failure dialog.
        if (enabled) {
            showCanceledDialog();
        } else {
            showCancelFailedDialog();
        }

    }

    @Override
    public void onBiddingTimeOver(boolean open) {
        // Closes the panel whatever the value of open.
        hideBiddingOnUiThread();

    }

    @Override
    public void onBidsExpired() {
        // Hides both cancel controls once the bids expire.
        resetCancelOnUiThread();
    }

    public void onDetailsHidden() {

    }

    @Override
    public void onRequestNewBids(String message) {
        // Forwards the message to the track fragment; it is dropped when there is none.
        if (pagerAdapter != null && pagerAdapter.getTrackFragment() != null) {
            pagerAdapter.getTrackFragment().sendOrderMessage(message);

        }
    }

    public void onDetailsDismissed() {

    }

    @Override
    public String getScreenName() {
        return "Order-Details-Screen";
    }

    @Override
    public void onBackPressed() {
        // When opened from history, returns RESULT_OK with the latest order and the incoming index
        // so the caller can replace that row. Otherwise it goes to the ride screen.
        if (getIntent().getBooleanExtra(EXTRA_IS_FROM_HISTORY, false)) {
            //pass the latest order back to the history screen
            Intent result = new Intent()
                    .putExtra(EXTRA_ORDER_DELIVERY, orderDelivery)
                    .putExtra(EXTRA_ARRAY_INDEX, getIntent().getIntExtra(EXTRA_ARRAY_INDEX, 0));

            setResult(RESULT_OK, result);
            finish();
        } else {
            navigateToRideRequest();
        }
    }

    @OnClick(R.id.img_cancel_order)
    public void onCancelStatusViewClicked() {
        // Hides the icon while the track fragment asks for confirmation.
        ivCancelOrder.setVisibility(View.GONE);

        if (pagerAdapter.getTrackFragment() != null) {
            pagerAdapter.getTrackFragment().showCancelConfirmDialog("AFTER_BIDING");
        }
    }

    /**
     * Binds the views and installs the toolbar, and quits when the intent carries no order or a
     * blank status. Otherwise it decides whether the order is active, builds the tabs and keeps
     * the bidding panel hidden until onOrderChanged shows it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_order_details);
        ButterKnife.bind(this);
        // getSupportActionBar on the next line depends on this toolbar being set first.
        this.setSupportActionBar(toolbarActionbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MyOrderHistory myOrderHistory = getIntent().getParcelableExtra("CURRENT_ORDER");

        if (myOrderHistory == null || !StringUtils.isNotBlank(myOrderHistory.status)) {

            finish();

        } else {
            fromCheckout = getIntent().getBooleanExtra(EXTRA_FROM_CHECKOUT, false);
            chatPushEnabled = getIntent().getBooleanExtra("order_chat_push", false);
            fromHistory = getIntent().getBooleanExtra(EXTRA_IS_FROM_HISTORY, false);
            String status = myOrderHistory.status;
            // Publishes the parent order number on the shared tracker; onDestroy clears it.
            OrderTracker.getInstance().setParentOrderNo(myOrderHistory.parentOrderNo);
            boolean isOrderActive;

            // The two active sets differ only by CANCELLED, which counts as active only when the
            // screen was not opened from history. Matching is exact and case-sensitive, unlike the
            // ignoring-case checks elsewhere. Example: "CANCELLED" from checkout is active but
            // from history is inactive; NOTDELIVERED and NOTPICKEDUP are inactive either way.
            if (fromHistory ? (OrderStates.ACCEPTED.name().equals(status) || OrderStates.NOTDISPATCHED.name().equals(status) ||
                    OrderStates.ALLOCATIONSTARTED.name().equals(status) || OrderStates.PICKEDUP.name().equals(status) ||
                    OrderStates.ARRIVEDATPICKUP.name().equals(status) || OrderStates.NOTALLOCATED.name().equals(status) ||
                    OrderStates.ARRIVEDDESTINATION.name().equals(status) || OrderStates.DELIVERED.name().equals(status)) :
                    (OrderStates.ACCEPTED.name().equals(status) || OrderStates.NOTDISPATCHED.name().equals(status) ||
                            OrderStates.CANCELLED.name().equals(status) || OrderStates.ALLOCATIONSTARTED.name().equals(status) ||
                            OrderStates.PICKEDUP.name().equals(status) || OrderStates.ARRIVEDATPICKUP.name().equals(status) ||
                            OrderStates.NOTALLOCATED.name().equals(status) || OrderStates.ARRIVEDDESTINATION.name().equals(status) ||
                            OrderStates.DELIVERED.name().equals(status))) {
                isOrderActive = true;
            } else {
                isOrderActive = false;
            }

            pagerAdapter = new OrderDetailsPagerAdapter(getSupportFragmentManager(), myOrderHistory, isOrderActive, getApplicationContext(), chatPushEnabled);

            // The layout must host an OrderBiddingFragment with this id, otherwise hideRootView
            // fails on null.
            biddingFragment = (OrderBiddingFragment) getSupportFragmentManager().findFragmentById(R.id.fr_order_bidding);
            biddingFragment.hideRootView();
            pager.setAdapter(pagerAdapter);

            // Every branch selects page 0.
            if (fromCheckout) {
                if (isOrderActive) {
                    pager.setCurrentItem(0);
                } else {
                    pager.setCurrentItem(0);
                }
            } else {
                pager.setCurrentItem(0);
            }
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {

                }
            });
            // Runs after setAdapter so the tabs are built from the adapter's pages.
            tabLayout.setupWithViewPager(pager);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the parent order number that onCreate or onResume set.
        OrderTracker.getInstance().setParentOrderNo(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow runs the same back logic, so a history caller still gets its result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Uses the latest update. Before any update arrives, the value onCreate stored is kept.
        if (orderDelivery != null) {
            OrderTracker.getInstance().setParentOrderNo(orderDelivery.getParentOrderNo());
        }
    }
}
