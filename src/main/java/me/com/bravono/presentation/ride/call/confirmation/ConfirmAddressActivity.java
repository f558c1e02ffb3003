/*
 * Lets a customer confirm a ride before it is requested: pickup and destination, service, payment,
 * voucher, tip and a pickup reference. The activity is a thin view over ConfirmAddressPresenter.
 * It hands the presenter the ride request from RideRequestHolder and an area, then reacts to
 * presenter calls through the ConfirmAddressView.Callbacks methods. Child screens opened with
 * startActivityForResult report back through onActivityResult, which forwards their results to the
 * presenter. The embedded ServiceFilterViewPagerFragment reports service choices through the
 * filter callbacks. The presenter's ride request is the shared state that most methods read or
 * change.
 */
package me.com.bravono.presentation.ride.call.confirmation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.com.bravono.R;
import me.com.bravono.application.EasyApp;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.data.services.icons.CarMarkerIconCache;
import me.com.bravono.internal.ride.RideRequestHolder;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.domain.ride.model.Service;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.infrastructure.service.utils.core.JsonUtils2;
import me.com.bravono.infrastructure.service.utils.core.KeyboardUtils;
import me.com.bravono.infrastructure.service.utils.core.DebugLog;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Address;
import me.com.bravono.models.Area;
import me.com.bravono.models.AroundCar;
import me.com.bravono.models.Driver;
import me.com.bravono.models.FareEstimate;
import me.com.bravono.models.Filter;
import me.com.bravono.models.FilterValue;
import me.com.bravono.models.Filters;
import me.com.bravono.models.PaymentMethod;
import me.com.bravono.models.Place;
import me.com.bravono.models.RideRequest;
import me.com.bravono.models.ServiceFilter;
import me.com.bravono.presentation.account.wallet.MyWalletActivity;
import me.com.bravono.presentation.home.HomeActivity;
import me.com.bravono.presentation.location.LocationCheckDialog;
import me.com.bravono.presentation.paymentmethods.addcreditcard.AddPaymentMethodActivity;
import me.com.bravono.presentation.ride.call.address.SelectAddressActivity;
import me.com.bravono.presentation.ride.call.connect.WaitingDriverAcceptActivity;
import me.com.bravono.presentation.ride.call.corporate.ConfirmCorporateRideActivity;
import me.com.bravono.presentation.ride.call.payment.PaymentAndPromotionsActivity;
import me.com.bravono.presentation.ride.call.service.ServiceFilterCallbacks;
import me.com.bravono.presentation.ride.call.service.ServiceFilterViewPagerFragment;
import me.com.bravono.presentation.ride.dto.ServiceDTO;
import me.com.bravono.presentation.ride.request.RideActivity;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.dialogs.AlertDialogFragment;
import me.com.bravono.presentation.shared.dialogs.ConfirmAddressDialog;
import me.com.bravono.presentation.shared.dialogs.ErrorDialog;
import me.com.bravono.presentation.shared.dialogs.InfoDialog;
import me.com.bravono.presentation.shared.dialogs.PreAuthDialogHost;
import me.com.bravono.presentation.shared.dialogs.SameLocationDialog;
import me.com.bravono.presentation.shared.widgets.CircleTransform;
import me.com.bravono.presentation.shared.widgets.SearchAddressLayout;
import me.com.bravono.presentation.shared.widgets.TipView;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;
import me.com.bravono.v2.ui.ride.managers.RideHailingDataManagerV2;

/**
 * Screen where the customer confirms the pickup address, service and payment
 * before requesting a ride.
 */
