/*
 * Drives the address panel of a ride search screen. The constructor binds the panel's views
 * through ButterKnife and routes taps on the panel, the location button, the select-address button
 * and the pickup row to a RideSearchListener. The public show methods then switch the panel
 * between a drop-off hint, a searching message, a single address, and a pickup plus drop-off view.
 * They share the same TextViews, so whichever show method ran last decides what is visible. Only
 * showAddress posts its work to the UI thread; the others change views on the calling thread.
 */
package me.com.bravono.ridehailing.managers;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.com.bravono.R;
import me.com.bravono.models.Address;

public class RideSearchAddressLayoutManager {

    @BindView(R.id.btn_search_current_location) ImageButton mBtnMyLocation;
    @BindView(R.id.btn_select_address) ImageButton mBtnSelectAddress;
    @BindView(R.id.tv_address_line_1) TextView mTvAddressLine1;
    @BindView(R.id.tv_address_line_2) TextView mTvAddressLine2;
    @BindView(R.id.tv_message) TextView mTvMessage;
    @BindView(R.id.tv_hint) TextView mTvHint;
    @BindView(R.id.group_pickup) Group mGroupPickup;
    @BindView(R.id.tv_pickup_address_line_1) TextView mTvPickupAddressLine1;
    @BindView(R.id.tv_pickup_address_line_2) TextView mTvPickupAddressLine2;
    @BindView(R.id.view_pickup_clickable_row) View mClickableFrom;

    private RideSearchListener listener;

    public RideSearchAddressLayoutManager(View addressLayout, RideSearchListener listener) {
        this.listener = listener;
        ButterKnife.bind(this, addressLayout);
        addressLayout.setOnClickListener(this::onRootClicked);
        mBtnMyLocation.setOnClickListener(this::onMyLocationClicked);
        mBtnSelectAddress.setOnClickListener(this::onSelectAddressClicked);
        mClickableFrom.setOnClickListener(this::onPickupRowClicked);
    }

    /**
     * Empties both address lines but leaves their visibility as it was.
     */
    private void clearAddressLines() {
        mTvAddressLine1.setText("");
        mTvAddressLine2.setText("");
    }

    private void onRootClicked(View v) {
        listener.onAddressClick();
    }

    private void onMyLocationClicked(View v) {
        listener.onMyLocationButtonClick();
    }

    private void onSelectAddressClicked(View v) {
        listener.onAddressClick();
    }

    private void onPickupRowClicked(View v) {
        listener.onPickupClick();
    }

    /**
     * Replaces any address or message with the drop-off hint; the address lines are emptied rather
     * than hidden.
     */
    public void showAddressHint() {
        clearAddressLines();
        mTvMessage.setVisibility(View.GONE);
        mTvHint.setText(R.string.add_drop_off_hint);
        mTvHint.setVisibility(View.VISIBLE);
    }

    public boolean isMessageVisible(){
        return mTvMessage.getVisibility() == View.VISIBLE;
    }

    /**
     * The null check runs inside the posted Runnable, so a null address leaves the panel exactly
     * as it was.
     */
    public void showAddress(Activity activity, final Address address) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (address == null) {
                    return;
                }
                mTvAddressLine1.setVisibility(View.VISIBLE);
                mTvAddressLine2.setVisibility(View.VISIBLE);
                mTvMessage.setVisibility(View.GONE);
                mTvHint.setVisibility(View.GONE);
                mTvAddressLine1.setText(address.getDisplayName());
                mTvAddressLine2.setText(address.getLocalityLabel());
            }
        });
    }

    /**
     * pickup is dereferenced at once, so it must not be null. A null dropoff falls back to the
     * hint, while a real one fills the main address lines.
     */
    public void showPickupAndDestination(Address pickup, Address dropoff) {
        // INVISIBLE keeps the location button's layout space, whereas the pickup group below
        // switches between VISIBLE and GONE.
        mBtnMyLocation.setVisibility(View.INVISIBLE);
        mBtnSelectAddress.setVisibility(View.VISIBLE);
        mGroupPickup.setVisibility(View.VISIBLE);
        mTvPickupAddressLine1.setText(pickup.getDisplayName());
        mTvPickupAddressLine2.setText(pickup.getLocalityLabel());
        if (dropoff == null) {
            showAddressHint();
        } else {
            mTvAddressLine1.setText(dropoff.getDisplayName());
            mTvAddressLine2.setText(dropoff.getLocalityLabel());
        }
    }

    /**
     * Reverses the button and pickup-group changes made by showPickupAndDestination, without
     * touching any address text.
     */
    public void showCurrentLocationMode() {
        mBtnMyLocation.setVisibility(View.VISIBLE);
        mBtnSelectAddress.setVisibility(View.INVISIBLE);
        mGroupPickup.setVisibility(View.GONE);
    }

    /**
     * Sets only the message text. Whether that text shows depends on an earlier call, such as
     * showSearching, having made the message visible.
     */
    public void showMessage(String message) {
        clearAddressLines();
        mTvMessage.setText(message);
    }

    /**
     * Address lines become INVISIBLE rather than GONE, so they keep their space while the
     * searching text shows.
     */
    public void showSearching() {
        clearAddressLines();
        mTvAddressLine1.setVisibility(View.INVISIBLE);
        mTvAddressLine2.setVisibility(View.INVISIBLE);
        mTvMessage.setVisibility(View.VISIBLE);
        mTvHint.setVisibility(View.GONE);
        mTvMessage.setText(R.string.call_taxi_searching);
    }

    /**
     * Implemented by the panel's owner. Both the panel tap and the select-address tap call
     * onAddressClick.
     */
    public interface RideSearchListener {
        void onAddressClick();
        void onPickupClick();
        void onMyLocationButtonClick();
    }
}
