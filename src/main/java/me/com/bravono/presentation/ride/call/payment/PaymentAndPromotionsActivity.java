/*
 * Lets a rider pick a payment method and optionally apply a voucher, then returns the updated
 * RideRequest to the caller. onCreate either rebuilds state from the saved bundle or reads the
 * launch extras, and both paths end in setupPaymentMethods, which binds the list and re-applies
 * any voucher already on the request. Voucher text goes from applyVoucherCode through a
 * VoucherManager search to applyPromoCode, which swaps in a list limited to the methods the
 * voucher allows and settles on a selection. The fields selectedPayment, paymentState, rideRequest
 * and voucherApplied are shared by the click handlers and the async callbacks. buildResultIntent
 * copies them back into rideRequest on confirm or back.
 */
package me.com.bravono.presentation.ride.call.payment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.gson.reflect.TypeToken;

import org.parceler.Parcels;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.domain.managers.CardManager;
import me.com.bravono.domain.managers.HyperPayCardManager;
import me.com.bravono.domain.managers.SessionManager;
import me.com.bravono.domain.managers.VoucherManager;
import me.com.bravono.domain.ride.model.Customer2;
import me.com.bravono.domain.ride.model.CreditCard;
import me.com.bravono.domain.ride.model.HyperCard;
import me.com.bravono.domain.ride.model.PaymentSelection;
import me.com.bravono.domain.ride.model.Promotion;
import me.com.bravono.domain.ride.model.Service;
import me.com.bravono.domain.ride.model.Voucher;
import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.infrastructure.database.HyperPayCardRecord;
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker;
import me.com.bravono.infrastructure.service.utils.core.AnimationFactory;
import me.com.bravono.infrastructure.service.utils.core.DebugLog;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.infrastructure.service.utils.core.JsonUtils2;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Country;
import me.com.bravono.models.Customer;
import me.com.bravono.models.PaymentMethod;
import me.com.bravono.models.PaymentRow;
import me.com.bravono.models.RideRequest;
import me.com.bravono.models.ServiceFilter;
import me.com.bravono.models.VoucherPaymentMethods;
import me.com.bravono.presentation.paymentmethods.addcreditcard.AddPaymentMethodActivity;
import me.com.bravono.presentation.ride.dto.PaymentDTO;
import me.com.bravono.presentation.ride.dto.ServiceDTO;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.activity.WebViewActivity;
import me.com.bravono.presentation.shared.dialogs.InfoDialog;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;
import me.com.bravono.v2.ui.account.activities.LoginActivityV2;

/**
 * Acts as the listener for PaymentMethodsAdapter row selection and card actions, and for
 * ChangeCardDialogFragment. The adapter calls back into this activity to change selectedPayment
 * and paymentState.
 */
@Deprecated
public class PaymentAndPromotionsActivity extends BaseActivity implements PaymentMethodsAdapter.PaymentMethodSelectionListener, PaymentMethodsAdapter.PaymentMethodsAdapterListener, ChangeCardDialogFragment.OnChangeCardListener {

    /**
     * Request codes that onActivityResult uses to tell the corporate form result apart from the
     * add-card result.
     */
    private static final int REQUEST_CORPORATE_WEB = 1;
    private static final int REQUEST_ADD_CARD = 2;

    /**
     * The voucher tooltip shows for 3000 ms when no voucher is preset, then hideToolTipAfter makes
     * it invisible.
     */
    private static final int TOOLTIP_DELAY_MS = 3000;

    /**
     * Bundle keys, written by onSaveInstanceState and read back under the same names by
     * restoreState.
     */
    private static final String KEY_SERVICE = "service";
    private static final String KEY_SERVICE_FILTERS = "service_filters";
    private static final String KEY_RIDE_REQUEST = "ride_request";
    private static final String KEY_DRIVER_CONNECTED = "driver_connected";
    private static final String KEY_SELECTED_PAYMENT = "selected_payment";
    private static final String KEY_STATE_PAYMENT = "state_payment";

    /**
     * Launch extras read by readIntentExtras. EXTRA_RIDE_REQUEST is also the key the result intent
     * uses to return the updated request.
     */
    public static final String EXTRA_DRIVER_CONNECT = "me.com.bravono.extra.DRIVER_CONNECT";
    public static final String EXTRA_SERVICE_FILTER_LIST = "me.com.bravono.extra.SERVICE_FILTER_LIST";
    public static final String EXTRA_SERVICE = "me.com.bravono.extra.SERVICE";
    public static final String EXTRA_RIDE_REQUEST = "ride_request";

