package payment;

import com.zentero.mobile.connect.payment.token.Card;

import java.util.List;

import session.CheckoutSession;

/** The state a payment screen draws: the checkout, its brand and stored card, and the expiry months offered. */
public interface PaymentState extends CheckoutSession {

    String getBrand();

    Card getCard();

    Options getOptions();

    List<Integer> getMonths();

    void setSelectedMonth(Integer month);

    interface Options {
        boolean isMonthSelectable();
    }
}
