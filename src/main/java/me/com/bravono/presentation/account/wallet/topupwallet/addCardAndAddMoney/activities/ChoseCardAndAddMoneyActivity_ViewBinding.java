/*
 * Connects the activity's annotated view fields to views found under a root view, and wires its
 * two clickable views to the activity's click handlers. The lookups pass each field's description
 * so that a missing or mistyped view fails with that name. unbind reverses the work: it nulls
 * every field, detaches both listeners and rejects a second call.
 */
package me.com.bravono.presentation.account.wallet.topupwallet.addCardAndAddMoney.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class ChoseCardAndAddMoneyActivity_ViewBinding implements Unbinder {

    /**
     * Doubles as the bound marker: unbind sets it to null, and a later unbind then throws.
     */
    private ChoseCardAndAddMoneyActivity activity;
    /**
     * Kept only so unbind can remove the click listeners it set.
     */
    private View addMoneyView;
    private View addNewCardView;

    public ChoseCardAndAddMoneyActivity_ViewBinding(ChoseCardAndAddMoneyActivity target) {
        // The single-argument form searches the whole window via its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ChoseCardAndAddMoneyActivity_ViewBinding(ChoseCardAndAddMoneyActivity activity, View source) {

        this.activity = activity;
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", FrameLayout.class);
        activity.txtPaymentMethod = Utils.findRequiredViewAsType(source, R.id.txt_payment_method, "field 'txtPaymentMethod'", TextView.class);
        activity.txtChoseCardText = Utils.findRequiredViewAsType(source, R.id.txt_chose_card_text, "field 'txtChoseCardText'", TextView.class);
        activity.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price_label, "field 'txtPrice'", TextView.class);
        activity.txtPriceValue = Utils.findRequiredViewAsType(source, R.id.txt_price_value, "field 'txtPriceValue'", TextView.class);
        activity.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        activity.txtCreditCardText = Utils.findRequiredViewAsType(source, R.id.txt_credit_card_text, "field 'txtCreditCardText'", TextView.class);
        activity.sprPreviousCards = Utils.findRequiredViewAsType(source, R.id.spr_previous_cards, "field 'sprPreviousCards'", Spinner.class);
        // One local is reused for both clickable views, which are first looked up as plain views
        // so they can get a listener as well as a typed field.
        View view;
        view = Utils.findRequiredView(source, R.id.btn_add_money, "field 'btnAddMoney' and method 'onAddMoneyClicked'");
        activity.btnAddMoney = Utils.castView(view, R.id.btn_add_money, "field 'btnAddMoney'", Button.class);
        addMoneyView = view;
        // DebouncingOnClickListener drops rapid repeat clicks. castParam hands the clicked view to
        // the handler as the Button its signature expects.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onAddMoneyClicked(Utils.castParam(clicked, "doClick", 0, "onAddMoneyClicked", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_add_new_card, "field 'txtAddNewCard' and method 'onAddNewCardClicked'");
        activity.txtAddNewCard = Utils.castView(view, R.id.txt_add_new_card, "field 'txtAddNewCard'", TextView.class);
        addNewCardView = view;
        // The same pattern as above, with the clicked view cast to TextView for
        // onAddNewCardClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                activity.onAddNewCardClicked(Utils.castParam(clicked, "doClick", 0, "onAddNewCardClicked", 0, TextView.class));
            }
        });
        activity.mainScrollView = Utils.findRequiredViewAsType(source, R.id.main_scroll_view, "field 'mainScrollView'", ScrollView.class);
        activity.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
    }

    @Override
    public void unbind() {

        ChoseCardAndAddMoneyActivity target = this.activity;
        // A second unbind fails fast instead of clearing an already released activity.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The activity reference is cleared first, so any later unbind call hits the
            // exception.
            this.activity = null;
            target.toolbar = null;
            target.layoutToolbar = null;
            target.txtPaymentMethod = null;
            target.txtChoseCardText = null;
            target.txtPrice = null;
            target.txtPriceValue = null;
            target.line = null;
            target.txtCreditCardText = null;
            target.sprPreviousCards = null;
            target.btnAddMoney = null;
            target.txtAddNewCard = null;
            target.mainScrollView = null;
            target.txtError = null;
            // Removing the listeners keeps the views from holding handlers that call into the
            // released activity.
            this.addMoneyView.setOnClickListener(null);
            this.addMoneyView = null;
            this.addNewCardView.setOnClickListener(null);
            this.addNewCardView = null;
        }
    }
}
