/*
 * Android screen that collects the details of a delivery order and submits it. On creation it
 * loads a stored order, reads purchase limits from a shared checkout config, wires the input views
 * and, when a current area exists, asks the presenter for a fare estimate. The presenter calls
 * back through the CheckoutView methods to show fares and promo results and to report the created
 * delivery. Placing an order needs a customer with a valid token; otherwise login is started for a
 * result, and a RESULT_OK from it re-runs placeOrder. Area and config changes arrive over EventBus
 * only between onStart and onStop.
 */
package me.com.bravono.orderdelivery.presentation.checkout.ordercheckout;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import event.AreaChangedEvent;
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.utils.core.KeyboardUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.orders.events.config.ConfigUpdatedEvent;
import me.com.bravono.delivery.data.mapper.OrderSerializer;
import me.com.bravono.orders.config.provider.CheckoutConfigProvider;
import me.com.bravono.models.Area;
import me.com.bravono.orderdelivery.model.CheckoutConfig;
import me.com.bravono.orderdelivery.model.OrderDelivery;
import me.com.bravono.orderdelivery.model.OrderVoucher;
import me.com.bravono.orderdelivery.model.PaymentMethod;
import me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.contract.CheckoutView;
import me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.contract.OrderCheckoutPresenter;
import me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.presenter.OrderCheckoutPresenterImpl;
import me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.promo.OrderDeliveryPromotionCodeActivity;
import me.com.bravono.orderdelivery.presentation.checkout.orderDetails.data.OrderDetailsProvider;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.activity.OrderDetailsActivity;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.dialogs.BlueButtonRoundedDialogFragment;
import me.com.bravono.presentation.shared.widgets.view.EditableSwitchSmall;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;
import me.com.bravono.v2.ui.ride.activities.RideRequestFlowActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderCheckoutActivity extends BaseActivity implements CheckoutView, BlueButtonRoundedDialogFragment.MessageDialogListener {

    /**
     * Request code for the login screen; onActivityResult calls placeOrder again when this code
     * comes back with RESULT_OK.
     */
    private static final int REQUEST_LOGIN = 1;

    @BindView(R.id.toolbar_actionbar) Toolbar toolbarActionbar;
    @BindView(R.id.txt_pickup_address) TextView txtPickupAddress;
    @BindView(R.id.txt_delivery_address) TextView txtDeliveryAddress;
    @BindView(R.id.edt_order_details) EditText edtOrderDetails;
    @BindView(R.id.spr_delivery_time) Spinner sprDeliveryTime;
    @BindView(R.id.rl_promo_code) RelativeLayout rlPromoCode;
    @BindView(R.id.rb_cash) RadioButton rbCash;
    @BindView(R.id.rb_wallet) RadioButton rbWallet;
    @BindView(R.id.rg_cash_wallet) RadioGroup rgCashWallet;
    @BindView(R.id.editable_switcher) EditableSwitchSmall editableSwitcher;
    @BindView(R.id.rl_purchase_limit) RelativeLayout rlPurchaseLimit;
    @BindView(R.id.txt_promo) TextView txtPromo;
    @BindView(R.id.edt_apartment) EditText edtApartment;
    @BindView(R.id.progress) ProgressBar progressBar;
    @BindView(R.id.txt_fare) TextView txtFareEstimate;
    @BindView(R.id.img_arrow) ImageView imgArrow;
    @BindView(R.id.rl_delivery_time) RelativeLayout rlDeliveryTime;
    @BindView(R.id.txt_promocode_label) TextView txtPromoCodeLabel;

    private static final int REQUEST_PROMO_CODE = 111;
    private static final int REQUEST_CODE_DEFAULT = 1;
    /**
     * Upper purchase limit kept when the checkout config is missing or gives a zero maximum.
     */
    private static final int DEFAULT_MAX_AMOUNT = 1000;

    /**
     * Loaded from storage in onCreate; placeOrder copies the form values into it before handing it
     * to the presenter.
     */
    private OrderDelivery orderDelivery;

    private OrderCheckoutPresenter presenter;
    /**
     * Set only by the spinner's selection listener, so it stays null until the spinner reports a
     * selection.
     */
    private DeliveryTimeModel selectedDeliveryTime;
    private BlueButtonRoundedDialogFragment dialog;
    private ArrayList<DeliveryTimeModel> deliveryTimes;

    private Area area;
    /**
     * Voucher returned by the promo screen; it is sent back to that screen each time it is opened.
     */
    private OrderVoucher voucher;
    /**
     * Set only when showPromoResult reports a free result; in placeOrder it overwrites any voucher
     * code and marks the order as a first free delivery.
     */
    private String promoCode;
    /**
     * Lower limit 1 and increment 0 hold until loadCheckoutLimits finds nonzero values in the
     * config.
     */
    private int minAmount = 1;
    private int maxAmount = DEFAULT_MAX_AMOUNT;
    private int incrementJump = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_checkout);
        // Binding must follow setContentView so the view ids can be found in the inflated layout.
        ButterKnife.bind(this);
        presenter = new OrderCheckoutPresenterImpl(this, new OrderDetailsProvider());

        int color = ContextCompat.getColor(this, R.color.screen_color_2);
        // Tints the indeterminate spinner with the screen color using MULTIPLY blending.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);

        orderDelivery = OrderDelivery.loadStored();

        // Limits are loaded before setupAmountSwitcher runs below, because that method passes
        // minAmount, maxAmount and incrementJump to the switcher.
        loadCheckoutLimits();
        setupEditTexts();
        setupToolbar();
        setupDeliveryTimeSpinner();
        // With cash checked by default, placeOrder sends the cash method unless the user picks
        // wallet.
        selectCashPayment();//Default payment

        area = AreaManager.getInstance().getCurrentArea();
        // Without an area the switcher is not configured and no fare is requested;
        // requestFareEstimate reads area fields directly, so it must not run with a null area.
        if (area != null) {
            setupAmountSwitcher(orderDelivery);
            requestFareEstimate(orderDelivery);
        } else {
            Toast.makeText(this, getString(R.string.error_area_loading), Toast.LENGTH_LONG).show();
        }

        AnalyticsTracker.getInstance().trackCheckoutView();
    }

    /**
     * Copies each nonzero config value into its field; a zero value or a null config keeps the
     * current value. Example: config max 0 and min 5 gives maxAmount 1000 and minAmount 5.
     */
    private void loadCheckoutLimits() {
        CheckoutConfig checkoutConfig = CheckoutConfigProvider.getInstance().getCheckoutConfig();
        if (checkoutConfig != null) {
            if (checkoutConfig.getMaxAmount() != 0) {
                maxAmount = checkoutConfig.getMaxAmount();
            }

            if (checkoutConfig.getMinAmount() != 0) {
                minAmount = checkoutConfig.getMinAmount();
            }

            if (checkoutConfig.getIncrementJump() != 0) {
                incrementJump = checkoutConfig.getIncrementJump();
            }
        }
    }

    /**
     * Sends origin and destination coordinates plus the area's currency symbol and code. The
     * caller must ensure area is not null.
     */
    private void requestFareEstimate(OrderDelivery orderDelivery) {
        presenter.getFareEstimate(orderDelivery.getOriginLatitude(),
                orderDelivery.getOriginLongitude(),
                orderDelivery.getDestinationLatitude(),
                orderDelivery.getDestinationLongitude(),
                area.currencySymbol, area.code);
    }

    private void goBack() {
        onBackPressed();
    }

    /**
     * Hides the soft keyboard attached to the given field's window; does nothing if the input
     * service is unavailable.
     */
    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void setupEditTexts() {
        // Done action on the keyboard; the key listeners set below consume Enter so it hides the
        // keyboard instead of reaching the field.
        edtOrderDetails.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtOrderDetails.setRawInputType(InputType.TYPE_CLASS_TEXT);

        edtApartment.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edtApartment.setRawInputType(InputType.TYPE_CLASS_TEXT);

        edtOrderDetails.setOnKeyListener((v, keyCode, event) -> onOrderDetailsKey(v, keyCode, event));
        edtApartment.setOnKeyListener((v, keyCode, event) -> onApartmentKey(v, keyCode, event));
    }

    private void setupToolbar() {
        if (toolbarActionbar != null) {
            setSupportActionBar(toolbarActionbar);
            // The action bar is non-null here because the toolbar was just installed as the
            // support action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    //this handles enter key in order details.
    private boolean onOrderDetailsKey(View v, int keyCode, KeyEvent event) {
        // Only the down event of Enter is consumed by returning true; every other key and action
        // returns false and is handled normally.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            hideKeyboard(edtOrderDetails);
            return true;
        }
        return false;
    }
    //this handles enter key in apartment.
    private boolean onApartmentKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            hideKeyboard(edtApartment);
            return true;
        }
        return false;
    }

    @OnClick(R.id.btn_place_order)
    public void onPlaceOrderClick() {
        // A valid token submits at once; otherwise login starts for a result, and onActivityResult
        // calls placeOrder on success.
        if (CustomerRepositoryImpl.getInstance().getCustomer().hasValidToken()) {
            placeOrder();
        } else {
            LoginActivityV2.startForResult(this, REQUEST_LOGIN);
        }
    }

    private void placeOrder() {
        // Submit-start is tracked before validation, so it is recorded even when a check below
        // returns early.
        AnalyticsTracker.getInstance().trackOrderSubmitStart();
        if (orderDelivery != null) {
            // Checks run in order: apartment, order details, then amount range. The first failure
            // shows an error and returns without submitting.
            if (!StringUtils.isNotEmpty(edtApartment.getText().toString())) {
                edtApartment.setError(getString(R.string.order_apparment_cannot_be_empty));
                edtApartment.requestFocus();
                return;
            }

            if (!StringUtils.isNotEmpty(edtOrderDetails.getText().toString())) {
                edtOrderDetails.setError(getString(R.string.order_detail_cannot_be_empty));
                edtOrderDetails.requestFocus();
                return;
            }

            // Both bounds are inclusive: with min 1 and max 1000, amounts 1 and 1000 pass, while 0
            // and 1001 show an alert.
            if (editableSwitcher.getAmountInNumbers() < minAmount) {
                showAlert(getString(R.string.purchase_amount)
                        , getString(R.string.purchase_amount_error_less, minAmount));
                return;
            } else if (editableSwitcher.getAmountInNumbers() > maxAmount) {
                showAlert(getString(R.string.purchase_amount)
                        , getString(R.string.purchase_amount_error_more, maxAmount));
                return;
            }

            orderDelivery.setNotes(edtOrderDetails.getText().toString());
            orderDelivery.setDeliveryTimeModel(selectedDeliveryTime);
            // The factory receives true when cash is checked and false when wallet is.
            orderDelivery.setPaymentMethod(PaymentMethod.createMoneyOrWallet(rbCash.isChecked()).label);
            orderDelivery.setPurchaseLimit(String.valueOf(editableSwitcher.getAmountInNumbers()));

            //If voucher was selected.
            if (voucher != null && StringUtils.isNotEmpty(voucher.getCode())) {
                orderDelivery.setPromoCode(voucher.getCode());
            }

            // The area code is read fresh from AreaManager, not from the area field.
            orderDelivery.setAreaCode(AreaManager.getInstance().getCurrentAreaCode());
            orderDelivery.setDestinationApartment(edtApartment.getText().toString());

            //If the promo in the top of the page was selected.
            if (StringUtils.isNotEmpty(promoCode)) {
                orderDelivery.setFirstFreeDelivery(true);
                orderDelivery.setPromoCode(promoCode);
            }

            presenter.createDelivery(orderDelivery);

            // Submit-end is tracked right after the hand-off to the presenter, not after its
            // response.
            AnalyticsTracker.getInstance().trackOrderSubmitEnd();

        }
    }

    private void setupDeliveryTimeSpinner() {
        // The adapter and the listener share this list, so the spinner position i indexes the same
        // entry that is shown.
        deliveryTimes = DeliveryTimeModel.createDefaultTimes(this);
        DeliveryTimeAdapter adapter = new DeliveryTimeAdapter(getApplicationContext(), deliveryTimes);
        sprDeliveryTime.setAdapter(adapter);
        sprDeliveryTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (deliveryTimes != null)

                    selectedDeliveryTime = deliveryTimes.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // no op
            }
        });
    }

    private void selectCashPayment() {
        rbCash.setChecked(true);
    }

    private void showOrderReceivedDialog(){
        dialog = BlueButtonRoundedDialogFragment.newInstance(R.string.ok, R.string.order_received_successfully);
        // Not cancelable, so the dialog can only be closed through its OK button.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), dialog.getClass().getName());
    }

    /**
     * Starts the screen with no extras; the order data comes from storage in onCreate.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, OrderCheckoutActivity.class);
        context.startActivity(starter);
    }

    private void openOrderDetails(OrderDelivery orderDelivery) {
        // Delivery times up to 45 minutes inclusive open the details screen; longer ones show the
        // received dialog. Example: 45 opens the details screen and 46 shows the dialog.
        if (orderDelivery.getDeliveryTimeMinutes() <= 45){
            Intent intent = new Intent(OrderCheckoutActivity.this, OrderDetailsActivity.class);
            // The serialized order goes under "CURRENT_ORDER", together with a "from_Checkout"
            // flag set to true.
            intent.putExtra("CURRENT_ORDER", OrderSerializer.serialize(orderDelivery));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from_Checkout", true);
            startActivity(intent);
        }else{
            showOrderReceivedDialog();
        }
    }

    /**
     * Applies the current limits, increment and alert listeners to the amount switcher, then fills
     * the address labels. It runs again on AreaChangedEvent.
     */
    private void setupAmountSwitcher(OrderDelivery orderDelivery){
        editableSwitcher.setMaxLength(4);// At most four digits
        // The limit listeners show the same alerts that placeOrder shows for an out-of-range
        // amount.
        editableSwitcher.setLimits(minAmount, maxAmount);
        editableSwitcher.setIncrementJump(incrementJump);
        editableSwitcher.setEditableSwitchLimitListeners(new EditableSwitchSmall.LimitListener() {
            @Override
            public void onMinLimitReached(int minLimit) {
                showAlert(getString(R.string.purchase_amount)
                        , getString(R.string.purchase_amount_error_less, minLimit));
            }

            @Override
            public void onMaxLimitReached(int maxLimit) {
                showAlert(getString(R.string.purchase_amount)
                        , getString(R.string.purchase_amount_error_more, maxLimit));
            }
        });

        if (orderDelivery != null) {
            // Each address label is set only when its address is non-empty; otherwise the layout's
            // text stays.
            if (StringUtils.isNotEmpty(orderDelivery.getOriginAddress())) {
                txtPickupAddress.setText(orderDelivery.getOriginFullAddressSpaced());
            }

            if (StringUtils.isNotEmpty(orderDelivery.getDestinationAddress())) {
                txtDeliveryAddress.setText(orderDelivery.getDestinationAddressSpaced());
            }
        }
    }

    //Called after Place order response is received.
    @Override
    public void onDeliveryCreated(OrderDelivery orderDelivery, String error) {
        // Success needs a non-null order with a non-empty order number. Otherwise the given error
        // is shown, or a generic connection message when the error is empty.
        if (orderDelivery != null && StringUtils.isNotEmpty(orderDelivery.getOrderNo())) {
            openOrderDetails(orderDelivery);
        } else {
            String msg;
            if (!StringUtils.isNotEmpty(error)) {
                msg = getResources().getString(R.string.call_taxi_connection_issue_info);
            } else {
                msg = error;
            }
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showFareEstimate(String fare) {
        // Only the exact, case-sensitive string "Free" shows the localized free text in green; any
        // other value is shown as given in pink.
        if ("Free".equals(fare)) {
            txtFareEstimate.setTextColor(getResources().getColor(R.color.green_3));
            txtFareEstimate.setText(getResources().getString(R.string.free_delivery));
        } else {
            txtFareEstimate.setTextColor(getResources().getColor(R.color.defaultPinkColor));
            txtFareEstimate.setText(fare);
        }
    }

    @Override
    public void onNavigateToRideRequest(int rideTypeId, Bundle parameters) {
        Intent intent = new Intent(OrderCheckoutActivity.this, RideRequestFlowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void showPromoResult(String result, boolean isFree) {
        // An empty result is ignored entirely, leaving the progress bar and fare unchanged. A free
        // result stores the code and disables the promo row so no voucher can be picked
        // afterwards; any other result shows the text and re-enables the row.
        if (StringUtils.isNotEmpty(result)) {
            if (isFree) {
                promoCode = result;
                txtFareEstimate.setTextColor(getResources().getColor(R.color.green_3));
                txtFareEstimate.setText(getResources().getString(R.string.free_delivery));
                rlPromoCode.setClickable(false);
                rlPromoCode.setEnabled(false);
            } else {
                txtFareEstimate.setTextColor(getResources().getColor(R.color.defaultPinkColor));
                txtFareEstimate.setText(result);
                rlPromoCode.setClickable(true);
                rlPromoCode.setEnabled(true);
            }
            progressBar.setVisibility(View.GONE);
            txtFareEstimate.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.rl_promo_code)
    public void onPromoCodeClick() {
        Intent intent = new Intent(OrderCheckoutActivity.this, OrderDeliveryPromotionCodeActivity.class);
        // The current voucher, possibly null, is sent under the same key that the result is read
        // from.
        intent.putExtra("order_promo", voucher);
        startActivityForResult(intent, REQUEST_PROMO_CODE);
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
        // Only RESULT_OK results are handled; any other result, for any request code, is dropped
        // without reaching super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN:
                    placeOrder();
                    break;
                case REQUEST_PROMO_CODE:
                    // A null voucher or one with an empty code means the voucher was cleared: the
                    // fare is requested again and the promo label is hidden. Otherwise the
                    // presenter applies the voucher's type and discount value.
                    voucher = data.getParcelableExtra("order_promo");
                    if (voucher != null && StringUtils.isNotEmpty(voucher.getCode())) {
                        if (area != null) {
                            presenter.applyVoucher(voucher.getType(), voucher.getDiscountValue(), area.currencySymbol);
                        }
                        txtPromo.setText(voucher.getCode());
                        txtPromo.setVisibility(View.VISIBLE);
                    } else {
                        if (area != null) {
                            requestFareEstimate(orderDelivery);
                        }
                        txtPromo.setText("");
                        txtPromo.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);

            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events posted while the screen is
        // stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AreaChangedEvent event) {
        // Replaces the area and re-runs setupAmountSwitcher with the current limits and order
        // addresses.
        area = event.area;
        //Reset amount
        setupAmountSwitcher(orderDelivery);
    }

    @Subscribe
    public void onEventMainThread(ConfigUpdatedEvent event){
        // Only refreshes the limit fields. The switcher keeps its old limits until
        // setupAmountSwitcher runs again, but placeOrder checks the new values.
        loadCheckoutLimits();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Hides the keyboard before navigating back.
                KeyboardUtils.hideKeyboard(toolbarActionbar);
                goBack();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getScreenName() {
        return "OrderCheckout";
    }


}
