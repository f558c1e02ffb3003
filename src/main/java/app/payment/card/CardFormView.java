/*
 * Declares the operations the card payment fragment needs from its form: access to each input
 * field, visibility changes, field errors, and brand display.
 */
package app.payment.card;

import android.view.View;
import android.widget.EditText;

import java.util.Set;

public interface CardFormView extends payment.PaymentView
{
    void setListener(CardPaymentView listener);

    void setViewVisibility(View view, int visibility);

    void showFieldError(EditText field, String error);

    void showBrands(Set<String> brands);

    void showBrandIcon(String brand);

    EditText getCardNumberView();

    EditText getExpiryDateView();

    EditText getHolderNameView();

    EditText getCvvView();

    EditText getPhoneCodeView();

    EditText getPhoneNumberView();
}
