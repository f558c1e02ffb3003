/*
 * Gives checkout screens common wiring between a CheckoutSession and their bound views: the pay
 * button label and click, the back and close buttons, a brand logo, helper text and field errors.
 * Subclasses call the protected setup methods once their binding exists, passing in sub-bindings
 * or views taken from it. Clicks route back into the session: pay hides the keyboard and then
 * calls pay, close calls cancel, and back defers to the activity. The error and visibility helpers
 * prefer a TextInputLayout two parents up from the given view, so they act on the whole outlined
 * field rather than the bare EditText.
 */
package app.checkout.ui;

import session.CheckoutSession;

import checkout.dialog.binding.ButtonTextBinding;
import checkout.dialog.binding.ProgressTextBinding;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.zentero.mobile.connect.checkout.dialog.view.CheckoutButton;
import com.zentero.mobile.connect.checkout.dialog.BrandLogoLoader;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.Optional;

import res.Strings;

/**
 * Shared UI helpers for checkout flows, including messaging, focus handling, and asset display.
 */
public abstract class BaseCheckoutFragment<T extends ViewBinding> extends BindingFragment<T> {

    /**
     * Looks up the image for a channel key through the loader singleton; showLogo treats a null
     * result as no logo.
     */
    private Bitmap loadQrBitmap(String source) {
        return BrandLogoLoader.getInstance(requireContext()).getLogo(source);
    }

    private String formatAmountFor(CheckoutSession session, final String currencyCode) {
        return formatAmount(session.getPaymentInfo().getAmount(), currencyCode);
    }

    /**
     * Formats in the device locale but with the given currency, capped at two decimals, then
     * inserts the result into the AMOUNT_FORMAT string; e.g. 12.5 with USD in a US locale formats
     * as $12.50. Currency.getInstance throws IllegalArgumentException for an unknown code.
     */
    private String formatAmount(double amount, String currencyCode) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
        numberFormat.setCurrency(Currency.getInstance(currencyCode));
        numberFormat.setMaximumFractionDigits(2);
        String formattedValue = numberFormat.format(amount);
        return String.format(getString(Strings.AMOUNT_FORMAT), numberFormat.format(amount));
    }

    protected void attachHelperText(TextInputLayout inputLayout, String hint) {
        EditText editText = inputLayout.getEditText();
        if (editText == null) {
            return;
        }
        // Helper text shows only while the field has focus, and focus changes are ignored while
        // the layout has an error set.
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (inputLayout.getError() != null) {
                return;
            }
            if (hasFocus) {
                inputLayout.setHelperText(hint);
            } else {
                inputLayout.setHelperText(null);
            }
        });
    }

    /**
     * Reveals the container and replaces the spinner with the loaded image.
     */
    private static void showBitmap(ProgressTextBinding binding, Bitmap logo) {
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);
        binding.imageView.setImageBitmap(logo);
    }

    private void onBackClicked(View view) {
        requireActivity().onBackPressed();
    }

    /**
     * The back button is hidden when the session disables back navigation, while the close button
     * cancels the session in either case.
     */
    protected void setupCloseButton(CheckoutSession session, ButtonTextBinding buttonTextBinding) {
        if (session.isBackNavigationDisabled()) {
            buttonTextBinding.backButton.setVisibility(View.GONE);
        } else {
            buttonTextBinding.backButton.setVisibility(View.VISIBLE);
            buttonTextBinding.backButton.setOnClickListener(this::onBackClicked);
        }
        buttonTextBinding.messageText.setText(Strings.PAYMENT_MESSAGE);
        buttonTextBinding.closeButton.setOnClickListener((v) -> cancelPayment(session, v));
    }

    private void hideKeyboard() {
        FragmentActivity activity = requireActivity();
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            currentFocus.clearFocus();
        }
    }

    private void submitPayment(CheckoutSession session, View v) {
        this.hideKeyboard();
        session.pay();
    }

    /**
     * Label priority is processing text first, then the formatted amount if the settings display
     * it and a currency code exists, else the plain pay text. The text is set once per call and
     * does not follow later session changes on its own.
     */
    protected void setupPayButton(CheckoutSession session, CheckoutButton payButton) {
        String text;
        if (session.isProcessing()) {
            text = this.getString(Strings.PROCESSING_TEXT);
        } else if (session.getSettings().isAmountDisplayed()) {
            text = Optional.ofNullable(session.getPaymentInfo().getCurrencyCode())
                    .map(currency -> formatAmountFor(session, currency))
                    .orElse(this.getString(Strings.PAY_BUTTON_TEXT));
        } else {
            text = getString(Strings.PAY_BUTTON_TEXT);
        }
        payButton.setText(text);
        payButton.setOnClickListener((view) -> {
            submitPayment(session, view);
        });
    }

    private static void cancelPayment(CheckoutSession sessionState, View v) {
        sessionState.cancel();
    }

    /**
     * When the loader returns null nothing is touched, so the container keeps its previous state.
     */
    protected void showLogo(ProgressTextBinding logoView, String channel) {
        Optional.ofNullable(loadQrBitmap(channel))
                .ifPresent(logo -> showBitmap(logoView, logo));
    }

    /**
     * Applies visibility to the enclosing TextInputLayout when one exists, so the outline, hint
     * and error hide together with the input.
     */
    public void setViewVisibility(View view, int visibility) {
        View layout = findTextInputLayout(view);
        if (layout != null) {
            layout.setVisibility(visibility);
        } else {
            view.setVisibility(visibility);
        }
    }

    /**
     * Checks the grandparent because TextInputLayout wraps its EditText in an inner container;
     * returns null when either parent is missing or the grandparent is another type.
     */
    private TextInputLayout findTextInputLayout(View view) {
        return Optional.ofNullable(view.getParent())
                .map(ViewParent::getParent)
                .filter(TextInputLayout.class::isInstance)
                .map(TextInputLayout.class::cast)
                .orElse(null);
    }

    /**
     * Uses the layout's error display when a layout is found, otherwise the EditText's own error.
     */
    public void showFieldError(EditText field, String error) {
        TextInputLayout layout = findTextInputLayout(field);
        if (layout != null) {
            layout.setError(error);
        } else {
            field.setError(error);
        }
    }
}
