package app.payment;

import android.widget.EditText;

import payment.PaymentState;

/** A stored card's payment screen: it draws the payment's state and holds the CVV field. */
public interface PaymentFormView {

    void render(PaymentState state);

    EditText getCvvInput();
}
