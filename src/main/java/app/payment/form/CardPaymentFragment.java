/*
 * Renders a saved card's payment form from a PaymentState. render sets up the close button and
 * logo and fills in the card details. It then uses the card's expiry to choose between wiring the
 * pay button and hiding the brand and pay rows. The card row shows a masked number, the holder
 * name when present and the expiry, marked with an error once the card has expired. When the
 * options allow it, a month spinner writes the picked month back into the state.
 */
package app.payment.form;

import app.payment.PaymentFormView;
import payment.PaymentState;

import checkout.dialog.binding.CardFormBinding2;

import app.checkout.ui.BaseCheckoutFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.zentero.mobile.connect.payment.card.CardPaymentParams;
import com.zentero.mobile.connect.payment.token.Card;

import java.util.Optional;

import app.res.Layouts;
import app.res.Strings;

public class CardPaymentFragment extends BaseCheckoutFragment<CardFormBinding2> implements PaymentFormView {

    /**
     * The listener casts the picked item to Integer, so months must hold Integer values, and
     * position 0 is selected first so the spinner starts on the first month.
     */
    private void setupMonthSpinner(PaymentState state) {
        var months = state.getMonths();
        requireBinding().monthLayout.getRoot().setVisibility(View.VISIBLE);

        var adapter = new ArrayAdapter<>(requireContext(), Layouts.SPINNER_ITEM, months);
        requireBinding().monthLayout.spinner.setAdapter(adapter);
        requireBinding().monthLayout.spinner.setSelection(0);

        requireBinding().monthLayout.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                state.setSelectedMonth((Integer) parent.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    private void showCardHolderName(String holder) {
        requireBinding().cardHolderLayout.setVisibility(View.VISIBLE);
        requireBinding().cardHolderText.setText(holder);
    }

    private void showBrandLabel(String brand) {
        // equals is called on the literal, so a null brand, like any value other than exactly
        // AMEX, gets the generic label.
        String label = "AMEX".equals(brand) ? getString(Strings.CARD_BRAND_AMEX) : getString(Strings.CARD_BRAND_GENERIC);
        attachHelperText(requireBinding().brandLayout, label);
    }

    @Override
    public void render(PaymentState state) {
        setupCloseButton(state, requireBinding().closeButton);
        showLogo(requireBinding().logoView, state.getBrand());

        var card = state.getCard();
        // One expiry check feeds both the expiry error in showCard and the choice below between
        // hiding the brand and pay rows or wiring the pay button.
        var shouldHideInputs = CardPaymentParams.isExpired(card.getExpiryMonth(), card.getExpiryYear());
        showCard(card, shouldHideInputs);
        showBrandLabel(state.getBrand());

        if (state.getOptions().isMonthSelectable()) {
            setupMonthSpinner(state);
        }

        if (shouldHideInputs) {
            requireBinding().brandLayout.setVisibility(View.GONE);
            requireBinding().payLayout.getRoot().setVisibility(View.GONE);
        } else {
            setupPayButton(state, requireBinding().payLayout.payButton);
        }
    }

    public void showCardNumberAndExpiry(Card card, boolean isError) {
        // Month and year are printed as given, e.g. 7 and 29 give "7 / 29", with no zero padding.
        var expiry = String.format("%s / %s",card.getExpiryMonth(), card.getExpiryYear());
        requireBinding().expiryText.setText(expiry);
        // With no error nothing is cleared, so the layout keeps whatever error it already had.
        if (isError) {
            requireBinding().expiryLayout.setError(getString(Strings.EXPIRY_ERROR));
        }
    }

    public void showCardHolder(Card card) {
        // The holder row is only touched when getHolder() is non-null.
        Optional.ofNullable(card.getHolder())
            .ifPresent(this::showCardHolderName);
    }

    public void showMaskedNumber(Card card) {
        var formatted = "•••• " + card.getLast4Digits();
        requireBinding().maskedNumberText.setText(formatted);
    }

    public void showCard(Card card, boolean isExpiryError) {
        showMaskedNumber(card);
        showCardHolder(card);
        showCardNumberAndExpiry(card, isExpiryError);
    }

    @Override
    public EditText getCvvInput() {
        return requireBinding().cvvInput;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view and Android attaches it
        // to the container itself.
        this.binding = CardFormBinding2.inflate(inflater, container, false);
        return requireBinding().getRoot();
    }
}