    /**
     * Delay in ms before the voucher message starts its expand or collapse animation.
     */
    private static final int VOUCHER_MESSAGE_DELAY_MS = 150;
    private boolean driverConnected;
    /**
     * Null until a row is picked or chosen by applyPromoCode, and null again after clearVoucher.
     * manageData shows the picker instead of confirming while it is null.
     */
    private PaymentRow selectedPayment;
    private Service service;
    private RideRequest rideRequest;
    /**
     * Holds the current payment selection, promo code and chosen card. buildResultIntent copies it
     * into rideRequest.
     */
    private Customer2 paymentState;
    /**
     * Decides what the Apply button does: while false and the voucher field has text, Apply
     * searches the code; once true, Apply confirms the payment.
     */
    private boolean voucherApplied;
    /**
     * Natural height of the voucher message, measured once in setupPaymentMethods and used as the
     * target height of its animations.
     */
    private int voucherMessageHeight;

    /**
     * Tints the voucher field's background. clearVoucher passes -1, which is the int value of
     * Color.WHITE (0xFFFFFFFF), the same tint onDestroy sets.
     */
    private void setVoucherUnderlineColor(int color) {
        mViewVoucher.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    private ChangeCardDialogFragment changeCardDialog;
    /**
     * Services offered for the ride, used only to turn a voucher's service ids into readable
     * names. It stays empty when the filter-list extra is absent.
     */
    private List<Service> serviceOptions = new ArrayList<>();
    /**
     * The unrestricted adapter. applyPromoCode installs a separate filtered adapter, while
     * showVoucherError and clearVoucher put this one back. The card callbacks reload this one.
     */
    private PaymentMethodsAdapter paymentMethodsAdapter;

    @BindView(R.id.tv_payment_method_message)
    View mViewPaymentMethodInfo;

    @BindView(R.id.lv_payment_methods)
    ListView mViewPaymentMethods;

    @BindView(R.id.tooltip_voucher)
    TextView mToolTipVoucher;

    @BindView(R.id.et_voucher)
    EditText mViewVoucher;

    @BindView(R.id.rl_top)
    View mViewTop;

    @BindView(R.id.tv_voucher_info)
    TextView mViewVoucherMessage;

    @BindView(R.id.tv_service_allowed_voucher)
    TextView mViewServicesAllowedByVoucher;

    /**
     * Turns each ServiceFilter into a Service that keeps its param and every payment method type
     * and id, in the same order and count. Each filter's paymentMethods list must be non-null,
     * because a for-each over null throws.
     */
    private List<Service> toServiceOptions(ArrayList<ServiceFilter> serviceFilters) {
        List<Service> result = new ArrayList<>(serviceFilters.size());
        for (ServiceFilter filter : serviceFilters) {
            Service.Builder builder = new Service.Builder(filter.param);
            for (PaymentMethod method : filter.paymentMethods) {
                builder.addPaymentMethod(method.type, method.id);
            }
            result.add(builder.build());
        }
        return result;
    }

    /**
     * Seeds the state from the request's paymentType and cardId. If the request already carries a
     * voucher, it rebuilds the domain Voucher, copying its payment methods and service ids only
     * when those lists are non-null, and wraps the discount in a Promotion. setupPaymentMethods
     * later sees this promo code and re-applies it.
     */
    private Customer2 buildPaymentState(RideRequest rideRequest) {
        PaymentSelection selection = new PaymentSelection(rideRequest.paymentType, rideRequest.cardId);
        Customer2 paymentState = new Customer2(selection);
        me.com.bravono.models.Voucher voucher = rideRequest.voucher;
        if (voucher != null) {
            Voucher.Builder builder = new Voucher.Builder(voucher.code);
            if (voucher.paymentMethods != null && voucher.paymentMethods.paymentMethods != null) {
                for (PaymentMethod paymentMethod : voucher.paymentMethods.paymentMethods) {
                    builder.addPaymentMethod(paymentMethod);
                }
            }
            if (voucher.serviceFilter != null) {
                for (String extra : voucher.serviceFilter) {
                    builder.addServiceId(extra);
                }
            }
            builder.setPromotion(new Promotion(null, null, voucher.discount, 0.0));
            builder.setMessage(voucher.message);
            paymentState.setPromoCode(builder.build());
        }
        return paymentState;
    }

    /**
     * Writes the screen's state back into rideRequest for the caller. When no row is selected, the
     * error is logged and paymentState keeps its earlier selection, which is at first the one
     * built from the incoming request. With a promo code, the request's voucher is rebuilt from
     * it; without one, the code and description become empty strings and the voucher becomes null.
     */
    private Intent buildResultIntent() {
        Intent intent = new Intent();
        if (selectedPayment != null) {
            paymentState.setPaymentSelection(new PaymentSelection(selectedPayment.type, selectedPayment.id));
        } else {
            ErrorLogger.error("mSelectedPayment is null").send();
        }

        if (paymentState.hasPromoCode()) {
            rideRequest.voucherCode = paymentState.getPromoCode().getCode();
            rideRequest.voucherDescription = paymentState.getPromoCode().getPromotion().getDescription();
            rideRequest.voucher = new me.com.bravono.models.Voucher();
            rideRequest.voucher.discount = paymentState.getPromoCode().getPromotion().getDescription();
            rideRequest.voucher.message = paymentState.getPromoCode().getMessage();
            rideRequest.voucher.paymentMethods = new VoucherPaymentMethods();
            rideRequest.voucher.serviceFilter = new ArrayList<>();
            rideRequest.voucher.code = paymentState.getPromoCode().getCode();
            // Copies each voucher method and service id into new objects before adding them to the
            // request's voucher lists.
            List<PaymentMethod> methods = new ArrayList<>();
            for (PaymentMethod paymentSelection : paymentState.getPromoCode().getPaymentMethods()) {
                methods.add(new PaymentMethod(paymentSelection.getType(), paymentSelection.getId()));
            }
            List<String> ids = new ArrayList<>();
            for (Service passenger : paymentState.getPromoCode().getServices()) {
                ids.add(passenger.getServiceId());
            }
            rideRequest.voucher.serviceFilter.addAll(ids);
            rideRequest.voucher.paymentMethods.paymentMethods.addAll(methods);
        } else {
            rideRequest.voucherCode = "";
            rideRequest.voucherDescription = "";
            rideRequest.voucher = null;
        }

        // Type and id are read from paymentState, so they hold the row just copied above or, when
        // none was selected, the earlier selection.
        rideRequest.paymentType = paymentState.getPaymentSelection().getType();
        rideRequest.cardId = paymentState.getPaymentSelection().getId();

        intent.putExtra(EXTRA_RIDE_REQUEST, rideRequest);
        return intent;
    }

    private Dialog loadingDialog;

    @Override
    public void showProgress() {
        // Each call makes a new dialog. dismissProgress dismisses only the latest one.
        loadingDialog = ProgressDialogs.create(this, getString(R.string.user_info_loading));
        loadingDialog.show();
    }

    @Override
    public void dismissProgress() {
        // Closes only the dialog most recently made by showProgress.
        DialogUtils.dismiss(loadingDialog);
    }

    /**
     * Shows the voucher message in green with the success icon and sets voucherApplied, so the
     * next Apply tap confirms the payment.
     */
    private void showVoucherSuccess(String message) {
        voucherApplied = true;
        mViewVoucherMessage.setText(message);
        mViewVoucherMessage.setTextColor(getResources().getColor(R.color.green_3));
        mViewVoucherMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_smile_ok, 0);

        setVoucherUnderlineColor(getResources().getColor(R.color.green_3));
        expandVoucherMessageIfHidden();
    }

