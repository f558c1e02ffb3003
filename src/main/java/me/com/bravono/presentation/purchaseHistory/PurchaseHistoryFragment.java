/*
 * Shows one month's purchases in a list and opens a detail screen for the tapped row. newInstance
 * stores the month in the arguments, onAttach takes the host activity as ActivityCallback, and
 * onCreate builds the presenter with this fragment as its view. onCreateView then asks the
 * presenter for purchases, passing the month, the host's selected year and the current area code.
 * Results come back through showLoading, showPurchases and hideLoading. A tapped row reaches
 * onPurchaseSelected through PurchaseHistoryAdapter's listener and starts
 * PurchaseHistoryDetailsActivity.
 */
package me.com.bravono.presentation.purchaseHistory;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.models.PurchaseHistory;
import me.com.bravono.presentation.purchaseHistory.adapter.PurchaseHistoryAdapter;
import me.com.bravono.presentation.purchaseHistory.contract.PurchaseHistoryPresenter;
import me.com.bravono.presentation.purchaseHistory.contract.PurchaseHistoryView;
import me.com.bravono.presentation.purchaseHistory.interactor.PurchaseHistoryInteractor;
import me.com.bravono.presentation.purchaseHistory.presenter.PurchaseHistoryPresenterImpl;

public final class PurchaseHistoryFragment extends Fragment implements PurchaseHistoryView, PurchaseHistoryAdapter.PurchaseSelectListener {
    /**
     * PurchaseHistoryDetailsActivity reads the parcel back under this same string.
     */
    public static final String EXTRA_PURCHASE_HISTORY = "purchase_history_model";

    private static final String MONTH_ARG_KEY = "month";

    @BindView(R.id.rv_history) RecyclerView rvHistory;
    @BindView(R.id.frag_history_txt_no_purchase) TextView mTxtNoPurchaseAvailable;
    @BindView(R.id.progress) ProgressBar mProgressBar;

    private PurchaseHistoryAdapter adapter;
    /** Presenter that handles all the presentation logic */
    private PurchaseHistoryPresenter presenter;
    /**
     * Placeholder until onCreate replaces it with the month from the arguments.
     */
    private String monthArg = "???";
    private LinearLayoutManager layoutManager;
    private ActivityCallback listener;

    /**
     * Opens the details screen of the selected purchase.
     * <p/>Sends the purchase as a parcelable extra.
     *
     * @param purchaseHistory The purchase selected.
     */
    private void openPurchaseDetails(@NonNull PurchaseHistory purchaseHistory) {
        Intent intent = new Intent(getActivity(), PurchaseHistoryDetailsActivity.class);
        intent.putExtra(EXTRA_PURCHASE_HISTORY, purchaseHistory);
        startActivity(intent);
    }

    /**
     * Shows the list of purchase in the recycler view component
     *
     * @param purchases {@link ArrayList} of {@link PurchaseHistory} to show
     */
    private void showPurchaseList(@NonNull ArrayList<PurchaseHistory> purchases) {
        // Results may arrive after the fragment has left its activity; returning here avoids
        // building a list with a missing context.
        if (!isAdded()) {
            return;
        }

        // Each call builds a new layout manager and adapter, replacing any list shown before.
        layoutManager = new LinearLayoutManager(getContext());
        rvHistory.setLayoutManager(layoutManager);
        rvHistory.setItemAnimator(new DefaultItemAnimator());

        adapter = new PurchaseHistoryAdapter(purchases);
        adapter.setListener(this);
        rvHistory.setAdapter(adapter);

        // Hides any empty-state message an earlier result may have shown.
        mTxtNoPurchaseAvailable.setVisibility(View.GONE);
        rvHistory.setVisibility(View.VISIBLE);
    }

    public static PurchaseHistoryFragment newInstance(int monthNumber) {
        final PurchaseHistoryFragment fragment = new PurchaseHistoryFragment();
        final Bundle args = new Bundle();
        // The month is kept in the arguments so it survives the system recreating the fragment.
        args.putInt(MONTH_ARG_KEY, monthNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPurchases(ArrayList<PurchaseHistory> purchases) {
        // Null and empty both count as having no purchases; only the message is shown, and the
        // list keeps its current visibility.
        if (purchases == null || purchases.size() <= 0) {
            mTxtNoPurchaseAvailable.setVisibility(View.VISIBLE);
        } else {
            showPurchaseList(purchases);
        }
    }

    @Override
    public void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Initialize the listener interface
        try {
            // Casts getActivity rather than context; a host that does not implement
            // ActivityCallback fails here with IllegalArgumentException instead of later in
            // onCreateView.
            this.listener = (ActivityCallback) getActivity();
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("The activity must implement the interface.");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the month
        this.monthArg = String.valueOf(getArguments().getInt(MONTH_ARG_KEY));

        // Instantiate the presenter and interactor
        presenter = new PurchaseHistoryPresenterImpl(this, new PurchaseHistoryInteractor());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_history, container, false);
        ButterKnife.bind(this, view);

        // Read each time the view is created, so the host's spinner choice at that moment decides
        // which year is loaded.
        String year = listener.getSelectedYear();

        // Starts with the empty message hidden; showPurchases reveals it only for an empty result.
        mTxtNoPurchaseAvailable.setVisibility(View.GONE);

        // Tint the progress bar with the primary color
        int colorFilter = ContextCompat.getColor(getActivity(), R.color.primary);
        // Multiplies the indeterminate drawable's pixels by the primary colour.
        mProgressBar.getIndeterminateDrawable().setColorFilter(colorFilter, PorterDuff.Mode.MULTIPLY);

        // Without a current area no request is made, and only the toast reports the problem.
        if (AreaManager.getInstance().getCurrentArea() != null) {
            presenter.loadPurchases(this.monthArg, year, AreaManager.getInstance().getCurrentArea().code);
        } else {
            Toast.makeText(getActivity(), getString(R.string.error_area_loading), Toast.LENGTH_LONG).show();
        }

        return view;
    }

    @Override
    public void onPurchaseSelected(PurchaseHistory purchaseHistory) {
        openPurchaseDetails(purchaseHistory);
    }

    @Override
    public void onPurchaseAction(PurchaseHistory purchaseHistory) {
    }

    /**
     * Defines all the callback methods that the activity must implement
     */
    interface ActivityCallback {
        void onSessionExpired();
        /**
         * Returned as a string because it goes straight into the presenter's request next to the
         * month string.
         */
        String getSelectedYear();
    }
}
