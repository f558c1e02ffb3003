/*
 * Shows the bids drivers placed on a delivery order and runs a once-per-second poll that drives
 * the countdown, the new-bids button and the hold-to-cancel control. setOrderDelivery or an
 * area-change event calls onAreaLoaded, which stores the area, starts the poll and fills the list.
 * Each tick runs checkBidWindow, which measures the seconds since the order was allocated against
 * the bid and acceptance timers. The hosting activity must implement BiddingListener and receives
 * the acceptance, cancellation, new-bid, expiry and time-over callbacks. The poll stops when
 * bidding time passes, when new bids are requested, and in onDestroy.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.config.checkout.CheckoutConfigProvider;
import me.com.bravono.domain.managers.AreaManager;
import event.AreaChangedEvent;
import me.com.bravono.infrastructure.preferences.AppPreferences2;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.core.DateFormatter;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.models.Area;
import me.com.bravono.orderdelivery.model.OrderBid;
import me.com.bravono.orderdelivery.model.OrderDelivery;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.adapter.OrderBidsAdapter;
import me.com.bravono.infrastructure.service.utils.AppUtils;
import me.com.bravono.presentation.shared.fragment.BaseFragment;
import me.com.bravono.presentation.shared.widgets.HoldToCancelBackgroundLessView;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderBiddingFragment extends BaseFragment implements OrderBidsAdapter.OnBidClickListener, HoldToCancelBackgroundLessView.OnCancelListener {


    /**
     * Callbacks to the hosting activity; onAttach casts the activity to this type, so the activity
     * must implement it.
     */
    public interface BiddingListener {

        void onBidsExpired();

        void onBidAccepted(String orderId, String bidId);

        void onCancelOrder();

        void onRequestNewBids(String orderId);

        /**
         * expired is true only when the acceptance window has also passed; the new-bids button
         * always passes false.
         */
        void onBiddingTimeOver(boolean expired);
    }

    @BindView(R.id.txt_ticker)
    TextView txtTicker;
    @BindView(R.id.rv_bids)
    RecyclerView rvBids;
    @BindView(R.id.btn_new_bids)
    Button btnNewBids;

    private Activity activity;

    private LinearLayoutManager layoutManager;
    private Context context;
    private Dialog loadingDialog;
    private OrderBidsAdapter bidsAdapter;

    private OrderDelivery orderDelivery;
    /**
     * Handle of the once-per-second poll; null means no poll is running, which is the condition
     * onAreaLoaded checks before it starts one.
     */
    private Disposable pollSubscription;
    private View rootView;
    private BiddingListener listener;
    private HoldToCancelBackgroundLessView holdToCancelView;
    /**
     * Last non-null area received; its timestamps anchor the elapsed time and its currency symbol
     * labels the bids.
     */
    private Area area;

    public void showLoading() {
        // Any earlier dialog is dismissed first, so repeated calls leave only one progress dialog
        // showing.
        DialogUtils.dismiss(loadingDialog);
        loadingDialog = ProgressDialogs.create(context, getString(R.string.order_checkout_loading_message));
        loadingDialog.show();
    }

    public void hideLoading() {
        DialogUtils.dismiss(loadingDialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A failed cast becomes an IllegalArgumentException, so a host without BiddingListener
            // fails at attach time rather than on its first callback.
            listener = (BiddingListener) getActivity();
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("The activity must implement the interface.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        context = getActivity();
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_order_bidding, container, false);
        ButterKnife.bind(this, rootView);
        holdToCancelView = rootView.findViewById(R.id.hold_to_cancel);
        // A completed hold on this view is reported through onCancelled.
        holdToCancelView.setLongClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and disposing here stop area events and poll ticks from calling into the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (pollSubscription != null && !pollSubscription.isDisposed()) {
            pollSubscription.dispose();
        }
        pollSubscription = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.btn_new_bids)
    public void onNewBidsClicked(Button btnNewOrder) {

        // The button stays disabled until a later tick runs updateNewBidsButton with enough
        // elapsed time.
        btnNewOrder.setEnabled(false);

        if (listener != null) {
            listener.onRequestNewBids(orderDelivery.getId());
        }

        // Old bids are cleared so none of them can be accepted while new ones are requested.
        if (bidsAdapter != null) {
            bidsAdapter.clear();
        }

        //if there is a subscription active (checking bids) we need to unsubscribe
        if (pollSubscription != null && !pollSubscription.isDisposed()) {
            pollSubscription.dispose();
            pollSubscription = null;
        }

        if (listener != null) {
            // false tells the host that time ended by request, not by expiry.
            listener.onBiddingTimeOver(false);
        }
    }

    private void setHoldToCancelVisible(boolean visible) {
        if (!visible) {
            holdToCancelView.setVisibility(View.GONE);
        } else {
            holdToCancelView.setVisibility(View.VISIBLE);
        }
    }

    private void showBids(ArrayList<OrderBid> bidList, String currencySymbol) {

        // A fresh layout manager and adapter are built on every call, replacing the previous list
        // instead of updating it.
        layoutManager = new LinearLayoutManager(getContext());
        rvBids.setLayoutManager(layoutManager);
        rvBids.setItemAnimator(new DefaultItemAnimator());
        bidsAdapter = new OrderBidsAdapter(context, bidList, this, currencySymbol);
        rvBids.setAdapter(bidsAdapter);
        rvBids.setVisibility(View.VISIBLE);
        // The flag is stored per order id, so the bids-placed event is tracked once per order
        // however often the bids are redrawn.
        if (!AppPreferences2.hasOrderFlag(orderDelivery.getId(), "Bids_Placed")) {
            AnalyticsTracker.getInstance().trackBidsPlaced(orderDelivery.getId());
            AppPreferences2.setOrderFlag(orderDelivery.getId(), "Bids_Placed");
        }
    }

    @Override
    public void onBidClicked(OrderBid selectedBid) {
        // Unless the order, the bid and the listener are all present, the click is ignored and no
        // loading dialog appears.
        if (orderDelivery != null && selectedBid != null && listener != null) {
            showLoading();
            // The bid's driver id is what goes in as the second argument; this method does not
            // dismiss the loading dialog.
            listener.onBidAccepted(orderDelivery.getId(), selectedBid.getDriverId());
            AnalyticsTracker.getInstance().trackBidAccepted(orderDelivery.getId());
        }
    }

    private void checkBidWindow(Area area) {

        boolean tracked = false;
        long bidCreation = orderDelivery.getOrderAllocatedTime();
        // Whole window in seconds, e.g. a 120 s bid timer plus a 60 s acceptance timer gives 180.
        long bidExpire = orderDelivery.getBidTimerSeconds() + orderDelivery.getAcceptanceTimerSeconds();

        // time elapsed since the bid was created, measured against the area's server time
        int currentTime = (int) (AppUtils.INSTANCE.getUptimeSeconds(area.timeStamp, area.timeStampLocal) - bidCreation);
        // Length of the bidding phase; past it the poll stops and the ticker no longer updates.
        long minimumHoldToCancelTime = orderDelivery.getBidTimerSeconds();


        // Trace with timers 120 and 60: elapsed 50 keeps bidding; elapsed 130 stops the poll with
        // onBiddingTimeOver(false); a check made past 180, such as after polling restarts, also
        // calls onBidsExpired and onBiddingTimeOver(true).
        if (currentTime > bidExpire && listener != null) {
            listener.onBidsExpired();
            tracked = true;
        }

        // Hold-to-cancel is hidden only after full expiry.
        if (tracked) {
            postHoldToCancelVisible(false);
        } else {
            postHoldToCancelVisible(true);
        }

        // Effectively final copy, which the lambdas below require.
        final int newCurrentTime = currentTime;
        if (currentTime > minimumHoldToCancelTime) {

            // Disposing from inside the tick ends the interval, so no further checks run until
            // onAreaLoaded starts a new poll.
            if (pollSubscription != null && !pollSubscription.isDisposed()) {
                pollSubscription.dispose();
                pollSubscription = null;
            }

            if (listener != null) {
                listener.onBiddingTimeOver(tracked);
            }

        } else {

            // Flowable.interval emits on RxJava's computation scheduler, so view updates are
            // posted to the UI thread.
            activity.runOnUiThread(() -> updateTicker(newCurrentTime));
        }

        activity.runOnUiThread(() -> updateNewBidsButton(newCurrentTime));
    }

    private void postHoldToCancelVisible(boolean visible) {
        activity.runOnUiThread(() -> setHoldToCancelVisible(visible));
    }

    private void updateTicker(int newCurrentTime) {
        // Math.abs turns elapsed minus the bid timer into seconds left, e.g. elapsed 50 with a 120
        // s timer shows 70.
        txtTicker.setText(DateFormatter.formatCountdown(Math.abs(newCurrentTime - orderDelivery.getBidTimerSeconds()), context));
    }

    private void updateNewBidsButton(int newCurrentTime) {
        // Uses the configured newBidsDelay when settings exist and it is positive, otherwise 60;
        // with no settings, elapsed 59 keeps the button disabled and elapsed 60 enables it.
        int minTime = (CheckoutConfigProvider.getInstance().getBiddingSettings() != null && CheckoutConfigProvider.getInstance().getBiddingSettings().getNewBidsDelay() > 0 ? CheckoutConfigProvider.getInstance().getBiddingSettings().getNewBidsDelay() : 60) ;
        // enable new bids button if time is qualified
        if (newCurrentTime >= minTime) {
            btnNewBids.setEnabled(true);
        } else {
            btnNewBids.setEnabled(false);
        }
    }

    @Subscribe
    public void onEventMainThread(AreaChangedEvent event) {
        // The event's area may be null; onAreaLoaded then keeps the previous area.
        if (event != null) {
            onAreaLoaded(event.area);
        }
    }

    private void onAreaLoaded(Area area) {
        // Only when no area has ever been received is the user warned, and nothing else happens.
        if (area == null && this.area == null) {
            Toast.makeText(context, context.getResources().getString(R.string.error_area_loading),
                    Toast.LENGTH_LONG).show();
        } else {
            if (area != null) {
                this.area = area;
            }
            // The poll keeps the area captured here, so later area events change the currency
            // symbol but not the running countdown's time base.
            final Area pollArea = this.area;

            if (orderDelivery != null) {
                // Starting only when null prevents parallel polls on repeated area events;
                // interval(0, 1) fires its first tick at once.
                if (this.pollSubscription == null) {
                    // An error in a tick is logged and ends the subscription.
                    this.pollSubscription = Flowable.interval(0, 1, TimeUnit.SECONDS).subscribe(aLong -> {
                        onPollTick(pollArea, aLong);
                    }, ErrorLogger::log);
                }

                // Bids are redrawn on every call, even when a poll was already running.
                showBids(orderDelivery.getBids(), this.area.currencySymbol);
            }
        }
    }

    /**
     * The tick count is ignored; each tick derives everything again from the area clock.
     */
    private void onPollTick(Area area, Long aLong) throws Exception {
        this.checkBidWindow(area);
    }

    public void setOrderDelivery(OrderDelivery orderDelivery) {
        // Null is ignored; otherwise the order is kept and the current area from AreaManager
        // starts polling and display.
        if (orderDelivery != null) {
            this.orderDelivery = orderDelivery;
            onAreaLoaded(AreaManager.getInstance().getCurrentArea());
        }
    }

    public void showRootView() {
        // rootView is set in onCreateView, so this and hideRootView need the view to exist.
        rootView.setVisibility(View.VISIBLE);
    }

    public void hideRootView() {
        rootView.setVisibility(View.GONE);
    }

    @Override
    public void onCancelled() {
        if (listener != null) {
            listener.onCancelOrder();
        }
    }
}
