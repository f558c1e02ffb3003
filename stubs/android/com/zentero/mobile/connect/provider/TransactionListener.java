package com.zentero.mobile.connect.provider;

import com.zentero.mobile.connect.exception.PaymentError;
import com.zentero.mobile.connect.payment.CheckoutInfo;

/*
 * Stand-in for the Zentero Connect payment SDK (not served): the callbacks of PaymentProvider,
 * delivered on the main thread. Every method has an empty default body.
 */
public interface TransactionListener {
    default void transactionCompleted(Transaction transaction) {
    }

    default void transactionFailed(Transaction transaction, PaymentError error) {
    }

    default void checkoutInfoRequestSucceeded(CheckoutInfo checkoutInfo) {
    }

    default void checkoutInfoRequestFailed(PaymentError error) {
    }

    /** The 3-D Secure challenge screen was closed (never shown by this stand-in). */
    default void threeDSChallengeFinished() {
    }
}
