/*
 * Runs the checkout screen for an order from a featured place. onCreate reads the place, cart,
 * delivery address and category info from the launching intent and builds an OrderDelivery. It
 * then fills the item rows, the total, the branch spinner and the delivery-time spinner. Choosing
 * a branch asks the presenter for a fare estimate, which comes back through showFareEstimate;
 * promo choices return through onActivityResult and showPromoResult. Placing an order needs a
 * customer with a valid token, otherwise login runs first. The presenter reports the result to
 * onDeliveryCreated, which picks the next screen by delivery minutes.
 */
package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.service.location.LocationTrackingService;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.infrastructure.service.utils.core.ToastUtils;
import me.com.bravono.models.Address;
import me.com.bravono.models.Area;
import me.com.bravono.orderdelivery.model.FeaturePlaceBranch;
import me.com.bravono.orderdelivery.model.FeaturedPlace;
import me.com.bravono.orderdelivery.model.OrderCart;
import me.com.bravono.orderdelivery.model.OrderCategoryInfo;
import me.com.bravono.orderdelivery.model.OrderDelivery;
import me.com.bravono.orderdelivery.model.OrderItemDetail;
import me.com.bravono.orderdelivery.model.OrderVoucher;
import me.com.bravono.orderdelivery.model.PaymentMethod;
import me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.adapters.BranchSpinnerAdapter;
import me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.DeliveryTimeAdapter;
import me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.DeliveryTimeModel;
import me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.contract.CheckoutView;
import me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.promo.OrderDeliveryPromotionCodeActivity;
import me.com.bravono.orderdelivery.presentation.checkout.orderDetails.data.OrderDetailsProvider;
import me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.contract.OrderCheckoutPresenter;
import me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.presenter.OrderCheckoutPresenterImpl;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.activity.OrderDetailsActivity;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.dialogs.BlueButtonRoundedDialogFragment;
import me.com.bravono.presentation.shared.util.BranchUtils;
import me.com.bravono.delivery.data.mapper.OrderSerializer;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

/**
 * Acts as the presenter's CheckoutView, so the presenter's callbacks (fare, promo, delivery
 * created, loading) land in the overrides below.
 */
public class FeaturedOrderCheckoutActivity extends BaseActivity implements CheckoutView, BlueButtonRoundedDialogFragment.MessageDialogListener {

    /**
     * Intent extra keys written by start and read back in onCreate; the featured place uses
     * FeaturedPlace.TYPE_FEATURE_PLACE instead.
     */
    private static final String ORDER_CART_EXTRA = "EXTRA_ORDER_CART";
    private static final String DELIVERY_ADDRESS_EXTRA = "EXTRA_DELIVERY_ADDRESS";
    private static final String CATEGORY_INFO_EXTRA = "EXTRA_CATEGORY_INFO";

    /**
     * Request codes told apart in onActivityResult: login before placing an order, the promo
     * screen, and the destination picker.
     */
    private static final int REQUEST_PLACE_ORDER = 1;
    private static final int REQUEST_PROMO_CODE = 111;
    private static final int REQUEST_DESTINATION = 1000;

    @BindView(R.id.toolbar_actionbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_featured_place_name)
    TextView tvFeaturePlaceName;
    @BindView(R.id.spnr_nearest_featured_place_address)
    Spinner spnrNearestFeaturePlaceAddress;
    @BindView(R.id.txt_promo_discount)
    TextView tvPromoDiscount;
    @BindView(R.id.txt_estimated_delivery_fee)
    TextView tvEstimatedDeliveryFee;
    @BindView(R.id.txt_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.label_order_price)
    TextView tvLabelOrderPrice;
    @BindView(R.id.divider_1)
    View dividerOrderPrice;
    @BindView(R.id.ll_add_promo)
    LinearLayout llAddPromo;
    @BindView(R.id.divider_7)
    View divider7;
    @BindView(R.id.divider_2_1)
    View divider21;
    @BindView(R.id.rl_promo_discount)
    RelativeLayout rlPromoDiscount;
    @BindView(R.id.txt_delivery_address)
    TextView txtDeliveryAddress;
    @BindView(R.id.spr_delivery_time)
    Spinner sprDeliveryTime;
    @BindView(R.id.rbtn_cash)
    RadioButton rbtnCash;
    @BindView(R.id.ll_item_details)
    LinearLayout llItemDetails;

