package payment;

import androidx.fragment.app.Fragment;

import com.zentero.mobile.connect.checkout.meta.CheckoutSettings;
import com.zentero.mobile.connect.checkout.meta.CheckoutStorePaymentDetailsMode;
import com.zentero.mobile.connect.exception.PaymentError;
import com.zentero.mobile.connect.exception.PaymentException;
import com.zentero.mobile.connect.payment.BrandsValidation;
import com.zentero.mobile.connect.payment.CheckoutInfo;
import com.zentero.mobile.connect.payment.PaymentParams;
import com.zentero.mobile.connect.provider.PaymentProvider;
import com.zentero.mobile.connect.provider.Transaction;
import com.zentero.mobile.connect.provider.TransactionListener;

import session.CheckoutSession;

/**
 * A payment method's logic. Its view is the fragment (or else the activity) that hosts it; the
 * host activity holds the checkout session, and is told of the transaction's result when it is a
 * TransactionListener. The payment brand is the "paymentBrand" argument.
 */
public abstract class BasePaymentFragment<V> extends Fragment implements CheckoutSession, TransactionListener {

    private boolean initialized;
    private boolean processing;

    /** Sets the form up once its view is in place. */
    protected abstract void initialize();

    protected abstract PaymentParams createPaymentParams() throws PaymentException;

    protected abstract boolean isInputValid();

    @Override
    public void onStart() {
        super.onStart();
        if (!initialized) {
            initialized = true;
            initialize();
        }
    }

    @SuppressWarnings("unchecked")
    protected V getPaymentView() {
        Fragment parent = getParentFragment();
        return (V) (parent != null ? parent : requireActivity());
    }

    private CheckoutSession getSession() {
        return (CheckoutSession) requireActivity();
    }

    protected String getPaymentBrand() {
        return requireArguments().getString("paymentBrand");
    }

    protected CheckoutSettings getCheckoutSettings() {
        return getSettings();
    }

    /** The option to store the card is offered only when the settings ask the shopper. */
    protected boolean isStorePaymentOptionVisible() {
        return getCheckoutSettings().getStorePaymentDetailsMode() == CheckoutStorePaymentDetailsMode.PROMPT;
    }

    @Override
    public CheckoutSettings getSettings() {
        return getSession().getSettings();
    }

    @Override
    public BrandsValidation getBrandsValidation() {
        return getSession().getBrandsValidation();
    }

    @Override
    public CheckoutInfo getPaymentInfo() {
        return getSession().getPaymentInfo();
    }

    @Override
    public boolean isBackNavigationDisabled() {
        return getSession().isBackNavigationDisabled();
    }

    @Override
    public boolean isProcessing() {
        return processing;
    }

    /** Checks the form and submits its payment; nothing is sent while one is processing or a field is wrong. */
    @Override
    public void pay() {
        if (processing || !isInputValid()) {
            return;
        }
        try {
            Transaction transaction = new Transaction(createPaymentParams());
            processing = true;
            new PaymentProvider(requireContext(), getCheckoutSettings().getProviderMode())
                    .submitTransaction(transaction, this);
        } catch (PaymentException e) {
            transactionFailed(null, e.getError());
        }
    }

    @Override
    public void cancel() {
        getSession().cancel();
    }

    @Override
    public void transactionCompleted(Transaction transaction) {
        processing = false;
        if (getActivity() instanceof TransactionListener) {
            ((TransactionListener) getActivity()).transactionCompleted(transaction);
        }
    }

    @Override
    public void transactionFailed(Transaction transaction, PaymentError error) {
        processing = false;
        if (getActivity() instanceof TransactionListener) {
            ((TransactionListener) getActivity()).transactionFailed(transaction, error);
        }
    }
}
