/*
 * Card entry screen for instant payments: it inflates a CardFormBinding and, when showPaymentData
 * hands it a PaymentState, wires the shared close, logo, helper-text and pay-button helpers to
 * that layout's blocks. PaymentState is passed where a CheckoutSession is expected, so the pay and
 * close clicks act on that same state object. The card number, holder and CVV inputs are exposed
 * for the payment view contract straight from the binding.
 */
package app.checkout.ui;

import payment.PaymentState;
import payment.PaymentView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import checkout.dialog.binding.CardFormBinding;

import res.Strings;

public class InstantPayFragment extends BaseCheckoutFragment<CardFormBinding> implements PaymentView {

    @Override
    public void showPaymentData(PaymentState state) {
        bindPaymentData(state);
    }

    /**
     * Must run after onCreateView has set the binding, or requireBinding throws
     * IllegalStateException.
     */
    private void bindPaymentData(PaymentState state) {
        setupCloseButton(state, requireBinding().firstBlock);
        showLogo(requireBinding().thirdBlock, "ACI_INSTANTPAY");
        configureLabels();
        setupPayButton(state, requireBinding().secondBlock.payButton);
        configureImeActions();
    }

    private void configureLabels() {
        attachHelperText(requireBinding().cardNumberLayout, getString(Strings.CARD_NUMBER_LABEL));
        attachHelperText(requireBinding().holderLayout, getString(Strings.HOLDER_LABEL));
    }

    /**
     * The first two inputs offer Next and the CVV input offers Done as the keyboard action.
     */
    private void configureImeActions() {
        getCardNumberInput().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        getHolderInput().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        getCvvInput().setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    @Override
    public EditText getCardNumberInput() {
        return requireBinding().cardNumberInput;
    }

    @Override
    public EditText getHolderInput() {
        return requireBinding().holderInput;
    }

    @Override
    public EditText getCvvInput() {
        return requireBinding().cvvInput;
    }

    /**
     * Stores the binding before returning its root so the later helpers can reach it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CardFormBinding cardFormBinding = CardFormBinding.inflate(inflater, container, false);
        binding = cardFormBinding;
        return cardFormBinding.getRoot();
    }
}