    /**
     * Set from the promo screen's result; a voucher with a non-empty code shows the discount row
     * and is sent as the order's promo code.
     */
    private OrderVoucher promoVoucher;
    private Address deliveryAddress = null;
    private Area area;
    private FeaturedPlace featuredPlace;
    private OrderCart orderCart;
    private OrderDelivery orderDelivery;
    private OrderCheckoutPresenter presenter;
    /**
     * Kept so the time spinner's listener can map a position back to its model.
     */
    private ArrayList<DeliveryTimeModel> deliveryTimes;
    /**
     * Stays null until the time spinner reports a selection, and is copied into the order as is.
     */
    private DeliveryTimeModel selectedDeliveryTime;
    private BlueButtonRoundedDialogFragment checkoutDialog;
    /**
     * The branch spinner's listener sets this, and only a non-null value lets updateDeliveryFee
     * request an estimate.
     */
    private FeaturePlaceBranch selectedBranch;
    /**
     * Branch closest to the device's last known location, used as the starting point handed to the
     * destination picker.
     */
    private FeaturePlaceBranch nearestBranch;
    private OrderCategoryInfo categoryInfo;
    /**
     * Free-delivery code from showPromoResult; when present, placeOrder sends it and marks the
     * order as first free delivery.
     */
    private String promoCode;

    @Override
    public String getScreenName() {
        return getString(R.string.checkout);
    }

    /**
     * Needs promoVoucher to be non-null. It swaps the add-promo row for the discount row, and the
     * presenter applies the discount in the area's currency once an area is loaded.
     */
    private void applyPromoDiscount() {
        // The UI swap below still happens without an area, but the presenter gets no discount to
        // apply.
        if (area != null) {
            presenter.applyVoucher(promoVoucher.getType(), promoVoucher.getDiscountValue(), area.currencySymbol);
        }
        rlPromoDiscount.setVisibility(View.VISIBLE);
        divider21.setVisibility(View.VISIBLE);
        tvPromoDiscount.setText(promoVoucher.getCode());
        llAddPromo.setVisibility(View.GONE);
        divider7.setVisibility(View.GONE);
    }

    /**
     * Without an area this shows an error and sends nothing. Without a selected branch it stays
     * silent. The old fee text is cleared so a stale value isn't shown until showFareEstimate
     * fills it in.
     */
    private void updateDeliveryFee() {
        if (area == null) {
            ToastUtils.show(this, R.string.error_area_loading);
            return;
        }
        if (selectedBranch == null) return;
        tvEstimatedDeliveryFee.setText("");
        // The estimate runs from the chosen branch to the delivery address and arrives later
        // through showFareEstimate.
        presenter.getFareEstimate(selectedBranch.getLocation().latitude, selectedBranch.getLocation().longitude, deliveryAddress.latitude, deliveryAddress.longitude, area.currencySymbol, area.code);
    }

