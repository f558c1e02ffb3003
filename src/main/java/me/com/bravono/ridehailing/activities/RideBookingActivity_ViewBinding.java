/*
 * Binds RideBookingActivity's views ButterKnife-style. The two-argument constructor finds each
 * required view in the source, casts it, assigns it to the activity's fields, and wires three
 * clickable views to the activity's handlers through debouncing listeners. The one-argument
 * constructor binds against the window's decor view. unbind clears every bound field and listener
 * and throws if it is called a second time.
 */
package me.com.bravono.ridehailing.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class RideBookingActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a null value is how a second unbind call is detected.
     */
    private RideBookingActivity target;

    /**
     * Held only so that unbind can remove this view's click listener; V1 and V2 serve the same
     * role.
     */
    private View butterknifeFooter;

    private View V1;

    private View V2;

    public RideBookingActivity_ViewBinding(RideBookingActivity target) {
        this(target,target.getWindow().getDecorView());
    }


    @Override
    public void unbind() {
        RideBookingActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The field is nulled first, and the local copy is used for the remaining clears.
        this.target = null;
        target.mToolbar = null;
        target.mLayMain = null;
        target.mLayFilters = null;
        target.mTxtCardService = null;
        target.mImgCardService = null;
        target.mRvServiceFilters = null;
        target.mEtaPin = null;
        target.mEtaPinText = null;
        target.mEtaPinMinLabelText = null;
        target.mEstimationsView = null;
        target.mEditTextVoucher = null;
        target.mTvPromoCode = null;
        target.mBtnVoucherApplyOrRemove = null;
        target.mBtnBook = null;
        // Removing the listeners stops these views from keeping references to the activity after
        // unbinding.
        this.butterknifeFooter.setOnClickListener(null);
        this.butterknifeFooter = null;
        this.V1.setOnClickListener(null);
        this.V1 = null;
        this.V2.setOnClickListener(null);
        this.V2 = null;

    }

    public RideBookingActivity_ViewBinding(RideBookingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the description string names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
        target.mLayMain = Utils.findRequiredViewAsType(source, R.id.lay_card_main, "field 'mLayMain'", LinearLayout.class);
        target.mLayFilters = Utils.findRequiredViewAsType(source, R.id.lay_card_filters, "field 'mLayFilters'", LinearLayout.class);
        target.mTxtCardService = Utils.findRequiredViewAsType(source, R.id.txt_card_service, "field 'mTxtCardService'", TextView.class);
        target.mImgCardService = Utils.findRequiredViewAsType(source, R.id.img_card_service, "field 'mImgCardService'", ImageView.class);
        target.mRvServiceFilters = Utils.findRequiredViewAsType(source, R.id.rv_service_filters, "field 'mRvServiceFilters'", RecyclerView.class);
        target.mEtaPin = Utils.findRequiredView(source, R.id.ll_eta_pin, "field 'mEtaPin'");
        target.mEtaPinText = Utils.findRequiredViewAsType(source, R.id.tv_eta_pin, "field 'mEtaPinText'", TextView.class);
        target.mEtaPinMinLabelText = Utils.findRequiredViewAsType(source, R.id.tv_eta_pin_min_label, "field 'mEtaPinMinLabelText'", TextView.class);
        target.mEstimationsView = Utils.findRequiredView(source, R.id.layout_estimations, "field 'mEstimationsView'");
        target.mEditTextVoucher = Utils.findRequiredViewAsType(source, R.id.et_voucher, "field 'mEditTextVoucher'", EditText.class);
        target.mTvPromoCode = Utils.findRequiredViewAsType(source, R.id.tv_promo_code_label, "field 'mTvPromoCode'", TextView.class);
        target.mBtnVoucherApplyOrRemove = Utils.findRequiredViewAsType(source, R.id.btn_apply_code, "field 'mBtnVoucherApplyOrRemove'", TextView.class);

        View footer;
        // This view is both a field and a click target, so its description names both for the
        // error raised if it is missing.
        footer = Utils.findRequiredView(source, R.id.btn_book, "field 'mBtnBook' and method 'onClickBtnBook'");
        target.mBtnBook = Utils.castView(footer, R.id.btn_book, "field 'mBtnBook'", TextView.class);
        butterknifeFooter = footer;
        // The debouncing listener ignores further clicks until it is re-enabled on the main
        // thread, so a rapid double tap calls onClickBtnBook only once.
        footer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnBook(p0);
            }
        });
        // The same local variable is reused for two views; each is saved to V1 or V2 before being
        // overwritten, so unbind can still reach both.
        View card;
        card = Utils.findRequiredView(source, R.id.card_service_filter, "method 'onClickCardServiceFilter'");
        V1 = card;
        card.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCardServiceFilter(p0);
            }
        });
        card = Utils.findRequiredView(source, R.id.btn_filter_done, "method 'onClickBtnFilterDone'");
        V2 = card;
        card.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnFilterDone(p0);
            }
        });


    }
}
