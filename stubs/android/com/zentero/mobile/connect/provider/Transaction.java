package com.zentero.mobile.connect.provider;

import com.zentero.mobile.connect.exception.PaymentError;
import com.zentero.mobile.connect.exception.PaymentException;
import com.zentero.mobile.connect.payment.PaymentParams;

/* Stand-in for the Zentero Connect payment SDK (not served): one payment, its parameters and, once the provider answered, its type and redirect URL. */
public class Transaction {
    private final PaymentParams paymentParams;
    private TransactionType transactionType = TransactionType.SYNC;
    private String redirectUrl;

    public Transaction(PaymentParams paymentParams) throws PaymentException {
        if (paymentParams == null) {
            throw new PaymentException(PaymentError.parametersError("Payment params are missing."));
        }
        this.paymentParams = paymentParams;
    }

    public PaymentParams getPaymentParams() {
        return paymentParams;
    }

    public TransactionType getTransactionType() {
        return transactionType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    void setResult(TransactionType transactionType, String redirectUrl) {
        this.transactionType = transactionType;
        this.redirectUrl = redirectUrl;
    }
}
