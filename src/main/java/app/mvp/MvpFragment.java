package app.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zentero.mobile.connect.checkout.meta.CheckoutSettings;
import com.zentero.mobile.connect.exception.PaymentError;
import com.zentero.mobile.connect.payment.CheckoutInfo;

import session.CheckoutSession;

/**
 * A checkout screen's logic. Its presenter is the fragment (or else the activity) that hosts it,
 * and the host activity holds the checkout session. Results go to the parent fragment manager
 * under the key the screen names; a failure goes under this fragment's tag as "errorMessage".
 */
public abstract class MvpFragment<P extends MvpPresenter> extends Fragment implements MvpView {

    /** Runs once the screen's view and its arguments are in place. */
    protected abstract void onInitialize();

    /** An empty view: the presenter draws the screen. */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        onInitialize();
    }

    @SuppressWarnings("unchecked")
    protected P getPresenter() {
        Fragment parent = getParentFragment();
        return (P) (parent != null ? parent : requireActivity());
    }

    private CheckoutSession getSession() {
        return (CheckoutSession) requireActivity();
    }

    @Override
    public CheckoutSettings getSettings() {
        return getSession().getSettings();
    }

    @Override
    public CheckoutInfo getCheckoutInfo() {
        return getSession().getPaymentInfo();
    }

    @Override
    public void close() {
        getSession().cancel();
    }

    protected void performRetry() {
        onInitialize();
    }

    protected void deliverResult(String key, Bundle result) {
        getParentFragmentManager().setFragmentResult(key, result);
    }

    protected void onFailure(PaymentError error) {
        Bundle result = new Bundle();
        result.putString("errorMessage", error.getErrorMessage());
        deliverResult(String.valueOf(getTag()), result);
    }
}
