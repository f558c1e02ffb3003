/*
 * Drives ride cancellation from a hold-to-cancel control. A long press only notifies the listener.
 * checkCancellationFine, called with a reason id, decides whether a fine dialog must come before
 * cancelling, and accepting the fine leads to a cancel request that may charge. sendCancelRequest
 * shows a progress dialog and asks the ride manager to cancel. The outcome arrives as a
 * CancelRequestResultEvent on the event bus, which this fragment listens to between onAttach and
 * onDetach: on success it stores the cancelled ride id, opens the reason screen once and notifies
 * the listener; on failure it re-enables the hold control.
 */
package me.com.bravono.presentation.ride.request.cancel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.cancellation.CancellationFineCalculator;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.bus.events.CancelRequestResultEvent;
import me.com.bravono.bus.events.HoldEnabledEvent;
import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.managers.RideManager;
import me.com.bravono.infrastructure.preferences.AppPreferences2;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.models.Area;
import me.com.bravono.models.Customer;
import me.com.bravono.models.RideRequest;
import me.com.bravono.models.TaxiPosition;
import me.com.bravono.presentation.shared.fragment.BaseFragment;
import me.com.bravono.presentation.shared.dialogs.FineDialogFragment;
import me.com.bravono.presentation.shared.widgets.HoldToCancelView;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class CancellationFragment extends BaseFragment implements FineDialogFragment.FineDialogListener {
    private HoldToCancelView holdToCancelView;
    private Activity hostActivity;
    private String cancelRequestId;
    private Dialog progressDialog;
    private boolean fromDashboard;
    private CancellationListener cancellationListener;
    private TextView fineView;

    public CancellationFragment() {
    }

    private void showCancellationFine(Area currentArea) {
        // Formats the fine with at least two decimals in the default locale. For example, symbol $
        // and amount 12.5 in an English locale give "$ 12.50".
        NumberFormat nf = DecimalFormat.getInstance(Locale.getDefault());
        nf.setMinimumFractionDigits(2);
        this.showFineDialog((currentArea.currencySymbol + " " + nf.format(currentArea.cancellationFineConfig.fineAmount)).trim());
    }

    private void onHoldToCancelLongPress() {
        if (this.cancellationListener != null) {
            this.cancellationListener.onCancelHoldConfirmed();
        }

    }

    private void showFineDialog(@SuppressWarnings("unused") String displayableFineValue) {
        // The dialog is only added while the fragment is attached, because it needs the fragment
        // manager. commitAllowingStateLoss lets the transaction go through even after the host has
        // saved its state.
        if (this.getActivity() != null && this.isAdded()) {
            FineDialogFragment fragment = FineDialogFragment.newInstance(this);
            FragmentManager fragmentManager = this.getFragmentManager();
            FragmentTransaction ftx = fragmentManager.beginTransaction();
            ftx.add(fragment, (String)null);
            ftx.commitAllowingStateLoss();
        }

    }

    @Override
    public void onFineAccepted() {
        AppPreferences2.setTravelledDistance(0.0F);
        // Whether to charge is read from the area's config when the fine is accepted. When
        // charging, an app-wide flag is also set.
        boolean isToCharge = AreaManager.getInstance().getCurrentArea().cancellationFineConfig.enabled;
        if (isToCharge) {
            EasyApp.getInstance().setChargeCancellationFine(true);
        }

        this.sendCancelRequest(isToCharge);
    }

    @Override
    public void onFineDialogClosed() {
    }

    @Override
    public void onFineDeclined() {
    }

    public void sendCancelRequest(boolean isToCharge) {
        AppPreferences2.setTravelledDistance(0.0F);
        // The progress dialog needs an attached activity, but the cancel goes out even when the
        // fragment is detached.
        if (this.isAdded()) {
            this.progressDialog = ProgressDialogs.create(this.getActivity(), this.getString(R.string.search_taxi_progress_cancel_request), false);
            this.progressDialog.show();
        }

        this.app.rideManager.cancelRide(true, isToCharge);
        RideRequest rideRequest = this.app.rideManager.getCurrentRequest();
        // The ride id is kept so the success event handler can store it as the cancelled ride.
        this.cancelRequestId = rideRequest.rideId;
        Customer customer = SessionManager.getInstance().getCustomer();
        String area = AreaManager.getInstance().getCurrentAreaCode();
        AnalyticsTracker.getInstance().trackRideCancelled(rideRequest, area, customer.id);
    }

    public void checkCancellationFine(int reasonId) {
        Area area = AreaManager.getInstance().getCurrentArea();
        // A stored request time of 0 is treated as unknown, and then no fine is considered. This
        // line needs a current request to exist.
        long init = AppPreferences2.getRideRequestTime(this.app.rideManager.getCurrentRequest().rideId);
        if (init != 0L && area != null && area.cancellationFineConfig.enabled) {
            float baseDistance = AppPreferences2.getTravelledDistance();
            // Elapsed time is the server-adjusted current time minus the stored request time,
            // narrowed to int.
            int timeLapse = (int)(CurrencyFormatter.getServerTime(area.timeStamp, area.timeStampLocal) - init);
            CancellationFineCalculator calculator = new CancellationFineCalculator(area.cancellationFineConfig, baseDistance, reasonId, timeLapse);
            TaxiPosition taxiPosition = this.app.rideManager.taxiPosition;
            // Two cases can carry a fine: the taxi has arrived and the arrival grace is exceeded,
            // or the ride is still waiting for the taxi and the grace before arrival is exceeded.
            // Either case shows the fine dialog and returns without cancelling, which leaves the
            // cancel to onFineAccepted. Every other case cancels without charge.
            if (taxiPosition != null && taxiPosition.arrived && calculator.isArrivalGraceExceeded()) {
                this.showCancellationFine(area);
                return;
            }
            if (this.app.rideManager.getState() == RideManager.RideState.WAITING_TAXI && calculator.isBeforeArrivalGraceExceeded()) {
                this.showCancellationFine(area);
                return;
            }
            this.sendCancelRequest(false);
        } else {
            this.sendCancelRequest(false);
        }

    }

    public void setListener(CancellationListener listener) {
        this.cancellationListener = listener;
    }

    public void setHoldToCancelVisible(boolean isVisible) {
        // The enabled state follows visibility, so a hidden control cannot be triggered. This
        // needs onCreateView to have run.
        this.holdToCancelView.setEnabled(isVisible);
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        this.holdToCancelView.setVisibility(visibility);
    }

    /** Shows the fine the rider would pay for cancelling now, in the area's currency. */
    public void setFine(int fine) {
        Area area = AreaManager.getInstance().getCurrentArea();
        if (this.fineView != null) {
            // With no current area, a null symbol is passed to the formatter.
            this.fineView.setText(CurrencyFormatter.format((double) fine, area != null ? area.currencySymbol : null));
        }
        this.setFineVisible(true);
    }

    public void setFineVisible(boolean isVisible) {
        if (this.fineView != null) {
            this.fineView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setFromDashboard(boolean fromDashboard) {
        this.fromDashboard = fromDashboard;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity. It is kept for building the reason screen intent.
        this.hostActivity = (Activity)context;
        // Registration here is paired with unregister in onDetach; EventBus throws if the same
        // object is registered twice.
        EventBus.getDefault().register(this);
    }

    public android.view.View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        View view = inflator.inflate(R.layout.fragment_search_taxi_cancel, container, false);
        this.holdToCancelView = (HoldToCancelView)view.findViewById(R.id.hold_to_cancel);
        this.holdToCancelView.setLongClickListener(this::onHoldToCancelLongPress);
        this.fineView = (TextView)view.findViewById(R.id.tv_cancellation_fine);
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog still showing when the fragment goes away.
        DialogUtils.dismiss(this.progressDialog);
    }

    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(HoldEnabledEvent event) {
        // Lets the rider hold to cancel again once another part of the app allows it.
        this.holdToCancelView.setEnabled(true);
    }

    @Subscribe
    public void onEventMainThread(CancelRequestResultEvent event) {
        if (event.isSuccessful()) {
            AppPreferences2.setCancelledRideId(this.cancelRequestId);
            // The shared static flag stops a second reason screen from opening while one is still
            // alive. CancelReasonActivity clears it in onDestroy.
            if (!CancelReasonActivity.reasonScreenOpen) {
                CancelReasonActivity.reasonScreenOpen = true;
                Intent intent = new Intent();
                if (this.fromDashboard) {
                    // Same key as CancelReasonActivity.EXTRA_IS_FROM_DASHBOARD, which that screen
                    // reads to decide where to go after the reason is sent.
                    intent.putExtra("me.com.bravono.extra.IS_FROM_DASHBOARD", true);
                }

                intent.setClass(this.hostActivity, CancelReasonActivity.class);
                this.startActivity(intent);
            }

            if (this.cancellationListener != null) {
                this.cancellationListener.onCancelRequestSucceeded();
            }
        } else {
            // On failure the progress dialog closes and the hold control is enabled again so the
            // rider can retry.
            DialogUtils.dismiss(this.progressDialog);
            Toast.makeText(this.app, R.string.search_taxi_error_cancel_request, Toast.LENGTH_LONG).show();
            this.holdToCancelView.setEnabled(true);
        }

    }

    /**
     * Callbacks to the host. The first runs when the hold completes. The second runs after a
     * successful cancel result, once the reason screen has been started if none was open.
     */
    public interface CancellationListener {
        void onCancelHoldConfirmed();

        void onCancelRequestSucceeded();
    }
}