    /**
     * Also sets voucherApplied, so after an error the next Apply tap confirms instead of searching
     * again until clearVoucher resets it. It puts back the full adapter and hides the info view
     * because a rejected code limits no methods.
     */
    private void showVoucherError(String message) {
        voucherApplied = true;
        mViewVoucherMessage.setText(message);
        mViewVoucherMessage.setTextColor(getResources().getColor(R.color.red));
        mViewVoucherMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_smile_error, 0);

        mViewPaymentMethods.setAdapter(paymentMethodsAdapter);
        mViewPaymentMethodInfo.setVisibility(View.GONE);

        setVoucherUnderlineColor(getResources().getColor(R.color.red));
        expandVoucherMessageIfHidden();
    }

    private void hideToolTipAfter(int milis) {
        // Handler() binds to the calling thread's looper; the callers run on the UI thread, so the
        // hide runs there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mToolTipVoucher.setVisibility(View.INVISIBLE);
            }
        }, milis);
    }

    private void collapseVoucherMessageIfShown() {
        // The tag is read as a String. Boolean.valueOf(null) gives false, so a view with no tag
        // counts as collapsed.
        boolean isExpanded = Boolean.valueOf((String) mViewVoucherMessage.getTag());
        if (isExpanded) {
            new Handler().postDelayed(() -> collapseVoucherMessage(), VOUCHER_MESSAGE_DELAY_MS);
        }
    }

    private void expandVoucherMessageIfHidden() {
        boolean isExpanded = Boolean.valueOf((String) mViewVoucherMessage.getTag());
        if (!isExpanded) {
            new Handler().postDelayed(() -> expandVoucherMessage(), VOUCHER_MESSAGE_DELAY_MS);
        }
    }

    /**
     * Binds the full method list and, when a promo code with a non-empty code is present, fills
     * the field and re-applies the code. This is how a voucher from the request or from saved
     * state comes back. Otherwise the tooltip shows for TOOLTIP_DELAY_MS.
     */
    private void setupPaymentMethods(Customer2 paymentState) {
        paymentMethodsAdapter = new PaymentMethodsAdapter(paymentState, service, PaymentAndPromotionsActivity.this, driverConnected);
        mViewPaymentMethods.setAdapter(paymentMethodsAdapter);
        mViewPaymentMethods.bringToFront();

        // Measure the full message height, then start collapsed
        ViewGroup.LayoutParams layoutParams = mViewVoucherMessage.getLayoutParams();
        // UNSPECIFIED specs let the view report its full natural height before it is shrunk.
        mViewVoucherMessage.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        voucherMessageHeight = mViewVoucherMessage.getMeasuredHeight();
        // Zeroing the height in place hides the message at first; the expand animation grows it
        // back to voucherMessageHeight.
        layoutParams.height = 0;

        mViewVoucher.setOnEditorActionListener((view, keyEvent, event) -> onVoucherEditorAction(view, keyEvent, event));
        mViewPaymentMethods.setOnItemClickListener((adapterView, view, i, l) -> onPaymentMethodClicked(adapterView, view, i, l));
        if (paymentState.getPromoCode() != null && StringUtils.isNotEmpty(paymentState.getPromoCode().getCode())) {
            mViewVoucher.setText(paymentState.getPromoCode().getCode());
            applyPromoCode(paymentState.getPromoCode());
        } else if (mToolTipVoucher != null) {
            mToolTipVoucher.setVisibility(View.VISIBLE);
            hideToolTipAfter(TOOLTIP_DELAY_MS);
        }
        // Moves focus to the top view, away from the voucher field.
        mViewTop.requestFocus();
    }

    private void collapseVoucherMessage() {
        // Animates the message view's height toward voucherMessageHeight over 500 ms.
        AnimationFactory.animateHeight(voucherMessageHeight, mViewVoucherMessage, 500);
    }

    /**
     * Only the Done action is handled: it searches the typed code when it is non-empty and returns
     * true to consume the event, even for an empty field. Other actions return false so the
     * default handling continues.
     */
    private boolean onVoucherEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            String voucherCode = mViewVoucher.getText().toString();
            if (!StringUtils.isEmpty(voucherCode)) {
                applyVoucherCode(voucherCode);
            }
            return true;
        } else {
            return false;
        }
    }

    private void onPaymentMethodClicked(AdapterView<?> parent, View v, int position, long l) {
        // Reads the row from whichever adapter the list currently holds, full or voucher-filtered,
        // so the row always matches what was tapped.
        selectedPayment = (PaymentRow) parent.getAdapter().getItem(position);
        selectPaymentMethod(position, v);
    }

    private void expandVoucherMessage() {
        // Animates the message view's height toward voucherMessageHeight over 500 ms.
        AnimationFactory.animateHeight(voucherMessageHeight, mViewVoucherMessage, 500);
    }

    /**
     * Marks the row in the adapter, then opens the corporate contact form when
     * isCorporateRestricted holds. That check reads selectedPayment, so the caller must set it
     * first.
     */
    private void selectPaymentMethod(int position, View view) {
        ((PaymentMethodsAdapter) mViewPaymentMethods.getAdapter()).selectItem(position, view);
        Customer customer = SessionManager.getInstance().getCustomer();
        if (isCorporateRestricted(customer)) {
            openCorporateForm();
        }
    }

    /**
     * Reverses onSaveInstanceState: Parcels unwraps the DTOs and JsonUtils2 converts them back to
     * domain types. setupPaymentMethods then rebuilds the list and re-applies any promo code,
     * which may change the restored selectedPayment.
     */
    private void restoreState(Bundle savedInstanceState) {
        List<ServiceDTO> serviceDTOS = Parcels.unwrap(savedInstanceState.getParcelable(KEY_SERVICE_FILTERS));
        this.serviceOptions = JsonUtils2.convertList(serviceDTOS, new TypeToken<List<Service>>() {
        }.getType());
        this.service = JsonUtils2.convert((ServiceDTO) Parcels.unwrap(savedInstanceState.getParcelable(KEY_SERVICE)), Service.class);
        this.driverConnected = savedInstanceState.getBoolean(KEY_DRIVER_CONNECTED, false);
        this.rideRequest = savedInstanceState.getParcelable(KEY_RIDE_REQUEST);
        PaymentDTO dto = Parcels.unwrap(savedInstanceState.getParcelable(KEY_STATE_PAYMENT));
        this.selectedPayment = savedInstanceState.getParcelable(KEY_SELECTED_PAYMENT);
        this.paymentState = JsonUtils2.convert(dto, Customer2.class);
        setupPaymentMethods(this.paymentState);
    }

    /**
     * Undoes a voucher completely: it empties the field, collapses the message, restores the full
     * adapter, clears the voucher from both rideRequest and paymentState, and drops the selection,
     * so the user has to pick a method again before Apply confirms.
     */
    private void clearVoucher() {
        voucherApplied = false;
        mViewVoucher.getText().clear();
        collapseVoucherMessageIfShown();
        mViewPaymentMethodInfo.setVisibility(View.GONE);
        setVoucherUnderlineColor(-1);
        mViewPaymentMethods.setAdapter(paymentMethodsAdapter);
        selectedPayment = null;
        paymentMethodsAdapter.resetSelection();
        rideRequest.voucherDescription = "";
        rideRequest.voucherCode = "";
        rideRequest.voucher = null;
        paymentState.clearPromoCode();
        mViewServicesAllowedByVoucher.setText("");
        mViewServicesAllowedByVoucher.setVisibility(View.GONE);
    }

    /**
     * Removes all whitespace before the search, so "AB 12\n" is sent as "AB12". Progress shows on
     * start and hides on finish. A found voucher goes to applyPromoCode, and an error message goes
     * to showVoucherError. An invalid session sends the user to login and closes this screen. The
     * location-failure log records the untrimmed code.
     */
    private void applyVoucherCode(final String voucherCode) {
        String trimmedVoucherCode = voucherCode.replaceAll("\\s", "");
        final VoucherManager manager = VoucherManager.getInstance();
        manager.searchVoucher(trimmedVoucherCode, new VoucherManager.VoucherSearchCallback() {
            @Override
            public void onInvalidSession() {
                Toast.makeText(PaymentAndPromotionsActivity.this, R.string.error_invalid_session, Toast.LENGTH_SHORT).show();
                LoginActivityV2.start(PaymentAndPromotionsActivity.this);
                finish();
            }

            @Override
            public void onSearchFinished() {
                PaymentAndPromotionsActivity.this.dismissProgress();
            }

            @Override
            public void onVoucherError(String errorMessage) {
                showVoucherError(errorMessage);
            }

            @Override
            public void onLocationUnavailable() {
                Toast.makeText(PaymentAndPromotionsActivity.this, R.string.call_taxi_unable_to_get_location, Toast.LENGTH_LONG).show();
                ErrorLogger.error("Couldn't search for voucher").put("voucherCode", voucherCode).send();
            }

            @Override
            public void onConnectionError() {
                Toast.makeText(PaymentAndPromotionsActivity.this, R.string.call_taxi_connection_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSearchStarted() {
                PaymentAndPromotionsActivity.this.showProgress();
            }

            @Override
            public void onVoucherFound(Voucher promoCode) {
                PaymentAndPromotionsActivity.this.applyPromoCode(promoCode);
            }
        });
    }

    /**
     * The other extras are optional, but the ride request is required: without it the screen shows
     * a toast and finishes. The service and serviceOptions extras are read before
     * setupPaymentMethods because the adapter takes service and applyPromoCode reads
     * serviceOptions.
     */
    private void readIntentExtras() {
        if (getIntent().hasExtra(EXTRA_DRIVER_CONNECT)) {
            this.driverConnected = getIntent().getBooleanExtra(EXTRA_DRIVER_CONNECT, false);
        }

        if (getIntent().hasExtra(EXTRA_SERVICE)) {
            this.service = JsonUtils2.convert((ServiceDTO) Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_SERVICE)), Service.class);
        }

        if (getIntent().hasExtra(EXTRA_SERVICE_FILTER_LIST)) {
            ArrayList<ServiceFilter> serviceFilters = getIntent().getParcelableArrayListExtra(EXTRA_SERVICE_FILTER_LIST);
            this.serviceOptions = toServiceOptions(serviceFilters);
        }

        if (getIntent().hasExtra(EXTRA_RIDE_REQUEST)) {
            this.rideRequest = getIntent().getParcelableExtra(EXTRA_RIDE_REQUEST);
            this.paymentState = buildPaymentState(this.rideRequest);
            setupPaymentMethods(this.paymentState);
        } else {
            Toast.makeText(this, R.string.call_taxi_connection_error, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    // Corporate payment chosen without a corporate account, in a country served by the corporate contact form
    private boolean isCorporateRestricted(Customer customer) {
        // selectedPayment must be non-null here. Its only caller, selectPaymentMethod, runs right
        // after onPaymentMethodClicked has set it.
        return "corporate".equals(selectedPayment.type)
                && !customer.isCorporate
                && (Country.BRAZIL.matches(customer.countryCode)
                || Country.CHILE.matches(customer.countryCode)
                || Country.COLOMBIA.matches(customer.countryCode)
                || Country.ECUADOR.matches(customer.countryCode)
                || Country.MEXICO.matches(customer.countryCode)
                || Country.PERU.matches(customer.countryCode)
        );
    }

    private void showPaymentMethodPicker() {
        // Shown when Apply is tapped with no method chosen; the dialog's class name is its
        // fragment tag.
        DialogFragment dialog = InfoDialog.newInstance(R.string.select_payment_method);
        dialog.show(getSupportFragmentManager(), dialog.getClass().getCanonicalName());
    }

    /**
     * Builds the corporate form address: Brazil gets a fixed page, and any other country gets a
     * page named with the lowercased country code. The name, phone and email are added only when
     * non-null. On API 19 and up the page opens in WebViewActivity, and below that in an external
     * viewer. Either way onActivityResult resets the selection when it returns.
     */
    private void openCorporateForm() {
        final Intent corporateForm;
        final Customer customer = SessionManager.getInstance().getCustomer();

        Uri.Builder uriBuilder = Uri.parse(Country.BRAZIL.matches(customer.countryCode)
                ? "http://corp.ridehail.example/br/in-app.html"
                : String.format("http://corp.ridehail.example/br/in-app-%s.html", customer.countryCode.toLowerCase())).buildUpon();

        if (customer.name != null) {
            uriBuilder.appendQueryParameter("name", customer.name);
        }
        if (customer.phone != null) {
            uriBuilder.appendQueryParameter("phone", customer.phone);
        }
        if (customer.email != null) {
            uriBuilder.appendQueryParameter("email", customer.email);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            corporateForm = new Intent(this, WebViewActivity.class);
            corporateForm.putExtra("me.com.bravono.extra.URL", uriBuilder.build().toString());
            corporateForm.putExtra("me.com.bravono.extra.TITLE", getString(R.string.payment_corporate_card));
            corporateForm.putExtra("me.com.bravono.extra.SCREEN_NAME", "Corporate Contact Form");
        } else {
            corporateForm = new Intent(Intent.ACTION_VIEW);
            corporateForm.setData(uriBuilder.build());
        }
        startActivityForResult(corporateForm, REQUEST_CORPORATE_WEB);
    }

    /**
     * Works in two steps: while a typed voucher has not been applied, Apply searches it; after
     * that, Apply confirms. Confirming needs a selected row and returns early, with no message,
     * for a corporate method when the customer has no corporate account. Otherwise it tracks the
     * event and returns RESULT_OK with the built intent.
     */
    @OnClick(R.id.tv_apply)
    void manageData() {
        String voucherCode = mViewVoucher.getText().toString();
        if (!voucherApplied && !StringUtils.isEmpty(voucherCode)) {
            applyVoucherCode(voucherCode);
        } else {
            if (selectedPayment == null) {
                showPaymentMethodPicker();
                return;
            }

            Customer customer = SessionManager.getInstance().getCustomer();
            if ("corporate".equals(selectedPayment.type) && !customer.isCorporate) {
                return;
            }

            AnalyticsTracker.getInstance().trackPaymentConfirmed();
            setResult(RESULT_OK, buildResultIntent());
            finish();
        }
    }

    @OnClick(R.id.rl_clear)
    void clearAction() {
        String code = mViewVoucher.getText().toString();
        // Clearing does nothing when the field is already empty.
        if (!StringUtils.isEmpty(code)) {
            clearVoucher();
        }
    }

    @OnClick(R.id.iv_hide_tooltip)
    @Optional
    void hideToolTipAction() {
        mToolTipVoucher.setVisibility(View.INVISIBLE);
    }

    /**
     * A voucher with a null or empty method list counts as invalid. Otherwise the list shows only
     * the voucher's methods. With one row, that row is selected. With more, the current selection
     * stays if its type appears in the voucher list; if not, the first row is chosen. For example,
     * with a voucher for cash and card and card already chosen, card stays; with card chosen and a
     * voucher for cash and corporate, row 0 is chosen.
     */
    private void applyPromoCode(final Voucher promoCode) {
        final List<PaymentMethod> paymentSelections = promoCode.getPaymentMethods();
        if (paymentSelections != null && paymentSelections.size() > 0) {
            showVoucherSuccess(promoCode.getMessage());
            paymentState.setPromoCode(promoCode);

            final PaymentMethodsAdapter adapter = new PaymentMethodsAdapter(paymentState, this.service, paymentSelections, this, driverConnected);
            mViewPaymentMethods.setAdapter(adapter);
            if (adapter.getCount() == 1) {
                adapter.selectFirstItem();
                final PaymentRow row = adapter.getItem(0);
                selectedPayment = row;
                paymentState.setPaymentSelection(new PaymentSelection(row.type, row.id));
            } else {
                boolean shouldSelectFirstAvailablePayment = true;
                for (PaymentMethod paymentSelection : paymentSelections) {
                    // Matches on type only, against either the state's selection or the last
                    // clicked row, so a different card id of the same type still keeps the current
                    // selection.
                    if (paymentSelection.getType().equals(paymentState.getPaymentSelection().getType())
                            || (selectedPayment != null && paymentSelection.getType().equals(selectedPayment.type))) {
                        shouldSelectFirstAvailablePayment = false;
                        break;
                    }
                }
                if (shouldSelectFirstAvailablePayment) {
                    final PaymentRow row = adapter.getItem(0);
                    selectedPayment = row;
                    paymentState.setPaymentSelection(new PaymentSelection(row.type, row.id));
                    adapter.selectFirstItem();
                }
            }
            mViewPaymentMethodInfo.setVisibility(View.VISIBLE);

            // Builds a label from enabled service options whose id matches a voucher service. For
            // matches "Taxi" and "Van" it builds "( Taxi, Van,)" and then replaces ",)" to give "(
            // Taxi, Van)". With no match the label is "()".
            if (paymentState.getPromoCode() != null && paymentState.getPromoCode().getServices() != null && paymentState.getPromoCode().getServices().size() > 0) {
                StringBuilder builder = new StringBuilder("(");
                for (Service passenger : promoCode.getServices()) {
                    for (Service serviceOption : this.serviceOptions) {
                        if (serviceOption.isEnabled() && serviceOption.getServiceId().equals(passenger.getServiceId())) {
                            builder.append(" ");
                            builder.append(serviceOption.getDescription());
                            builder.append(",");
                        }
                    }
                }
                String servicesAllowed = builder.append(")").toString().replace(",)", ")");
                mViewServicesAllowedByVoucher.setText(servicesAllowed);
                mViewServicesAllowedByVoucher.setVisibility(View.VISIBLE);
            }
        } else {
            showVoucherError(getString(R.string.invalid_voucher));
        }
    }

    @Override
    public void showChangeCardDialog() {
        // A new dialog instance is made on each call; the field keeps only the latest.
        changeCardDialog = new ChangeCardDialogFragment();
        changeCardDialog.show(getSupportFragmentManager(), changeCardDialog.getClass().getName());
    }

    @Override
    public void onPaymentRowSelected(View buttonView, PaymentRow row) {
        // Called by the adapter when a row's own button selects it, outside the list item click
        // path.
        selectedPayment = row;
    }

    @Override
    public void selectCreditCard(CreditCardRecord card) {
        // The card goes into paymentState before the favorite request is made. On success the
        // cards reload and selectedPayment is read back from the full adapter. A 403 sends the
        // user to login; other statuses are logged and shown as a connection error.
        paymentState.setCreditCard(new CreditCard(card.cardId));
        new CardManager().setFavorite(card, new CardManager.CardFavoriteCallback() {
            @Override
            public void onFavoriteChanged(CreditCardRecord card, CreditCardRecord newFavoriteCard) {
                paymentMethodsAdapter.reloadCards();
                selectedPayment = paymentMethodsAdapter.getSelectedPayment();
            }

            @Override
            public void onFavoriteChangeFailed(CreditCardRecord card, CreditCardRecord newFavoriteCard, int httpStatus) {
                if (httpStatus == 403) {
                    Toast.makeText(PaymentAndPromotionsActivity.this, R.string.error_invalid_session, Toast.LENGTH_SHORT).show();
                    LoginActivityV2.start(PaymentAndPromotionsActivity.this);
                    finish();
                } else {
                    DebugLog.log("error code: " + httpStatus);
                    ErrorLogger.error("error on SubmittingFavoriteCard").send();
                    Toast.makeText(PaymentAndPromotionsActivity.this, R.string.call_taxi_connection_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void selectHyperPayCard(HyperPayCardRecord card) {
        // Only the registration id is filled in; the other HyperCard fields are passed as null.
        // The callbacks react the same way as the credit card flow.
        paymentState.setHyperCard(new HyperCard(null, null, null, card.registrationID, null, null, null));
        new HyperPayCardManager().registerCard(card, new HyperPayCardManager.HyperPayRegistrationListener() {
            @Override
            public void onSuccess(HyperPayCardRecord card, HyperPayCardRecord newFavoriteCard) {
                paymentMethodsAdapter.reloadCards();
                selectedPayment = paymentMethodsAdapter.getSelectedPayment();
            }

            @Override
            public void onFailure(HyperPayCardRecord card, HyperPayCardRecord newFavoriteCard, int httpStatus) {
                if (httpStatus == 403) {
                    Toast.makeText(PaymentAndPromotionsActivity.this, R.string.error_invalid_session, Toast.LENGTH_SHORT).show();
                    LoginActivityV2.start(PaymentAndPromotionsActivity.this);
                    finish();
                } else {
                    DebugLog.log("error code: " + httpStatus);
                    ErrorLogger.error("error on SubmittingFavoriteCard").send();
                    Toast.makeText(PaymentAndPromotionsActivity.this, R.string.call_taxi_connection_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void addNewCard(boolean hasHyperCard) {
        // The flag is passed on to the add-method screen; a RESULT_OK return under
        // REQUEST_ADD_CARD reloads the cards.
        Intent addCardRequest = new Intent(this, AddPaymentMethodActivity.class);
        addCardRequest.putExtra("me.com.bravono.extra.DISPLAY_VISA_CHECKOUT", hasHyperCard);
        startActivityForResult(addCardRequest, REQUEST_ADD_CARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The corporate form resets the selection whatever its result code. The add-card result
        // refreshes only on RESULT_OK, then takes the adapter's selected row.
        if (requestCode == REQUEST_CORPORATE_WEB) {
            paymentMethodsAdapter.resetSelection();
        } else if (requestCode == REQUEST_ADD_CARD && resultCode == RESULT_OK) {
            paymentMethodsAdapter.reloadCards();
            selectedPayment = paymentMethodsAdapter.getSelectedPayment();
        }
    }

    @Override
    public void onBackPressed() {
        // Even on cancel the caller gets the built intent, so the current selection and voucher
        // state reach it.
        setResult(RESULT_CANCELED, buildResultIntent());
        super.onBackPressed();
    }

    @Override
    public String getScreenName() {
        return "Payments and Promotions";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_and_promotions);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Views must be bound before restoreState or readIntentExtras, since both end in
        // setupPaymentMethods, which uses them.
        ButterKnife.bind(this);

        // Saved state takes priority over the launch extras, so a recreated screen keeps the
        // user's changes instead of the original request.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            readIntentExtras();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setVoucherUnderlineColor(Color.WHITE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow goes through onBackPressed, so it also returns RESULT_CANCELED with the
        // built intent.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Domain objects are turned into DTOs with JsonUtils2 and wrapped with Parcels;
        // rideRequest and selectedPayment go in directly as Parcelables. Each key here must match
        // what restoreState reads.
        PaymentDTO dto = JsonUtils2.convert(this.paymentState, PaymentDTO.class);
        outState.putParcelable(KEY_STATE_PAYMENT, Parcels.wrap(dto));
        Type serviceFiltersListType = new TypeToken<List<ServiceDTO>>() {
        }.getType();
        List<ServiceDTO> serviceFilterDtos = JsonUtils2.convertList(this.serviceOptions, serviceFiltersListType);
        outState.putParcelable(KEY_RIDE_REQUEST, this.rideRequest);
        outState.putBoolean(KEY_DRIVER_CONNECTED, this.driverConnected);
        outState.putParcelable(KEY_SERVICE_FILTERS, Parcels.wrap(serviceFilterDtos));
        outState.putParcelable(KEY_SELECTED_PAYMENT, this.selectedPayment);
        outState.putParcelable(KEY_SERVICE, Parcels.wrap(JsonUtils2.convert(this.service, ServiceDTO.class)));
        super.onSaveInstanceState(outState);
    }
}
