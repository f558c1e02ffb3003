/*
 * Shows a dialog listing the saved payment cards and reports the user's choice back to the host
 * activity. onAttach stores the activity as an OnChangeCardListener, and onCreateDialog inflates
 * the layout, binds its views, and fills the list from either CreditCardRecord or
 * HyperPayCardRecord depending on the configured payment service. A tap on a row goes through
 * RecyclerItemTouchListener to the matching selection method, which reads the card from the
 * adapter at that position, passes it to the listener and dismisses the dialog. The add-card
 * button asks the listener to add a card and then dismisses the dialog.
 */
package me.com.bravono.presentation.ride.call.payment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.com.bravono.R;
import app.startup.ConfigHolder;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.database.CreditCardRecord;
import me.com.bravono.infrastructure.database.HyperPayCardRecord;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.RecyclerItemTouchListener;
import me.com.bravono.models.Area;
import me.com.bravono.utils.AppConstants;

public class ChangeCardDialogFragment extends AppCompatDialogFragment {

    @BindView(R.id.change_card_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.change_visa_layout)
    RelativeLayout mVisaCheckoutAvailableLayout;

    /**
     * Set in onAttach, which the fragment lifecycle runs before the dialog is created and before
     * any click can reach the handlers below.
     */
    OnChangeCardListener listener;


    private void onHyperPayCardSelected(View v, int position) {
        // The cast holds because this handler is registered only in the HyperPay branch, where the
        // adapter set on the list is a CreateAccountService.
        listener.selectHyperPayCard(((CreateAccountService) mRecyclerView.getAdapter()).getCard(position));
        DialogUtils.dismiss(this);
    }

    private void onCreditCardSelected(View v, int position) {
        listener.selectCreditCard(((ChangeCreditCardDialogAdapter) mRecyclerView.getAdapter()).getCard(position));
        DialogUtils.dismiss(this);
    }

    @OnClick(R.id.change_card_add_new_card) void addCreditCardListener() {
        Area area = AreaManager.getInstance().getCurrentArea();
        // The flag is false when there is no current area, and otherwise mirrors the area's
        // isVisaCheckoutEnabled.
        listener.addNewCard(area != null && area.isVisaCheckoutEnabled);
        DialogUtils.dismiss(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnChangeCardListener) activity;
        }
        catch (ClassCastException e) {
            // Rethrown with a clearer message, so a host activity that lacks the interface fails
            // at attach time rather than on the first tap.
            throw new ClassCastException("Activity must implement OnChangeCardListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated with no parent because the AlertDialog built below becomes its container;
        // ButterKnife.bind must follow before any bound field is used.
        View view = View.inflate(getContext(), R.layout.dialog_change_card, null);
        ButterKnife.bind(this, view);

        Area area = AreaManager.getInstance().getCurrentArea();
        // The Visa Checkout layout is only ever switched on here; when the area lacks the feature,
        // the visibility set in the layout file stays.
        if (area != null && area.isVisaCheckoutEnabled) {
            mVisaCheckoutAvailableLayout.setVisibility(View.VISIBLE);
        }

        // paymentService is never null. If it matches neither
        // provider, no adapter is set and the list stays empty, but the add-new-card button still
        // works.
        String paymentService = ConfigHolder.INSTANCE.getPaymentService();

        // The listed cards depend on the payment provider in use
        if (paymentService.equalsIgnoreCase(AppConstants.PaymentService.CHECKOUT.nameLowerCase())) {
            ChangeCreditCardDialogAdapter mAdapter = new ChangeCreditCardDialogAdapter(getContext(),
                    CreditCardRecord.getAll());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mAdapter);

            // The row position from the touch listener goes to onCreditCardSelected, which uses it
            // as an index into this adapter's card list.
            mRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getContext(), this::onCreditCardSelected));

        } else if (paymentService.equalsIgnoreCase(AppConstants.PaymentService.HYPERPAY.nameLowerCase())) {

            CreateAccountService mAdapter = new CreateAccountService(getContext(),
                    HyperPayCardRecord.getAll());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(mAdapter);

            mRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getContext(), this::onHyperPayCardSelected));

        }

        String title = getString(R.string.change_credit_card);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setTitle(title);


        return builder.create();

    }

    public interface OnChangeCardListener {
        void selectHyperPayCard(HyperPayCardRecord creditCard);

        void selectCreditCard(CreditCardRecord creditCard);

        void addNewCard(boolean addVisa);
    }

}