@Deprecated
public class ConfirmAddressActivity extends BaseActivity implements ConfirmAddressView.Callbacks,
                                                                    ServiceFilterViewPagerFragment.FilterCallback,
                                                                    ServiceFilterCallbacks.Listener,
                                                                    ConfirmAddressDialog.InputDialogListener,
                                                                    SearchAddressLayout.SearchAddressListener,
                                                                    FareEstimateDialog.FareEstimateListener,
                                                                    AddressIncompleteDialog.AddressIncompleteListener,
                                                                    ErrorDialog.ErrorDialogListener,
                                                                    AlertDialogFragment.AlertListener,
                                                                    PreAuthDialogHost.PreAuthListener,
                                                                    SameLocationDialog.SameLocationListener {

    private static final int REQUEST_CODE_UNUSED = 101;
    /**
     * Request code for SetupFiltersListActivity; its result only replaces the filters of the
     * current ride request.
     */
    private static final int REQUEST_CODE_SERVICE_FILTERS = 2;
    /**
     * Request code for AddPaymentMethodActivity; on success only the payment and voucher labels
     * are refreshed from the ride request.
     */
    private static final int REQUEST_CODE_ADD_PAYMENT = 3;
    /**
     * Request code used by onAddDestination; results under this code are routed to
     * handlePickupResult.
     */
    private static final int REQUEST_CODE_SELECT_ADDRESS = 1001;
    /**
     * Results under this code are routed to handleDestinationResult, which passes the edited place
     * or address to the presenter.
     */
    private static final int REQUEST_CODE_EDIT_ADDRESS = 1002;
    /**
     * Request code for PaymentAndPromotionsActivity; its returned ride request is applied on both
     * RESULT_OK and RESULT_CANCELED.
     */
    private static final int REQUEST_CODE_PAYMENT = 5;

    /**
     * Key for the ride request in saved state and in the payment screen's result intent;
     * startPaymentAndPromotionsActivity writes the same literal when opening that screen.
     */
    private static final String KEY_RIDE_REQUEST = "ride_request";
    /**
     * Saved-state key for the tip value; restoreTip reads it back into tipAmount.
     */
    private static final String KEY_TIP = "tip";

    /**
     * When true in the launching intent, startPaymentAndPromotionsActivity runs once location is
     * confirmed available.
     */
    public static final String EXTRA_OPEN_PAYMENT_AND_PROMOTIONS = "me.com.bravono.extra.OPEN_PAYMENT_AND_PROMOTIONS";
    /**
     * When true, loadServiceFilters puts the current ride request into the intent so the filter
     * fragment opens in edit mode.
     */
    public static final String EXTRA_IS_FILTER_EDIT = "me.com.bravono.extra.IS_FILTER_EDIT";
    public static final String EXTRA_RIDE_REQUEST = "me.com.bravono.extra.RIDE_REQUEST";
    /**
     * Optional Serializable Area extra; getArea falls back to AreaManager's current area when it
     * is absent.
     */
    public static final String EXTRA_AREA = "me.com.bravono.extra.AREA";

    /**
     * Sentinel for tipAmount meaning no tip was restored, so showTipView uses the area's default
     * tip.
     */
    private static final int NO_POSITION = -1;

    /**
     * Restored from the FragmentManager under the tag "ServiceFilterViewPagerFragment" after
     * recreation, otherwise created fresh. The same tag is used when saving and when adding it in
     * loadServiceFilters, so all three must stay in step.
     */
    private ServiceFilterViewPagerFragment serviceFilterFragment;
    /**
     * Copied from the presenter in updateAddressFields. It decides whether tapping the pickup
     * opens the confirm dialog or only shows a hint toast.
     */
    private boolean addressVerified;

    private ConfirmAddressPresenter presenter;

    /**
     * Kept from onCreate so restoreTip can read the tip later, when the presenter asks for it; it
     * is null on a first start.
     */
    private Bundle savedState;
    /**
     * Holds a restored tip, or NO_POSITION until restoreTip runs with saved state.
     */
    private int tipAmount = NO_POSITION;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.confirm_reference_edit_text) EditText mReferenceEditText;
    @BindView(R.id.tip_view) TipView mTipView;
    @BindView(R.id.confirm_payment_name) TextView mViewPaymentLabel;
    @BindView(R.id.confirm_voucher_name) TextView mVoucherLabel;
    @BindView(R.id.search) SearchAddressLayout mSearchAddressLayout;
    @BindView(R.id.confirm_request_button) LinearLayout mConfirRequestButtonView;
    @BindView(R.id.confirm_car_type_name) TextView mCarOption;
    @BindView(R.id.confirm_driver_container) RelativeLayout mDriverContainer;
    @BindView(R.id.confirm_driver_car_model) TextView mDriverCarModel;
    @BindView(R.id.confirm_driver_car_plate) TextView mDriverCarPlate;
    @BindView(R.id.confirm_driver_image) ImageView mDriverImage;
    @BindView(R.id.confirm_driver_name) TextView mDriverName;
    @BindView(R.id.confirm_driver_rating) TextView mDriverRating;

    /**
     * Latest fare or price dialog, kept so dismissDialogs can close it; each new one replaces the
     * reference.
     */
    private FareEstimateDialog activeDialog;

    /**
     * ButterKnife.bind must run before setupToolbar, because the toolbar field is bound there. The
     * presenter gets its ride request and area before load, which needs both. On a first start a
     * new filter fragment is created and presenter.onFirstCreate runs. After recreation the
     * fragment instance comes back from saved state instead. An invalid ride request finishes the
     * activity, but finish does not return, so the tracking calls and the same-location check
     * still run.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confirm_address);
        ButterKnife.bind(this);
        setupToolbar();

        savedState = savedInstanceState;

        RideRequest newRequest = RideRequestHolder.getInstance().getRideRequest();

        presenter = new ConfirmAddressPresenter(this, new ConfirmAddressDependencies());
        presenter.setRideRequest(newRequest);
        presenter.setArea(getArea());

        if (savedInstanceState != null) {
            serviceFilterFragment = (ServiceFilterViewPagerFragment) getSupportFragmentManager()
                .getFragment(savedInstanceState, "ServiceFilterViewPagerFragment");
        } else {
            serviceFilterFragment = new ServiceFilterViewPagerFragment();
            presenter.onFirstCreate();
        }
        if (presenter.hasValidRideRequest()) {
            presenter.load();
        } else {
            finish();
        }

        // Both confirmation events are tracked on every creation, including recreation after a
        // configuration change.
        AnalyticsTracker.getInstance().trackConfirmationStarted();
        AnalyticsTracker.getInstance().trackConfirmationShown();

        // The same-location dialog needs a destination and both address objects. Otherwise reading
        // their coordinates would dereference null.
        if (newRequest != null && newRequest.hasDestination() && newRequest.pickupAddress != null && newRequest.destinationAddress != null) {
            showSamePickupDestinationDialog(new LatLng(newRequest.pickupAddress.latitude, newRequest.pickupAddress.longitude), new LatLng(
                newRequest.destinationAddress.latitude, newRequest.destinationAddress.longitude));
        }
    }

    /**
     * Paired with the started event in onCreate; this runs on every destruction, including
     * configuration changes.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        AnalyticsTracker.getInstance().trackConfirmationClosed();
    }

    /**
     * Saves the ride request, the tip currently shown and a reference to the filter fragment.
     * onCreate reads the fragment back under the same tag, and restoreTip reads the tip.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_RIDE_REQUEST, presenter.getRideRequest());
        outState.putInt(KEY_TIP, mTipView.getValue());
        getSupportFragmentManager().putFragment(outState, "ServiceFilterViewPagerFragment", serviceFilterFragment);
    }

    @Override protected void onResume() {
        super.onResume();
        // Checked on every resume, so a pending tracking flag clears as soon as an area becomes
        // known.
        clearPendingFlag();
    }

    /**
     * The confirm dialog is offered only for a verified pickup and shows its first address line.
     * Unverified pickups just get a toast telling the user to change it on the map.
     */
    @Override public void onPickupAddressClicked() {
        if (addressVerified) {
            ConfirmAddressDialog dlg = ConfirmAddressDialog.newInstance(getString(
                R.string.confirm_address_dialog), mSearchAddressLayout.getPickupAddressLine1());
            dlg.show(getSupportFragmentManager());
        } else {
            Toast.makeText(this, getString(R.string.alter_address_click_map), Toast.LENGTH_LONG).show();
        }
    }

    @Override public void onDestinationClicked() {
        onAddDestination();
    }

    /**
     * The presenter's ride request and the search layout are both cleared, so the shown
     * destination and the request stay in step.
     */
    @Override public void onClearDestination(SearchAddressLayout searchAddressLayout) {
        presenter.clearDestination();
        searchAddressLayout.clearDestination();
        AnalyticsTracker.getInstance().trackDestinationCleared();
    }

    /**
     * Only results with RESULT_OK are acted on, with one exception: a cancelled payment screen
     * that still returns a ride request.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_ADDRESS:
                    handlePickupResult(data);
                    break;
                case REQUEST_CODE_EDIT_ADDRESS:
                    handleDestinationResult(data);
                    break;
                case REQUEST_CODE_SERVICE_FILTERS:
                    // Only the filters are copied from the returned request, so the rest of the
                    // current request (addresses, payment) is kept. The car option row is then
                    // refreshed for driver or no driver.
                    if (data.hasExtra(ConfirmAddressActivity.EXTRA_RIDE_REQUEST)) {
                        RideRequest rideRequest = data.getParcelableExtra(ConfirmAddressActivity.EXTRA_RIDE_REQUEST);
                        presenter.getRideRequest().setFilters(rideRequest.getFilters());
                        updateCarOptionVisibility(presenter.getRideRequest().hasDriver());
                    }
                    break;
                case REQUEST_CODE_PAYMENT:
                    if (data.hasExtra(KEY_RIDE_REQUEST)) {
                        RideRequest rideRequest = data.getParcelableExtra(KEY_RIDE_REQUEST);
                        presenter.updateRideRequest(rideRequest);
                    }
                    break;
                case REQUEST_CODE_ADD_PAYMENT:
                    // The add-payment screen returns no data. The label is re-read from the
                    // current ride request's paymentDisplayName.
                    updatePaymentLabel(presenter.getRideRequest().paymentDisplayName);
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == REQUEST_CODE_PAYMENT) {
            // stay in the payment screen on back_pressed
            if (data != null) {
                if (data.hasExtra(KEY_RIDE_REQUEST)) {
                    RideRequest rideRequest = data.getParcelableExtra(KEY_RIDE_REQUEST);
                    presenter.updateRideRequest(rideRequest);
                }
            }
        }
    }

    /**
     * Does nothing until the fragment has a selected service, because the service DTO extra is
     * built from it. The payment screen gets the ride request, the full filter list and the
     * selected service wrapped with Parceler.
     */
    @OnClick(R.id.confirm_payment_container) void startPaymentAndPromotionsActivity() {
        if (serviceFilterFragment.getSelectedFilter() != null) {
            Intent intent = new Intent(this, PaymentAndPromotionsActivity.class);
            intent.putExtra("ride_request", presenter.getRideRequest());
            intent.putExtra("me.com.bravono.extra.SERVICE_FILTER_LIST", serviceFilterFragment.getServiceFilters());
            intent.putExtra("me.com.bravono.extra.SERVICE", Parcels.wrap(toServiceDto(serviceFilterFragment.getSelectedFilter())));
            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
        }
    }

    /**
     * Rebuilds a domain Service from the filter's param, payment methods, enabled flag and
     * description. JsonUtils2 then converts it to a ServiceDTO so it can be wrapped and passed to
     * the payment screen.
     */
    private ServiceDTO toServiceDto(ServiceFilter service) {
        Service.Builder builder = new Service.Builder(service.param);

        for (PaymentMethod paymentMethod : service.paymentMethods) {
            builder.addPaymentMethod(paymentMethod.type, paymentMethod.id);
        }

        builder.setEnabled(service.enabled);
        builder.setName(service.description);

        return JsonUtils2.convert(builder.build(), ServiceDTO.class);
    }

    /**
     * The pending-tracking flag clears only when an area is known; with no current area it stays
     * set until a later resume.
     */
    private void clearPendingFlag() {
        if (EasyApp.getInstance().isTrackingPending()) {
            if (AreaManager.getInstance().getCurrentArea() != null) {
                EasyApp.getInstance().setTrackingPending(false);
            }
        }
    }

    /**
     * A returned Place takes priority over an Address. If the result carries neither, this screen
     * closes with RESULT_OK and an empty intent.
     */
    private void handlePickupResult(Intent data) {
        if (data.hasExtra("me.com.bravono.extra.PLACE")) {
            Place selected = data.getParcelableExtra("me.com.bravono.extra.PLACE");
            presenter.onPlaceSelected(selected);
        } else if (data.hasExtra("me.com.bravono.extra.ADDRESS")) {
            Address selected = data.getParcelableExtra("me.com.bravono.extra.ADDRESS");
            presenter.onAddressSelected(selected);
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Unlike the pickup handler, a result with neither extra is ignored and the screen stays open.
     */
    private void handleDestinationResult(Intent data) {
        if (data.hasExtra("me.com.bravono.extra.PLACE")) {
            Place selected = data.getParcelableExtra("me.com.bravono.extra.PLACE");
            presenter.onPlaceEdited(selected);
        } else if (data.hasExtra("me.com.bravono.extra.ADDRESS")) {
            Address selected = data.getParcelableExtra("me.com.bravono.extra.ADDRESS");
            presenter.onAddressEdited(selected);
        }
    }

    /**
     * Returns RESULT_OK to the caller with an intent whose class is HomeActivity, then closes;
     * nothing is started here.
     */
    private void returnToHome() {
        Intent intent = new Intent();
        intent.setClass(this, HomeActivity.class);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override public void onMyLocationButtonClick() {

    }

    /**
     * Refreshes addressVerified first so later pickup taps use the current state. Pickup search is
     * disabled, so the pickup can only change through the dialogs and map flow. The destination
     * display depends on which fields are filled.
     */
    @Override public void updateAddressFields() {
        addressVerified = presenter.isPickupAddressVerified();
        RideRequest rideRequest = presenter.getRideRequest();

        mSearchAddressLayout.disablePickupSearch();
        mSearchAddressLayout.setListener(this);

        Address pickup = rideRequest.pickupAddress;

        if (addressVerified) {
            mSearchAddressLayout.showPickupAddress(pickup.getDisplayName(), pickup.getLocalityLabel());
        } else {
            // An empty pickup type is replaced with "Place" on the request itself, and the address
            // JSON and a report are logged. From then on the type is never empty.
            if (StringUtils.isEmpty(pickup.type)) {
                pickup.type = "Place";
                DebugLog.log(new Gson().toJson(pickup));
                ErrorLogger.forMessage("Type of Address is empty, using fallback").report();
            }

            switch (pickup.type) {
                case "Place":
                case "Address":
                    mSearchAddressLayout.showPickupAddress(pickup.getDisplayName(), pickup.getLocalityLabel());
                    break;
                default:
                    mSearchAddressLayout.showPickupAddress(pickup.getDisplayName(), pickup.getLocalityLabel());
                    break;
            }
        }

        Address destination = rideRequest.destinationAddress;

        // Nothing more to render without a destination; the pickup was already shown.
        if (destination == null) {
            //No destination to show
            return;
        }

        // Destination display rules, in order: Place uses display name and locality. A named
        // address uses its name, with the street line or else the complement below it. Without a
        // name, the street line is used, with the complement as second line if present, or as a
        // single line otherwise. Anything else falls back to display name and locality. Example:
        // name empty, street "Main St 10", complement "Apt 2" gives "Main St 10" over "Apt 2".
        if ("Place".equals(destination.type)) {
            mSearchAddressLayout.showDestination(destination.getDisplayName(), destination.getLocalityLabel());
        } else if (StringUtils.isNotEmpty(destination.name)) {
            String line2 = StringUtils.isNotEmpty(destination.getStreetLine()) ? destination.getStreetLine() : destination.complement;
            mSearchAddressLayout.showDestination(destination.name, line2);
        } else if (StringUtils.isNotEmpty(destination.getStreetLine())) {
            if (StringUtils.isNotEmpty(destination.complement)) {
                mSearchAddressLayout.showDestination(destination.getStreetLine(), destination.complement);
            } else {
                mSearchAddressLayout.setDestinationAddress(destination.getStreetLine());
            }
        } else {
            mSearchAddressLayout.showDestination(destination.getDisplayName(), destination.getLocalityLabel());
        }

    }

    /**
     * The intent extra wins over AreaManager. The fallback can be null when no current area is
     * set.
     */
    private Area getArea() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (intent.hasExtra(EXTRA_AREA)) {
            return (Area) extras.getSerializable(EXTRA_AREA);
        } else {
            return AreaManager.getInstance().getCurrentArea();
        }
    }

    // ConfirmAddressView.Callbacks

    @Override public void setRouteAddresses(String pickupAddress, String destinationAddress) {
        mSearchAddressLayout.showPickupAddress(pickupAddress, destinationAddress);
        presenter.onAddressesUpdated();
    }

    @Override public void setDestinationAndNumber(String destinationAddress, String destinationNumber) {
        mSearchAddressLayout.showDestination(destinationAddress, destinationNumber);
        presenter.onAddressesUpdated();
    }

    @Override public void setDestinationText(String text) {
        mSearchAddressLayout.setDestinationAddress(text);
        presenter.onAddressesUpdated();
    }

    /**
     * The number field shows only for a validated address. An inputType of 0 or less leaves the
     * field's current input type unchanged.
     */
    @Override
    public void setAddressNumberInput(String addressNumber, boolean validated, int inputType) {
        presenter.setAddressNumber(addressNumber);
        mSearchAddressLayout.setNumberFieldVisibility(validated ? View.VISIBLE : View.GONE);

        if (inputType > 0) {
            mSearchAddressLayout.setNumberFieldInputType(inputType);
        }
    }

    @Override
    public void setPickupText(String address) {
        mSearchAddressLayout.setPickupAddress(address);
    }

    @Override
    public void setAddressNumber2(String text) {
        mSearchAddressLayout.setAddressNumber(text);
    }

    @Override public void setReferenceText(String pickupReference) {
        mReferenceEditText.setText(pickupReference);
    }

    @Override public void setVoucherCode(String voucher) {
        presenter.setVoucherCode(voucher);
    }

    /**
     * An empty label keeps the previous payment text. The voucher label is INVISIBLE rather than
     * GONE when empty, so the layout keeps its space.
     */
    @Override public void updatePaymentLabel(String paymentLabel) {
        if (!StringUtils.isEmpty(paymentLabel)) {
            mViewPaymentLabel.setText(paymentLabel);
        }

        String voucherCode = presenter.getRideRequest().voucherCode;

        if (StringUtils.isEmpty(voucherCode)) {
            mVoucherLabel.setText("");
            mVoucherLabel.setVisibility(View.INVISIBLE);
        } else {
            mVoucherLabel.setText(voucherCode);
            mVoucherLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override public void showToast(int resourceId) {
        Toast.makeText(this, resourceId, Toast.LENGTH_LONG).show();
    }

    @Override public void showErrorWithArgs(int resourceId, int argRes1, int argRes2) {

        Toast.makeText(this, this.getString(resourceId, this.getString(argRes1), this.getString(argRes2)),
            Toast.LENGTH_LONG).show();
    }

    /**
     * The container is always shown, but the tip view is only configured when the area has tip
     * options. A restored tipAmount overrides the default. Example: default 2 with a restored tip
     * of 5 shows 5. Max, min and step are cast from the option values to int.
     */
    @Override public void showTipView() {
        // Activate tip view
        RelativeLayout tipContainer = (RelativeLayout) findViewById(R.id.tip_container);
        tipContainer.setVisibility(View.VISIBLE);

        // Configure tip view
        Area currArea = presenter.getArea();

        if (currArea != null && currArea.requestOptions.tipOptions != null) {
            mTipView.setCurrencySymbol(currArea.currencySymbol);
            mTipView.setValue(
                tipAmount == NO_POSITION ? (int) currArea.requestOptions.tipOptions.getDefaultValue() : tipAmount);
            mTipView.setMax((int) currArea.requestOptions.tipOptions.getMax());
            mTipView.setMin((int) currArea.requestOptions.tipOptions.getMin());
            mTipView.setDelta((int) currArea.requestOptions.tipOptions.getStep());
        }
    }

    @Override public String getTipValue() {
        return String.valueOf(mTipView.getValue());
    }

    /**
     * Must run before showTipView for a restored tip to be shown. Without the key, Bundle.getInt
     * returns 0, which then counts as a real tip rather than NO_POSITION.
     */
    @Override public void restoreTip() {
        if (savedState != null) {
            tipAmount = savedState.getInt(KEY_TIP);
        }
    }

    @Override public void hidePaymentContainer() {
        findViewById(R.id.confirm_payment_container).setVisibility(View.GONE);
    }

    @Override public String getAddressNumber2() {
        return mSearchAddressLayout.getAddressNumber();
    }

    /**
     * Builds a cancel-fee alert: the fee amount is formatted into the message, and the area's
     * contact number follows a left-to-right mark, or an empty string when no area is set. The
     * dialog is added with commitAllowingStateLoss so it can be shown even after state was saved.
     */
    private void showCancellationDialog(String amount) {
        String callCentral = getString(R.string.call_central);
        String title = getString(R.string.cancel_ride);
        String phone = AreaManager.getInstance().getCurrentArea() != null ? AreaManager.getInstance()
            .getCurrentArea().contactUsNumber : "";
        String fmt = getString(R.string.alert_notification_after_cancellation_fine);
        String msg = String.format(fmt, amount) + " \u200e" + phone;

        String callCancel = getString(R.string.call_cancel);

        AlertDialogFragment alertDlg = AlertDialogFragment.newInstance(title, msg, callCentral, callCancel);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(alertDlg, null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Opens the dialer (ACTION_DIAL, not a direct call) with the area's contact number. It does
     * nothing when no area is known.
     */
    @Override public void callSupport() {
        if (AreaManager.getInstance().getCurrentArea() != null) {
            Uri number = Uri.parse("tel:" + AreaManager.getInstance().getCurrentArea().contactUsNumber);
            Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
            startActivity(callIntent);
        }
    }

    /**
     * Finishes this screen after starting login.
     */
    @Override public void openLogin() {
        LoginActivityV2.start(this);
        finish();
    }

    @Override public void openWallet() {
        startActivity(new Intent(this, MyWalletActivity.class));
    }

    @Override public void openCorporateRideConfirmation() {
        startActivity(new Intent(this, ConfirmCorporateRideActivity.class));
    }

    /**
     * Tells the add-payment screen whether the area enables Visa Checkout. This reads the
     * presenter's area without a null check, so an area must be set by then.
     */
    @Override public void openAddPaymentMethod() {
        Intent intent = new Intent(this, AddPaymentMethodActivity.class);
        intent.putExtra("me.com.bravono.extra.DISPLAY_VISA_CHECKOUT", presenter.getArea().isVisaCheckoutEnabled);
        startActivityForResult(intent, REQUEST_CODE_ADD_PAYMENT);
    }

    @Override public void disableRequestButton() {
        mConfirRequestButtonView.setEnabled(false);
    }

    @Override public void enableRequestButton() {
        mConfirRequestButtonView.setEnabled(true);
    }

    @Override public void showConfirmAddressDialog() {
        ConfirmAddressDialog.newInstance(getString(R.string.confirm_address_dialog),
            mSearchAddressLayout.getPickupAddressLine1()).show(getSupportFragmentManager());
    }

    //region SERVICE_FILTER

    @Override public void onServiceFiltersReady(ArrayList<ServiceFilter> availableFilters) {
        for (ServiceFilter filter : availableFilters) {
            Filters filters = presenter.getRideRequest().getFilters();

            if (filters == null) {
                ErrorLogger.forMessage("filters == null").report();
                return;
            }

            Filter servicesFilter = filters.services;

            if (servicesFilter == null) {
                ErrorLogger.forMessage("filters.services == null").report();
                return;
            }

            FilterValue[] values = servicesFilter.values;
            if (values == null || values.length == 0) {
                ErrorLogger.forMessage("filters.services.values == null").report();
                return;
            }

            if (values[0].param.equals(filter.param)) {
                presenter.selectServiceFilter(filter);
                serviceFilterFragment.setSelectedCard(filter);
                break;
            }
        }

    }

    @Override
    public void onNoServicesAvailable() {

    }

    /**
     * Called with hasDriver(), so a request with a driver hides the car type row. Otherwise the
     * row shows the first service value's name, which expects filters with at least one service
     * value.
     */
    @Override public void updateCarOptionVisibility(boolean showCarOptionFilter) {
        if (showCarOptionFilter) {
            findViewById(R.id.confirm_car_type_container).setVisibility(View.GONE);
        } else {
            mCarOption.setText(presenter.getRideRequest().getFilters().services.values[0].name);
        }
    }

    /**
     * The filter screen gets the whole current request. Its result is applied in onActivityResult
     * under REQUEST_CODE_SERVICE_FILTERS.
     */
    @OnClick(R.id.confirm_car_type_container) void onClickCarOption() {
        Intent intent = new Intent(this, SetupFiltersListActivity.class);
        intent.putExtra(ConfirmAddressActivity.EXTRA_RIDE_REQUEST, presenter.getRideRequest());
        startActivityForResult(intent, REQUEST_CODE_SERVICE_FILTERS);

        AnalyticsTracker.getInstance().trackCarOptionClicked();
    }

    @Override
    public void onServiceFilterChanged(ServiceFilter serviceFilter) {

    }

    /**
     * Every selection reaches the presenter. Only enabled filters also update the car label,
     * refresh the payment label (payment may depend on the service) and switch the cached car
     * marker icons. The analytics event includes the fragment's current page and page count, and
     * an empty area code when no area is set.
     */
    @Override public void onFilterSelected(ServiceFilter filter) {
        if (filter.enabled) {
            mCarOption.setText(filter.description);
            presenter.selectServiceFilter(filter);
            updatePaymentLabel(presenter.getRideRequest().paymentDisplayName);
            CarMarkerIconCache.getInstance().selectService(filter.param);
        } else {
            presenter.selectServiceFilter(filter);
        }

        Area area = AreaManager.getInstance().getCurrentArea();
        AnalyticsTracker.getInstance().trackServiceSelected(filter.param, filter.category, serviceFilterFragment.getCurrentPage(),
            serviceFilterFragment.getPageCount(), area != null ? area.code : "");
    }

    //endregion

    @Override public void onSurgeInfo(boolean hasSurge, ServiceFilter filter) {

    }

    /**
     * The container is made visible only when asked to show a non-null driver. The photo loads
     * through Picasso with a circle transform fitted to the view. The rating shows only when above
     * zero, with one decimal in the default locale, such as 4.0 → "4.0".
     */
    @Override public void showDriver(boolean shouldShow, Driver driver) {
        if (shouldShow && driver != null) {
            mDriverContainer.setVisibility(View.VISIBLE);

            // Car section
            mDriverCarModel.setText(driver.getCar().model);
            mDriverCarPlate.setText(driver.getCar().licensePlate);

            // Driver section
            RequestCreator p = Picasso.get()
                .load(driver.photo);

            p.transform(new CircleTransform());
            p.fit();
            p.into(mDriverImage);
            mDriverName.setText(driver.name);

            if (driver.rating > 0) {
                mDriverRating.setVisibility(View.VISIBLE);
                mDriverRating.setText(String.format(Locale.getDefault(), "%.1f", driver.rating));
            }
        }
    }

    //region CHECK_LOCATION

    @Override public void checkLocationProvider(String errorCode) {
        LocationCheckDialog.checkLocation(getSupportFragmentManager(), errorCode,
            new LocationCheckDialog.LocationCheckListener() {
                @Override public void onLocationAvailable() {
                    presenter.setArea(AreaManager.getInstance().getCurrentArea());
                    startPaymentIfRequested();
                }

                @Override public void onLocationUnavailable(boolean providerError) {
                    int message = providerError ? R.string.call_taxi_location_provider_error_info : R.string.call_taxi_unable_to_get_location;
                    Toast.makeText(ConfirmAddressActivity.this, message,
                        Toast.LENGTH_LONG).show();
                    finish();
                }
            });
    }

    //endregion

    @Override public void showErrorMessage(String message) {
        DialogFragment dlg = ErrorDialog.newInstance(null, message);
        dlg.show(getSupportFragmentManager(), dlg.getClass().getName());
    }

    @Override public void showInfoDialog(int messageRes) {
        DialogFragment dlg = InfoDialog.newInstance(messageRes);
        dlg.show(getSupportFragmentManager(), dlg.getClass().getName());
    }

    /**
     * Unlike the other error dialogs, this one carries a request code, which the dialog is given
     * through showDialog.
     */
    @Override public void showErrorDialog(int messageRes, int requestCode) {
        ErrorDialog dlg = ErrorDialog.newInstance(messageRes);
        dlg.showDialog(getSupportFragmentManager(), dlg.getClass().getName(), requestCode);
    }

    /**
     * Forwards the presenter's ride request to the filter fragment so its cards reflect the
     * request.
     */
    @Override public void applyRideRequest(RideRequest rideRequest) {
        serviceFilterFragment.sendRideRequest(rideRequest);
    }

    /**
     * Stored in activeDialog so dismissDialogs can close it; showPriceDialog shares the same
     * field.
     */
    @Override public void showFareEstimateDialog(FareEstimate fareEstimate) {
        activeDialog = FareEstimateDialog.newInstanceForEstimate(fareEstimate);
        activeDialog.show(getSupportFragmentManager(), activeDialog.getClass().getName());
    }

    @Override public void showPriceDialog(double currentPricing) {
        activeDialog = FareEstimateDialog.newInstance(currentPricing);
        activeDialog.show(getSupportFragmentManager(), activeDialog.getClass().getName());
    }

    /**
     * Added with commitAllowingStateLoss, so the note can be shown even after the activity state
     * is saved.
     */
    @Override public void showNoteDialog(String note) {
        DialogFragment tipDialog = ErrorDialog.newInstance(null, note);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(tipDialog, tipDialog.getClass().getName());
        ft.commitAllowingStateLoss();
    }

    @Override public void showTipDialog(int messageRes) {
        DialogFragment tipDialog = ErrorDialog.newInstance(messageRes);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(tipDialog, tipDialog.getClass().getName());
        ft.commitAllowingStateLoss();
    }

    @Override public void startRideAndClose() {
        goToRideScreen();
        finish();
    }

    @Override public void dismissDialogs() {
        DialogUtils.dismissSafely(activeDialog);
    }

    /**
     * A request with a driver goes to the driver-acceptance screen, otherwise to the ride screen.
     * No extras are passed.
     */
    private void goToRideScreen() {
        Intent intent = new Intent();
        RideRequest rideRequest = presenter.getRideRequest();
        if (rideRequest.hasDriver()) {
            intent.setClass(this, WaitingDriverAcceptActivity.class);
        } else {
            intent.setClass(this, RideActivity.class);
        }
        startActivity(intent);
    }

    @Override public void onServiceFiltersRequested() {
        loadServiceFilters();
    }

    /**
     * When the intent carries a selected card or a services list, the list entry equal to the card
     * becomes the presenter's initial filter. In edit mode the current ride request is written
     * into the intent, so the fragment's arguments carry it. The fragment is then placed in the
     * service container under the tag used for state saving.
     */
    private void loadServiceFilters() {
        Intent intent = getIntent();
        if (intent.hasExtra("me.com.bravono.extra.SELECTED_CARD") || intent.hasExtra("me.com.bravono.extra.SERVICES")) {
            ArrayList<ServiceFilter> services = intent.getParcelableArrayListExtra("me.com.bravono.extra.SERVICES");
            ServiceFilter service = intent.getParcelableExtra("me.com.bravono.extra.SELECTED_CARD");
            for (ServiceFilter serviceFilter : services) {
                if (serviceFilter.equals(service)) {
                    presenter.setInitialServiceFilter(serviceFilter);
                    break;
                }
            }
        }

        final boolean edition = intent.getBooleanExtra(EXTRA_IS_FILTER_EDIT, false);

        if (edition) {
            intent.putExtra(EXTRA_RIDE_REQUEST, presenter.getRideRequest());
        }

        serviceFilterFragment.setArgumentsFromIntent(intent, edition, true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.confirm_service_container, serviceFilterFragment, "ServiceFilterViewPagerFragment");
        ft.commit();
    }

    /**
     * LatLng.equals compares exact coordinates, so only identical points trigger the dialog. It
     * cannot be cancelled and is added with state loss allowed, because this runs from onCreate.
     */
    private void showSamePickupDestinationDialog(LatLng pickupPosition, LatLng destinationPosition) {
        if (pickupPosition == null || destinationPosition == null) {
            return;
        }

        if (pickupPosition.equals(destinationPosition)) {
            DialogFragment samePickupDestinationDialog = SameLocationDialog.newInstance(R.string.same_pick_up_and_dest_issue_title,
                R.string.same_pick_up_and_dest_issue_message,
                R.string.set_destination_now);
            samePickupDestinationDialog.setCancelable(false);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(samePickupDestinationDialog, samePickupDestinationDialog.getClass().getName());
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * The negative option's label is a fixed prefix followed by the current pickup's first line.
     */
    @Override public void showIncompleteAddressDialog() {
        DialogFragment relevantDialog = AddressIncompleteDialog.newInstance(R.string.address_incomplete_title,
            R.string.address_incomplete_message,
            getString(R.string.address_incomplete_dialog_use_negative_option)
                + mSearchAddressLayout.getPickupAddressLine1(),
            R.string.address_incomplete_edit_option);
        relevantDialog.show(getSupportFragmentManager(), relevantDialog.getClass().getName());
    }

    @Override public ServiceFilter getSelectedServiceFilter() {
        return serviceFilterFragment.getSelectedFilter();
    }

    @Override public void showPreAuthError() {
        DialogFragment error = ErrorDialog.newInstance(R.string.dialog_attention, R.string.pre_auth_failed_error);
        error.setCancelable(false);
        error.show(getSupportFragmentManager(), error.getClass().getName());
    }

    @Override public String getScreenName() {
        return "Request/Confirmation";
    }

    /**
     * Any unauthorized response ends the session through SessionManager.
     */
    @Override public void onUnauthorized() {
        SessionManager.getInstance().logout(this);
    }

    //region CALLBACKS

    @Override public void onSubmitRequested() {
        submitRequest();
    }

    /**
     * Only dialog id 10 closes the screen; other ids are ignored.
     */
    @Override public void onDialogResult(int id, Bundle result) {
        if (id == 10) {
            finish();
        }
    }

    /**
     * Confirming the address and accepting an incomplete one both lead to the same presenter step.
     */
    @Override public void onAddressConfirmed() {
        presenter.confirmAddress();
    }

    @Override public void onIncompleteAddressAccepted() {
        presenter.confirmAddress();
    }

    @Override public void showAroundCars(List<AroundCar> aroundCars, String provider) {

    }

    /**
     * Writes the selected service param into the request before tracking, so a selected filter is
     * required. Selected extra options are tracked one by one. A failure reading the selected
     * service value is reported and does not stop the request flow.
     */
    @Override public void trackRequestConfirmed() {
        RideRequest rideRequest = presenter.getRideRequest();
        rideRequest.service = serviceFilterFragment.getSelectedFilter().param;
        AnalyticsTracker.getInstance().trackRideRequested(new RideHailingDataManagerV2(this).getRideRequestResult());

        Filters filters = rideRequest.getFilters();
        if (rideRequest.hasExtraFilters()) {
            for (FilterValue fv : filters.options.values) {
                if (fv.isSelected) {
                    AnalyticsTracker.getInstance().trackOptionSelected(fv.param);
                }
            }
        }
        if (rideRequest.hasServiceFilters()) {
            try {
                FilterValue fv = filters.services.getSelectedValue();
                AnalyticsTracker.getInstance().trackServiceRequested(fv.param);
            } catch (Exception e) {
                ErrorLogger.forException(e).report();
            }
        }
    }

    //endregion

    //region NAVIGATION

    public void startPaymentIfRequested() {
        presenter.load();
        if (getIntent().getBooleanExtra(EXTRA_OPEN_PAYMENT_AND_PROMOTIONS, false)) {
            startPaymentAndPromotionsActivity();
        }
    }

    @OnClick(R.id.confirm_request_button) void onClickRequestRide() {
        submitRequest();
    }

    /**
     * The reference text is read at submit time and handed to the presenter before requestRide, so
     * the request carries the latest typed value. Both the button and onSubmitRequested use this
     * path.
     */
    private void submitRequest() {
        String reference = mReferenceEditText.getText().toString();
        presenter.setReference(reference);
        presenter.requestRide();
    }

    /**
     * The selector gets the pickup pin position and the pickup's country code when a pickup
     * exists.
     */
    @Override public void onAddDestination() {
        RideRequest rideRequest = presenter.getRideRequest();

        Intent intent = new Intent(this, SelectAddressActivity.class);
        intent.putExtra("me.com.bravono.extra.NEAR_ADDRESS", presenter.getRideRequest().pickupAddress);
        intent.putExtra("me.com.bravono.extra.IS_DESTINATION", true);
        intent.putExtra("me.com.bravono.extra.PIN_LAT_LNG", rideRequest.getPickupLatLng());
        intent.putExtra("me.com.bravono.extra.NEAR_ADDRESS", rideRequest.destinationAddress);

        Address address = rideRequest.pickupAddress;

        if (address != null) {
            intent.putExtra("me.com.bravono.extra.COUNTRY_CODE", address.countryCode);
        }

        startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);

        AnalyticsTracker.getInstance().trackAddDestinationClicked();
    }

    //endregion

    //region TOOLBAR

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * The keyboard is hidden before going back, so it does not stay open over the previous screen.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                KeyboardUtils.hideKeyboard(mToolbar);
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //endregion
}
