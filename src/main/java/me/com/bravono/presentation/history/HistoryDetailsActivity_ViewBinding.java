/*
 * Connects each view field of HistoryDetailsActivity to its view in the layout and clears them
 * again, implementing ButterKnife's Unbinder. The one-argument constructor searches the activity
 * window's decor view. The two-argument form accepts any root view, finds each id, checks its type
 * and writes it into the matching field. unbind nulls those same fields and the stored target, and
 * can succeed only once per instance.
 */
package me.com.bravono.presentation.history;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

/**
 * Holds the activity from construction until unbind; null afterwards marks the bindings as already
 * cleared.
 */
public class HistoryDetailsActivity_ViewBinding implements Unbinder {
    private HistoryDetailsActivity target;

    /**
     * Searches from the window decor view, so the content view must already be set, as onCreate
     * does before binding.
     */
    public HistoryDetailsActivity_ViewBinding(HistoryDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws, naming the field, when the id is absent or the view has another class.
     * Every id here must therefore exist in the inflated layout with the declared type. The fields
     * are written directly, so they must stay non-private in the activity.
     */
    public HistoryDetailsActivity_ViewBinding(HistoryDetailsActivity target, View source) {
        this.target = target;

        target.mDriverPhoto = Utils.findRequiredViewAsType(source, R.id.iv_ride_detail_driver_photo, "field 'mDriverPhoto'", ImageView.class);
        target.mDriverName = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_driver_name, "field 'mDriverName'", TextView.class);
        target.mDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_driver_phone, "field 'mDriverPhone'", TextView.class);
        target.mDriverCar = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_driver_car, "field 'mDriverCar'", TextView.class);
        target.mDestinationLayout = Utils.findRequiredViewAsType(source, R.id.rl_ride_detail_to_layout, "field 'mDestinationLayout'", RelativeLayout.class);
        target.mRidePickup = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_from_content, "field 'mRidePickup'", TextView.class);
        target.mRideDestination = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_to_content, "field 'mRideDestination'", TextView.class);
        target.mRidePaymentMethod = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_payment_content, "field 'mRidePaymentMethod'", TextView.class);
        target.mRideValue = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_ride_value_content, "field 'mRideValue'", TextView.class);
        target.mRideExtraValue = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_additional_charge_content, "field 'mRideExtraValue'", TextView.class);
        target.mRideExtraValueLabel = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_additional_charge_label, "field 'mRideExtraValueLabel'", TextView.class);
        target.mRideCancellationFine = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_cancellation_fine_content, "field 'mRideCancellationFine'", TextView.class);
        target.mRideCancellationFineLabel = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_cancellation_fine_label, "field 'mRideCancellationFineLabel'", TextView.class);
        target.mRideVAT = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_vat_content, "field 'mRideVAT'", TextView.class);
        target.mRideVATLabel = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_vat_label, "field 'mRideVATLabel'", TextView.class);
        target.mRideSurcharge = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_surcharge_content, "field 'mRideSurcharge'", TextView.class);
        target.mRideSurchargeLabel = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_surcharge_label, "field 'mRideSurchargeLabel'", TextView.class);
        target.mPromotionContainer = Utils.findRequiredViewAsType(source, R.id.rl_ride_detail_promotion, "field 'mPromotionContainer'", RelativeLayout.class);
        target.mPromotionName = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_promotion_content, "field 'mPromotionName'", TextView.class);
        target.mDiscountLabel = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_discount_label, "field 'mDiscountLabel'", TextView.class);
        target.mDiscountValue = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_discount_content, "field 'mDiscountValue'", TextView.class);
        target.mRideTotalValue = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_total_content, "field 'mRideTotalValue'", TextView.class);
        target.mSummaryDate = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_date, "field 'mSummaryDate'", TextView.class);
        target.mSummaryValue = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_value, "field 'mSummaryValue'", TextView.class);
        target.mMoreInfoContainer = Utils.findRequiredViewAsType(source, R.id.rl_ride_detail_2, "field 'mMoreInfoContainer'", RelativeLayout.class);
        target.mRideDetailHeader = Utils.findRequiredViewAsType(source, R.id.rl_ride_detail_header, "field 'mRideDetailHeader'", RelativeLayout.class);
        target.mRatingContainer = Utils.findRequiredViewAsType(source, R.id.fl_rating_container, "field 'mRatingContainer'", FrameLayout.class);
        target.mVoucherContainer = Utils.findRequiredViewAsType(source, R.id.rl_ride_detail_voucher, "field 'mVoucherContainer'", RelativeLayout.class);
        target.mVoucherCode = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_voucher_content, "field 'mVoucherCode'", TextView.class);
        target.mVoucherDiscount = Utils.findRequiredViewAsType(source, R.id.tv_ride_detail_voucher_discount_content, "field 'mVoucherDiscount'", TextView.class);
        target.mDriverInfoContainer = Utils.findRequiredViewAsType(source, R.id.driver_info_container, "field 'mDriverInfoContainer'", LinearLayout.class);
        // readRideFromIntent uses fareChangedView right after binding, so it must be assigned here
        // along with the rest.
        target.fareChangedView = Utils.findRequiredViewAsType(source, R.id.ll_other_fare_msg, "field 'fareChangedView'", LinearLayout.class);
    }

    /**
     * A second call throws IllegalStateException, because target is already null after the first.
     */
    @Override
    public void unbind() {
        HistoryDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields so that the guard above trips on any repeated call.
        this.target = null;

        // After this the activity holds no view references, so any show* call made later would
        // find null fields.
        target.mDriverPhoto = null;
        target.mDriverName = null;
        target.mDriverPhone = null;
        target.mDriverCar = null;
        target.mDestinationLayout = null;
        target.mRidePickup = null;
        target.mRideDestination = null;
        target.mRidePaymentMethod = null;
        target.mRideValue = null;
        target.mRideExtraValue = null;
        target.mRideExtraValueLabel = null;
        target.mRideCancellationFine = null;
        target.mRideCancellationFineLabel = null;
        target.mRideVAT = null;
        target.mRideVATLabel = null;
        target.mRideSurcharge = null;
        target.mRideSurchargeLabel = null;
        target.mPromotionContainer = null;
        target.mPromotionName = null;
        target.mDiscountLabel = null;
        target.mDiscountValue = null;
        target.mRideTotalValue = null;
        target.mSummaryDate = null;
        target.mSummaryValue = null;
        target.mMoreInfoContainer = null;
        target.mRideDetailHeader = null;
        target.mRatingContainer = null;
        target.mVoucherContainer = null;
        target.mVoucherCode = null;
        target.mVoucherDiscount = null;
        target.mDriverInfoContainer = null;
        target.fareChangedView = null;
    }
}
