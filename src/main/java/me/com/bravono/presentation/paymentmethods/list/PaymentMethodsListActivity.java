/*
 * Lists the user's saved cards and lets them add one, delete one or pick a favorite, acting as the
 * PaymentMethodsView for PaymentMethodsPresenterImpl. onCreate only builds and starts the
 * presenter; the layout is set up in initViews, which has to run before showCards or any other
 * method that touches mLvCardRecords. A long press opens a confirmation dialog that asks the
 * presenter to delete the card. Favorite taps from CreditCardAdapter go to presenter.setFavorite
 * and come back through updateFavorites. Adding a card opens AddPaymentMethodActivity and reloads
 * the list only when it returns RESULT_OK.
 */
package me.com.bravono.presentation.paymentmethods.list;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.utils.LoadCardsTask;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.presentation.location.LocationCheckDialog;
import me.com.bravono.presentation.checkout.visa.VisaCheckoutFragment;
import me.com.bravono.presentation.paymentmethods.addcreditcard.AddPaymentMethodActivity;
import me.com.bravono.presentation.paymentmethods.list.presenter.PaymentMethodsPresenterImpl;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.dialogs.SuccessDialogFragment;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;

@Deprecated
public class PaymentMethodsListActivity extends BaseActivity
        implements
        CreditCardAdapter.FavoriteListener,
        SuccessDialogFragment.SuccessDialogListener,
        PaymentMethodsContract.PaymentMethodsView,
        VisaCheckoutFragment.VisaCheckoutListener {

    /**
     * Request code that identifies AddPaymentMethodActivity's result in onActivityResult.
     */
    private static final int REQUEST_ADD_CARD = 1001;

    @BindView(R.id.lv_list) ListView mLvCardRecords;

    private Dialog progressDialog;
    private VisaCheckoutFragment visaCheckoutFragment;
    private PaymentMethodsContract.PaymentMethodsPresenter presenter;
    private CreditCardAdapter adapter;

    @OnClick(R.id.bt_add_credit_card)
    void onAddCreditButtonClick() {
        Intent intent = new Intent(this, AddPaymentMethodActivity.class);
        intent.putExtra("me.com.bravono.extra.DISPLAY_VISA_CHECKOUT", false);
        startActivityForResult(intent, REQUEST_ADD_CARD);
    }

    /**
     * The dialog arguments are ignored; removing the row from the list is left to the presenter.
     */
    private void deleteCard(CreditCardRecord item, DialogInterface dialog, int which) {
        presenter.deleteCard(item);
    }

    private boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showDeleteDialog(position);
        // Returning true consumes the long press, so the list does not also treat it as a normal
        // click.
        return true;
    }

    private void showDeleteDialog(int position) {
        // The record is read when the dialog is built, so confirming deletes that record even if
        // the list changes while the dialog is open.
        CreditCardRecord item = adapter.getItem(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Light_Dialog);
        builder.setTitle(getString(R.string.dialog_attention));
        builder.setMessage(getString(R.string.dialog_cards_info));
        builder.setPositiveButton(getString(R.string.dialog_yes_please), (dialog, which) -> deleteCard(item, dialog, which));
        // With a null listener, the negative button only dismisses the dialog.
        builder.setNegativeButton(getString(R.string.dialog_no_thanks), null);
        builder.show();
    }

    /**
     * Does nothing before showCards has created the adapter; clear followed by addAll replaces the
     * contents, and ArrayAdapter notifies the list of the change.
     */
    private void refreshCards(List cards) {
        if (adapter != null) {
            adapter.clear();
            adapter.addAll(cards);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Visa Checkout results are forwarded to the embedded fragment
        if (requestCode == 10102) {
            // The fragment is the one last created by showVisaCheckout; super.onActivityResult is
            // not called, so this explicit call is its only route to the result.
            visaCheckoutFragment.onActivityResult(requestCode, resultCode, data);
        }
        // A cancelled or failed add leaves the list unchanged.
        if (requestCode == REQUEST_ADD_CARD && resultCode == RESULT_OK){
            presenter.reloadCards();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here; the view setup arrives later through the initViews callback.
        presenter = new PaymentMethodsPresenterImpl(this, new PaymentMethodsInteractor());
        presenter.start();
    }

    @Override
    public void showLocationDialog() {
        LatLng location = LocationTrackingService.getLastKnownLatLng();
        // The last known position is encoded as a geohash string, which is what
        // LocationCheckDialog.checkLocation takes.
        String geohash = com.github.davidmoten.geo.GeoHash.encodeHash(location.latitude, location.longitude);
        LocationCheckDialog.checkLocation(getSupportFragmentManager(), geohash, new LocationCheckDialog.LocationCheckListener() {
            @Override
            public void onLocationAvailable() {
                // Runs the presenter's start sequence again now that a location is available.
                presenter.start();
            }

            @Override
            public void onLocationUnavailable(boolean isProviderError) {
                // A provider error and a plain failure to get a fix get different messages; both
                // end with the screen closed.
                int message = isProviderError
                        ? R.string.call_taxi_location_provider_error_info
                        : R.string.call_taxi_unable_to_get_location;
                Toast.makeText(PaymentMethodsListActivity.this, message, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    @Override
    public void onAuxResult(int resultCode, Bundle data) {

    }

    @Override
    public void updateFavorites(CreditCardRecord added, CreditCardRecord removed) {
        // ArrayAdapter.getPosition returns -1 for a record not in the list; in that case nothing
        // is updated, not even the removed card.
        int position = adapter.getPosition(added);
        if (position == -1) {
            return;
        }
        // getChildAt indexes only the rows on screen, so the first visible position is subtracted;
        // e.g. item 7 with first visible 5 is child 2. Rows scrolled off screen give null and are
        // left for getView to bind.
        View row = mLvCardRecords.getChildAt(position - mLvCardRecords.getFirstVisiblePosition());
        if (row != null) {
            ImageButton button = (ImageButton) row.findViewById(R.id.bt_favorite);
            adapter.bindFavoriteButton(button, added, true);
        }

        if (removed != null) {
            position = adapter.getPosition(removed);
            if (position == -1) {
                // If the removed card is not in the list, only the added card's button has been
                // refreshed.
                return;
            }
            row = mLvCardRecords.getChildAt(position - mLvCardRecords.getFirstVisiblePosition());
            if (row != null) {
                ImageButton button = (ImageButton) row.findViewById(R.id.bt_favorite);
                adapter.bindFavoriteButton(button, removed, true);
            }
        }
    }

    @Override
    public void onFavoriteRequested(CreditCardRecord item) {
        presenter.setFavorite(item);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void handleSessionError(int errorCode) {
        // Only 403 is handled, as an invalid session: the user is told, sent to login, and this
        // screen closes; any other code is ignored here.
        if (errorCode == 403) {
            Toast.makeText(this, R.string.error_invalid_session, Toast.LENGTH_SHORT).show();
            LoginActivityV2.start(this);
            finish();
        }
    }

    @Override
    public void showMessage(int message) {
        Toast.makeText(this, getString(message), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoading() {
        // Each call creates a new dialog and overwrites the field, so hideLoading dismisses only
        // the most recent one; show and hide calls have to be paired one to one.
        progressDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismiss(progressDialog);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void onLoadingFinished() {
        hideLoading();
    }

    @Override
    public void onCardError(CreditCardRecord recordToAdd, int statusCode) {
        // 403 is handled as in handleSessionError; every other status is reported as a connection
        // error.
        if (statusCode == 403) {
            Toast.makeText(this, R.string.error_invalid_session, Toast.LENGTH_SHORT).show();
            LoginActivityV2.start(this);
            finish();
        } else {
            Toast.makeText(this, R.string.call_taxi_connection_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCardAdded() {
        // Reloads through LoadCardsTask and refreshCards rather than the presenter, then shows the
        // success dialog tagged with its class name.
        new LoadCardsTask(cards -> refreshCards(cards)).execute();
        DialogFragment dialogFragment = SuccessDialogFragment.newInstance(R.drawable.logo_visa_checkout_g, R.string.add_card_visa_checkout_success);
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getName());
    }

    @Override
    public String getScreenName() {
        return "User/PaymentMethods";
    }

    @Override
    public void showVisaCheckout(String apiKey, String merchantId) {
        // replace swaps out any earlier fragment in the container, and the field keeps the latest
        // one for onActivityResult.
        visaCheckoutFragment = VisaCheckoutFragment.newInstance(apiKey, merchantId);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_visa_checkout_container, visaCheckoutFragment);
        ft.commit();
    }

    @Override
    public void trackCardFlag(CreditCardRecord creditCardRecord) {
        // The flag is lowercased before tracking, so values differing only in case are reported
        // the same way.
        AnalyticsTracker.getInstance().trackCardFlag(creditCardRecord.flag.toLowerCase());
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_payment_methods);
        // Binding must follow setContentView because the binding looks up views in the window's
        // decor view.
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The empty view is shown in place of the list whenever the adapter has no items.
        mLvCardRecords.setEmptyView(findViewById(R.id.tv_empty));
        mLvCardRecords.setOnItemLongClickListener((adapterView, view, position, id) ->
                onItemLongClick(adapterView, view, position, id));
    }

    @Override
    public void showCards(List<CreditCardRecord> cards) {
        // Each call replaces the previous adapter. ArrayAdapter keeps this list as its backing
        // store, so refreshCards changes it in place. getView inflates row_credit_card itself, so
        // row_loading does not shape the rows.
        adapter = new CreditCardAdapter(PaymentMethodsListActivity.this, R.layout.row_loading, this, cards);
        mLvCardRecords.setAdapter(adapter);
    }
}
