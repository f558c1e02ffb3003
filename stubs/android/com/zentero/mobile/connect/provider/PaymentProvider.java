package com.zentero.mobile.connect.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zentero.mobile.connect.exception.PaymentError;
import com.zentero.mobile.connect.exception.PaymentException;
import com.zentero.mobile.connect.payment.CheckoutInfo;

/*
 * Stand-in for the Zentero Connect payment SDK (not served). The provider's servers can't be
 * reached from here, so no charge is ever made: a transaction and a checkout-info request end
 * with what a test has set up with setTestOutcome (TEST mode only), and by default they are
 * declined. LIVE mode always declines. A BIN lookup always answers "not available". The answers
 * come on the main thread, like the app's callers expect.
 */
public class PaymentProvider {

    /** What a test lets the (TEST mode) provider answer. */
    public static final class TestOutcome {
        final TransactionType transactionType;
        final String redirectUrl;
        final String resourcePath;

        /**
         * @param transactionType SYNC, or ASYNC when the shopper finishes at redirectUrl
         * @param redirectUrl the 3-D Secure page of an ASYNC transaction
         * @param resourcePath what the checkout-info request gives back for the app's backend
         */
        public TestOutcome(TransactionType transactionType, String redirectUrl, String resourcePath) {
            this.transactionType = transactionType;
            this.redirectUrl = redirectUrl;
            this.resourcePath = resourcePath;
        }
    }

    private static volatile TestOutcome testOutcome;

    private final Context context;
    private final Connect.ProviderMode providerMode;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ThreeDSWorkflowListener threeDSWorkflowListener;

    public PaymentProvider(Context context, Connect.ProviderMode providerMode) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.providerMode = providerMode;
    }

    /** Sets what the TEST mode provider answers; null (the default) declines everything. */
    public static void setTestOutcome(TestOutcome outcome) {
        testOutcome = outcome;
    }

    public void setThreeDSWorkflowListener(ThreeDSWorkflowListener listener) {
        this.threeDSWorkflowListener = listener;
    }

    public void submitTransaction(Transaction transaction, TransactionListener listener) throws PaymentException {
        if (transaction == null || listener == null) {
            throw new PaymentException(PaymentError.parametersError("Transaction and listener are required."));
        }
        TestOutcome outcome = currentOutcome();
        if (outcome == null || outcome.transactionType == null) {
            PaymentError error = PaymentError.transactionDeclined("The payment failed: the payment provider is not available.");
            mainHandler.post(() -> listener.transactionFailed(transaction, error));
            return;
        }
        if (outcome.transactionType == TransactionType.ASYNC
                && (outcome.redirectUrl == null || threeDSWorkflowListener == null
                || threeDSWorkflowListener.onThreeDSChallengeRequired() == null)) {
            PaymentError error = PaymentError.transactionDeclined("The payment failed: 3-D Secure can't be shown.");
            mainHandler.post(() -> listener.transactionFailed(transaction, error));
            return;
        }
        transaction.setResult(outcome.transactionType, outcome.redirectUrl);
        mainHandler.post(() -> listener.transactionCompleted(transaction));
    }

    public void requestCheckoutInfo(String checkoutId, TransactionListener listener) throws PaymentException {
        if (checkoutId == null || checkoutId.isEmpty() || listener == null) {
            throw new PaymentException(PaymentError.parametersError("Checkout id and listener are required."));
        }
        TestOutcome outcome = currentOutcome();
        if (outcome == null || outcome.resourcePath == null) {
            PaymentError error = PaymentError.paymentError("The checkout info can't be had: the payment provider is not available.");
            mainHandler.post(() -> listener.checkoutInfoRequestFailed(error));
            return;
        }
        CheckoutInfo checkoutInfo = new CheckoutInfo(checkoutId, outcome.resourcePath);
        mainHandler.post(() -> listener.checkoutInfoRequestSucceeded(checkoutInfo));
    }

    public void requestBinInfo(String checkoutId, String bin, BinInfoListener listener) {
        PaymentError error = PaymentError.paymentError("The BIN lookup is not available.");
        mainHandler.post(() -> listener.onBinInfoResult(null, error));
    }

    private TestOutcome currentOutcome() {
        return providerMode == Connect.ProviderMode.TEST ? testOutcome : null;
    }
}
