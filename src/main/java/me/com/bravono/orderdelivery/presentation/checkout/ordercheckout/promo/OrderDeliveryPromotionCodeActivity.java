/*
 * Lets the user enter a promotion code at checkout, checks it through a presenter and returns the
 * resulting voucher to the calling activity. Callers launch it with start and read the outcome
 * with getVoucherFromResult. A code passed in the intent is put in the field, and it is sent to
 * the presenter once an AreaChangedEvent supplies the area, while the OK button sends the typed
 * code. The presenter answers through showLoading, hideLoading2 and showPromoResult. A voucher
 * finishes the screen; otherwise a toast is shown and the user can retry.
 */
package me.com.bravono.orderdelivery.presentation.checkout.ordercheckout.promo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.com.bravono.R;
import event.AreaChangedEvent;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.orderdelivery.model.OrderVoucher;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderDeliveryPromotionCodeActivity extends BaseActivity implements PromoCodeContract.PromoCodeView {
    /**
     * Used both for an incoming voucher and for the voucher placed in the result intent.
     */
    public static final String EXTRA_ORDER_PROMO = "order_promo";
    private static final String EXTRA_PROMO_CODE = "promo_code";

    PromoCodeContract.PromoCodePresenter presenter;

    @BindView(R.id.txt_ok)
    TextView txtOk;

    @BindView(R.id.edt_promo_code)
    EditText edtPromoCode;

    @BindView(R.id.txt_cancel)
    TextView txtCancel;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_checkout_promotion);

        ButterKnife.bind(this);

        this.presenter = new PromoCodePresenterImpl(this, new PromoCodeGateway(),
                getApplicationContext());

        // A voucher extra takes precedence over the plain code string; start sets only the string,
        // so its code is used in that case.
        if (getIntent().getParcelableExtra(EXTRA_ORDER_PROMO) != null) {
            promoCode = ((OrderVoucher) getIntent().getParcelableExtra(EXTRA_ORDER_PROMO)).getCode();
        } else {
            promoCode = getIntent().getStringExtra(EXTRA_PROMO_CODE);
        }


        // This may be null while areas load; onOkClick and applyPromoCode both refuse to call the
        // presenter until an AreaChangedEvent sets it.
        area = AreaManager.getInstance().getCurrentArea();
        if (area == null) {
            Toast.makeText(this, getString(R.string.error_area_loading), Toast.LENGTH_LONG).show();
        }

        if (StringUtils.isNotEmpty(promoCode)) {
            edtPromoCode.setText(promoCode);
        }
    }

    @OnClick(R.id.txt_cancel)
    public void onCancelClick() {
        finishWithVoucher(null);
    }


    /**
     * Holds the dialog from the latest showLoading; each call replaces it, so hideLoading2
     * dismisses only that one.
     */
    private Dialog loadingDialog;
    private String promoCode;
    private Area area;

    public static void start(final Activity activity, final String promoCode, final int requestCode) {
        final Intent intent = new Intent(activity, OrderDeliveryPromotionCodeActivity.class);
        intent.putExtra(EXTRA_PROMO_CODE, promoCode);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onStart() {
        // Registration lasts only from onStart to onStop, so area events posted while the screen
        // is stopped are not received here.
        super.onStart();
        EventBus.getDefault()
         .register(this);
    }

    // Once the area is known, the code passed in is applied right away
    @Subscribe
    public void onEventMainThread(final AreaChangedEvent event) {
        // The event's area replaces the one read in onCreate even if it is null, in which case
        // applyPromoCode does nothing.
        this.area = event.area;
        if (StringUtils.isNotEmpty(promoCode)) {
            applyPromoCode(promoCode, this.area);
        }

    }

    private void applyPromoCode(final String code, final Area area) {
        if (StringUtils.isNotEmpty(code) && area != null) {
            presenter.applyPromoCode(code, area);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault()
         .unregister(this);
    }

    /**
     * Returns null after a cancel, because onCancelClick puts a null voucher under the same key.
     */
    public static OrderVoucher getVoucherFromResult(Intent promotionCodeResultIntent) {
        if (promotionCodeResultIntent == null) {
            throw new IllegalStateException("Result intent in null");
        }

        return promotionCodeResultIntent.getParcelableExtra(EXTRA_ORDER_PROMO);
    }

    @OnClick(R.id.txt_ok)
    public void onOkClick() {

        // Blank text or a missing area both show the empty-code message and skip the presenter.
        if (!StringUtils.isNotEmpty(edtPromoCode.getText().toString()) || area == null) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.order_promo_empty_error), Toast.LENGTH_LONG).show();

        } else {
            presenter.applyPromoCode(edtPromoCode.getText().toString(), area);
        }
    }

    @Override
    public void showPromoResult(OrderVoucher orderVoucher, String errorMessage) {

        // A voucher wins over any error message; an empty message falls back to the generic error
        // text.
        if (orderVoucher != null) {
            finishWithVoucher(orderVoucher);
        } else if (StringUtils.isNotEmpty(errorMessage)) {
            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast
                    .makeText(getApplicationContext(),
                            getResources().getString(R.string.order_promo_api_generic_error), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Both success and cancel report RESULT_OK, so callers tell them apart by whether the voucher
     * extra is null.
     */
    private void finishWithVoucher(OrderVoucher orderVoucher) {
        final Intent intent = new Intent();
        intent.putExtra(EXTRA_ORDER_PROMO, orderVoucher);

        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void showLoading() {
        this.loadingDialog = ProgressDialogs.create(this, getString(R.string.order_checkout_loading_message));
        this.loadingDialog.show();
    }

    @Override
    public void hideLoading2() {
        DialogUtils.dismiss(this.loadingDialog);
    }

    @Override
    public String getScreenName() {
        return "OrderDeliverPromoCode";
    }
}
