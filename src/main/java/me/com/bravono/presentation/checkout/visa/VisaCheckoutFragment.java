package me.com.bravono.presentation.checkout.visa;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import me.com.bravono.infrastructure.database.CreditCardRecord;

/**
 * Host of the Visa Checkout button. The Visa Checkout SDK is not served, so this is a plain
 * stand-in: it keeps its key and profile and shows no button, so no card comes back through it.
 */
public class VisaCheckoutFragment extends Fragment {

    private static final String ARG_API_KEY = "api_key";
    private static final String ARG_PROFILE = "profile";

    /** The add-card screen's callbacks. */
    public interface Listener {
        void showLoading();

        void hideLoading2();

        void showVisaCheckoutSuccess();
    }

    /** The card list's callbacks. */
    public interface VisaCheckoutListener {
        void showProgress();

        void onLoadingFinished();

        void onCardAdded();

        void onCardError(CreditCardRecord recordToAdd, int statusCode);
    }

    public static VisaCheckoutFragment newInstance(String apiKey, String profile) {
        Bundle args = new Bundle();
        args.putString(ARG_API_KEY, apiKey);
        args.putString(ARG_PROFILE, profile);
        VisaCheckoutFragment fragment = new VisaCheckoutFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