    private void openPromoCodeScreen() {
        Intent promoIntent = new Intent(this, OrderDeliveryPromotionCodeActivity.class);
        // Hands over the current voucher, possibly null, under the same key that onActivityResult
        // reads the reply from.
        promoIntent.putExtra("order_promo", promoVoucher);
        startActivityForResult(promoIntent, REQUEST_PROMO_CODE);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        // The layout-direction string decides between the mirrored and normal back arrow.
        boolean isRtl = getString(R.string.layout_direction).equalsIgnoreCase("RTL");

        mToolbar.setNavigationIcon(isRtl ? R.drawable.ic_back_white_rtl : R.drawable.ic_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mToolbar.setTitle(getScreenName());
    }

    /**
     * The area must be loaded before updateDeliveryFee reads it. No branch is selected yet at this
     * point, so that call either shows the area error or returns without a request; the first
     * estimate comes once the branch spinner, set up by populateViews, reports a selection.
     */
    private void initData() {
        area = AreaManager.getInstance().getCurrentArea();
        updateDeliveryFee();
        populateViews();
    }

    @OnClick(R.id.btn_place_order)
    public void onPlaceOrderClick() {
        // Without a valid token the login screen opens with REQUEST_PLACE_ORDER, and an OK result
        // from it calls placeOrder again.
        if (CustomerRepositoryImpl.getInstance().getCustomer().hasValidToken()) {
            placeOrder();
        } else {
            LoginActivityV2.startForResult(this, REQUEST_PLACE_ORDER);
        }
    }

    private void placeOrder() {
        // orderDelivery is created in onCreate; if it is null, a tap does nothing.
        if (orderDelivery != null) {
            if (deliveryAddress != null) {
                orderDelivery.setDestinationAddress(deliveryAddress.getFullAddress());
                orderDelivery.setDestinationApartment(deliveryAddress.complement);
                orderDelivery.setDestinationLatitude(deliveryAddress.latitude);
                orderDelivery.setDestinationLongitude(deliveryAddress.longitude);
                // The origin comes from the spinner's current item rather than from
                // selectedBranch.
                FeaturePlaceBranch featurePlaceBranch = (FeaturePlaceBranch) spnrNearestFeaturePlaceAddress.getSelectedItem();
                if (featurePlaceBranch != null) {
                    if (featurePlaceBranch.getAddress() != null)
                        orderDelivery.setOriginAddress(featurePlaceBranch.getAddress().getFormattedAddress());
                    orderDelivery.setOriginLatitude(featurePlaceBranch.location.latitude);
                    orderDelivery.setOriginLongitude(featurePlaceBranch.location.longitude);
                }
                orderDelivery.setDeliveryTimeModel(selectedDeliveryTime);
                // The cash radio's checked state is passed to createMoneyOrWallet, and the order
                // stores that method's label.
                orderDelivery.setPaymentMethod(PaymentMethod.createMoneyOrWallet(rbtnCash.isChecked()).label);
                if (deliveryAddress != null && StringUtils.isNotEmpty(deliveryAddress.secondaryText)) {
                    orderDelivery.setDestinationSecondaryAddress(deliveryAddress.secondaryText);
                } else {
                    // A single space is sent when there is no secondary address text.
                    orderDelivery.setDestinationSecondaryAddress(" ");
                }
                // The cart total rounded up; for example a total of 12.3 gives Math.ceil 13.0,
                // sent as "13.0".
                orderDelivery.setPurchaseLimit(String.valueOf(Math.ceil(orderCart.getTotal())));
                if (promoVoucher != null && StringUtils.isNotEmpty(promoVoucher.getCode()))
                    orderDelivery.setPromoCode(promoVoucher.getCode());

                orderDelivery.setAreaCode(AreaManager.getInstance().getCurrentAreaCode());
                // This runs after the voucher code is set, so a free-delivery code from
                // showPromoResult replaces any voucher code.
                if (StringUtils.isNotEmpty(promoCode)) {
                    orderDelivery.setFirstFreeDelivery(true);
                    orderDelivery.setPromoCode(promoCode);
                }
                orderDelivery.setItems(OrderCart.toJsonArray(this, orderCart.getItemMap()));
                // The presenter reports back through onDeliveryCreated.
                presenter.createDelivery(orderDelivery);

                AnalyticsTracker.getInstance().trackOrderSubmitEnd();
            } else {
                // Without a delivery address, nothing is sent and the user is asked to pick a
                // drop-off location.
                ToastUtils.show(this, R.string.select_dropoff_location);
            }
        }
    }

    private void setupDeliveryTimeSpinner() {
        deliveryTimes = DeliveryTimeModel.createDefaultTimes(this);
        DeliveryTimeAdapter adapter = new DeliveryTimeAdapter(getApplicationContext(), deliveryTimes);
        sprDeliveryTime.setAdapter(adapter);
        sprDeliveryTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (deliveryTimes != null) {
                    selectedDeliveryTime = deliveryTimes.get(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The branch spinner is built after the time spinner and needs both featuredPlace and
        // deliveryAddress to be non-null.
        setupBranchSpinner();
    }

    private void showOrderReceivedDialog() {
        checkoutDialog = BlueButtonRoundedDialogFragment.newInstance(R.string.ok, R.string.order_received_successfully);
        // The dialog can't be dismissed with back or an outside tap, so the user must press its OK
        // button.
        checkoutDialog.setCancelable(false);
        checkoutDialog.show(getSupportFragmentManager(), checkoutDialog.getClass().getName());
    }

    private void setupBranchSpinner() {
        // Branches are ordered by distance from the delivery address, and that order is what the
        // spinner shows.
        List<FeaturePlaceBranch> sortedbranches = featuredPlace.sortBranchesByDistance(deliveryAddress.latitude, deliveryAddress.longitude);
        BranchSpinnerAdapter adapter = new BranchSpinnerAdapter(this, sortedbranches);
        spnrNearestFeaturePlaceAddress.setAdapter(adapter);
        spnrNearestFeaturePlaceAddress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final List<FeaturePlaceBranch> branches = featuredPlace.getBranches();
                // Each branch selection asks for a new delivery fee.
                if (branches != null && branches.size() > 0) {
                    selectedBranch = branches.get(position);
                    updateDeliveryFee();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Puts the four extras onCreate expects; categoryInfo must not be null because onCreate calls
     * methods on it straight away.
     */
    public static void start(Context context, FeaturedPlace featuredPlace, OrderCart orderCart, Address address, OrderCategoryInfo info) {
        context.startActivity(new Intent(context, FeaturedOrderCheckoutActivity.class)
                .putExtra(FeaturedPlace.TYPE_FEATURE_PLACE, featuredPlace)
                .putExtra(ORDER_CART_EXTRA, orderCart)
                .putExtra(DELIVERY_ADDRESS_EXTRA, address)
                .putExtra(CATEGORY_INFO_EXTRA, info));
    }

    private void navigateAfterOrder(OrderDelivery orderDelivery) {
        // if the delivery time is at most 45 minutes open the order details screen,
        // otherwise display order received successfully dialog
        if (orderDelivery.getDeliveryTimeMinutes() <= 45) {
            Intent orderDetailsIntent = new Intent(this, OrderDetailsActivity.class);
            // The order goes to the details screen in serialized form, with a flag marking that it
            // came from checkout.
            orderDetailsIntent.putExtra("CURRENT_ORDER", OrderSerializer.serialize(orderDelivery));
            orderDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            orderDetailsIntent.putExtra("from_Checkout", true);
            startActivity(orderDetailsIntent);
        } else {
            showOrderReceivedDialog();
        }
    }

    private void updateOrderPrice(float orderPrice) {
        tvOrderPrice.setText(StringUtils.formatPrice(this, null, orderPrice));
        // When the category flag is true, the price, its label and its divider are hidden
        // together; otherwise all three show.
        int visibility = categoryInfo.getFlag() ? View.GONE : View.VISIBLE;
        tvOrderPrice.setVisibility(visibility);
        tvLabelOrderPrice.setVisibility(visibility);
        dividerOrderPrice.setVisibility(visibility);
    }

    private void populateViews() {
        if (orderCart != null) {
            boolean isLTR = getString(R.string.layout_direction).equalsIgnoreCase("LTR");
            for (OrderItemDetail detail : OrderCart.toItemDetails(this, orderCart.getItemMap(), isLTR)) {
                // Each cart item adds a new row to llItemDetails; existing rows are never removed,
                // so a second call would add the rows again.
                View v = getLayoutInflater().inflate(R.layout.row_order_detail, null);
                final TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                final TextView tvTotalPrice = (TextView) v.findViewById(R.id.tv_total_price);
                tvTitle.setText(detail.itemName);
                // Each row's amount is detail.weight, formatted as a price with no currency given.
                tvTotalPrice.setText(StringUtils.formatPrice(this, null, detail.weight));
                tvTotalPrice.setVisibility(categoryInfo.getFlag() ? View.GONE : View.VISIBLE);
                llItemDetails.addView(v);
            }
            updateOrderPrice(orderCart.getTotal());
        }
        if (featuredPlace != null) {
            tvFeaturePlaceName.setText(featuredPlace.getTitle());
            LatLng userPickup = LocationTrackingService.getLastKnownLatLng();
            // Needs a last known location; the branch found here becomes the origin passed in
            // onSelectDestinationClick.
            nearestBranch = BranchUtils.findClosestBranch(featuredPlace.getBranches(), userPickup.latitude, userPickup.longitude);
        }
        if (deliveryAddress != null) {
            txtDeliveryAddress.setText(deliveryAddress.name);
        }
        setupToolbar();
        setupDeliveryTimeSpinner();
    }

    @Override
    public void onDeliveryCreated(OrderDelivery orderDelivery, String message) {
        // Success means the returned order has a non-empty order number; otherwise the presenter's
        // message is shown, or a generic connection message when it is empty.
        if (orderDelivery != null && StringUtils.isNotEmpty(orderDelivery.getOrderNo())) {
            navigateAfterOrder(orderDelivery);
        } else {
            if (!StringUtils.isNotEmpty(message))
                message = getResources().getString(R.string.call_taxi_connection_issue_info);
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showFareEstimate(String deliveryValue) {
        // The presenter's literal "Free" is replaced by the localized free-delivery text in green;
        // any other value is shown as it is.
        if ("Free".equals(deliveryValue)) {
            tvEstimatedDeliveryFee.setTextColor(getResources().getColor(R.color.green_3));
            tvEstimatedDeliveryFee.setText(getResources().getString(R.string.free_delivery));
        } else {
            tvEstimatedDeliveryFee.setTextColor(getResources().getColor(R.color.description_label_color));
            tvEstimatedDeliveryFee.setText(deliveryValue);
        }
    }

    @Override
    public void onNavigateToRideRequest(int requestId, Bundle extras) {
        final Intent ride = new Intent(this, RideRequestFlowActivity.class);
        ride.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ride);
    }

    @Override
    public void showPromoResult(String promoMessage, boolean isFreeDelivery) {
        // Empty messages are ignored. A free-delivery result stores the message as promoCode and
        // hides both promo rows. Otherwise an existing voucher is applied, or the message is shown
        // in the fee field and the add-promo row comes back.
        if (!StringUtils.isNotEmpty(promoMessage)) return;
        if (isFreeDelivery) { // Free delivery promocode result
            promoCode = promoMessage;
            tvEstimatedDeliveryFee.setTextColor(getResources().getColor(R.color.green_3));
            tvEstimatedDeliveryFee.setText(getResources().getString(R.string.free_delivery));
            llAddPromo.setVisibility(View.GONE);
            divider7.setVisibility(View.GONE);
            rlPromoDiscount.setVisibility(View.GONE);
            divider21.setVisibility(View.GONE);
        } else {
            if (promoVoucher != null && StringUtils.isNotEmpty(promoVoucher.getCode())) {
                applyPromoDiscount();
            } else {
                tvEstimatedDeliveryFee.setText(promoMessage);
                llAddPromo.setVisibility(View.VISIBLE);
                divider7.setVisibility(View.VISIBLE);
            }
        }
        tvEstimatedDeliveryFee.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        super.showProgress();
    }

    @Override
    public void hideLoading2() {
        super.dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a cancelled promo, login or destination screen leaves the
        // current state unchanged.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_PROMO_CODE:
                promoVoucher = data.getParcelableExtra("order_promo");
                // A voucher with a code applies the discount. A missing or empty one clears the
                // discount row, restores the add-promo row and asks for the fee again.
                if (promoVoucher != null && StringUtils.isNotEmpty(promoVoucher.getCode())) {
                    applyPromoDiscount();
                } else {
                    updateDeliveryFee();
                    tvPromoDiscount.setText("");
                    rlPromoDiscount.setVisibility(View.GONE);
                    divider21.setVisibility(View.GONE);
                    llAddPromo.setVisibility(View.VISIBLE);
                    divider7.setVisibility(View.VISIBLE);
                }
                break;
            case REQUEST_PLACE_ORDER:
                placeOrder();
                break;
            case REQUEST_DESTINATION:
                // A new destination rebuilds the branch spinner, so branches are sorted again by
                // the new address and the next selection asks for a new fee.
                deliveryAddress = OrderDestinationActivity.getDestinationFromResult(data);
                txtDeliveryAddress.setText(deliveryAddress.name);
                setupBranchSpinner();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured_order_checkout);
        ButterKnife.bind(this);
        AnalyticsTracker.getInstance().trackCheckoutView();

        // The presenter is given this activity as its view, so its callbacks come back to the
        // overrides here.
        presenter = new OrderCheckoutPresenterImpl(this, new OrderDetailsProvider());
        categoryInfo = getIntent().getParcelableExtra(CATEGORY_INFO_EXTRA);
        featuredPlace = getIntent().getParcelableExtra(FeaturedPlace.TYPE_FEATURE_PLACE);
        orderCart = getIntent().getParcelableExtra(ORDER_CART_EXTRA);
        deliveryAddress = getIntent().getParcelableExtra(DELIVERY_ADDRESS_EXTRA);
        // The order's category comes from the category info extra, which must have been passed.
        orderDelivery = OrderDelivery.createWithCategory(categoryInfo.getName());
        getString(R.string.layout_direction).equalsIgnoreCase("LTR");
        // Runs after all the extras are read, since the area lookup, the item rows and both
        // spinners depend on them.
        initData();
    }

    /**
     * Both the add-promo row and the discount row open the same promo screen, so an applied
     * voucher can be changed or removed.
     */
    @OnClick(R.id.ll_add_promo)
    public void onPromoAddClick() {
        openPromoCodeScreen();
    }

    @OnClick(R.id.rl_promo_discount)
    public void onPromoDiscountClick() {
        openPromoCodeScreen();
    }

    @OnClick(R.id.rl_select_destination)
    public void onSelectDestinationClick(View v) {
        // The nearest branch is wrapped as an Address and passed as the starting point, together
        // with the current delivery address; the picked destination returns under
        // REQUEST_DESTINATION.
        Address nearestAddress = new Address();
        nearestAddress.name = nearestBranch.title;
        nearestAddress.latitude = nearestBranch.location.latitude;
        nearestAddress.longitude = nearestBranch.location.longitude;
        OrderDestinationActivity.launchForResult(this, REQUEST_DESTINATION, nearestAddress, deliveryAddress);
    }
}
