package payment;

import android.widget.EditText;

/** A card entry screen: it draws a payment's state and holds the card's input fields. */
public interface PaymentView {

    void showPaymentData(PaymentState state);

    EditText getCardNumberInput();

    EditText getHolderInput();

    EditText getCvvInput();
}
