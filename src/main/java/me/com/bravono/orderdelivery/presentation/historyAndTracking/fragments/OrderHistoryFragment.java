/*
 * Lists one month's delivery orders for a year chosen by the parent fragment, using a presenter
 * that calls back into showProgress, hideProgress and showOrders. newInstance stores the month in
 * the arguments, onCreate reads it and builds the presenter, and onCreateView asks the presenter
 * to load once an area is known. An area-change event loads again. A null or empty result shows a
 * new-order button instead of the list, and tapping an order opens its details screen.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import event.AreaChangedEvent;
import me.com.bravono.models.Area;
import me.com.bravono.orderdelivery.model.MyOrderHistory;
import me.com.bravono.orderdelivery.presentation.checkout.pickup.SelectAddressActivity;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.activity.OrderDetailsActivity;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.adapter.OrderHistoryAdapter;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.contract.OrderHistoryContract;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.presenter.OrderHistoryPresenter;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.repository.OrderHistoryRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class OrderHistoryFragment extends Fragment implements OrderHistoryContract.OrderHistoryContractView, OrderHistoryAdapter.OnHistoryClickListener {

    public static final String PURCHASE_HISTORY_MODEL_KEY = "purchase_history_model";
    private static final String MONTH_KEY = "month";


    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.btn_new_order)
    Button btnNewOrder;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    /** *****************      Variables      ***************************/
    private String month = "???";
    /**
     * Parent fragment that supplies the selected year; null when there is no parent, in which case
     * onCreateView falls back to a default year string.
     */
    private HistoryListener listener;
    private Context context;
    private Activity activity;
    private LinearLayoutManager layoutManager;
    private OrderHistoryAdapter historyAdapter;
    private OrderHistoryContract.OrderHistoryContractPresenter presenter;
    /**
     * Area in effect for the list; it is passed to the adapter and replaced on area-change events.
     */
    private Area area;

    /** *****************      Navigation      ***************************/
    private void openOrderDetails(MyOrderHistory order){
        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
        // The order travels as an extra, so MyOrderHistory must be Serializable or Parcelable;
        // isFromHistory is always true from this screen.
        intent.putExtra("CURRENT_ORDER", order);
        intent.putExtra("isFromHistory", true);
        startActivity(intent);
    }

    /** *****************      ADAPTER      ***************************/
    private void showHistory(ArrayList<MyOrderHistory> orderList) {

        // A result delivered while the fragment is detached is dropped before it touches views or
        // getContext.
        if (!isAdded()) {
            return;
        }
        layoutManager = new LinearLayoutManager(getContext());
        rvHistory.setLayoutManager(layoutManager);
        rvHistory.setItemAnimator(new DefaultItemAnimator());
        // A new adapter is built for each result rather than the old one being updated.
        historyAdapter = new OrderHistoryAdapter(orderList, context, area);
        historyAdapter.setListener(this);
        rvHistory.setAdapter(historyAdapter);
        rvHistory.setVisibility(View.VISIBLE);
    }

    /** *****************      Factory
     * @param month   ***************************/
    public static OrderHistoryFragment newInstance(int month) {

        // Fragments must be made here so onCreate finds the month argument; without arguments,
        // getArguments() returns null and onCreate fails.
        OrderHistoryFragment orderHistoryFragment = new OrderHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MONTH_KEY, month);
        orderHistoryFragment.setArguments(bundle);

        return orderHistoryFragment;
    }

    @Override
    public void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    //Order History Contract View Methods
    @Override
    public void showOrders(ArrayList<MyOrderHistory> historyList) {

        // Null and empty lists are treated alike: the new-order button appears and any list
        // already shown stays as it was.
        if (historyList != null){
            if (historyList.size() > 0){
                btnNewOrder.setVisibility(View.GONE);
                showHistory(historyList);
            }
            else{
                btnNewOrder.setVisibility(View.VISIBLE);
            }
        }
        else{
            btnNewOrder.setVisibility(View.VISIBLE);
        }
    }

    /** *****************      LIFE CYCLE      ***************************/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A parent that is not a HistoryListener fails fast; having no parent leaves listener
            // null.
            listener = (HistoryListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("The OrderHistoryNewFragment must implement the interface OrderHistoryFragmentListener.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadOrders receives the month as text, e.g. 4 becomes "4".
        this.month = String.valueOf(getArguments().getInt(MONTH_KEY));


        // The presenter holds this fragment as its view and is made once per fragment instance.
        presenter = new OrderHistoryPresenter(this, new OrderHistoryRepository());
        context = getActivity();
        activity = getActivity();

        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_order_history, container, false);
        ButterKnife.bind(this, root);

        String selectedYear = (listener != null) ? listener.getSelectedYear() : getString(R.string.current_year);

        int accentColor = ContextCompat.getColor(activity, R.color.primary);

        // The button starts hidden; only showOrders reveals it.
        if (btnNewOrder.getVisibility() == View.VISIBLE){
            btnNewOrder.setVisibility(View.GONE);
        }

        // Tints the indeterminate spinner with the primary color.
        mProgressBar.getIndeterminateDrawable().setColorFilter(accentColor, PorterDuff.Mode.MULTIPLY);

        // Orders load only once an area exists; otherwise the user is warned and loading waits for
        // an area-change event.
        if (AreaManager.getInstance().getCurrentArea() != null){
            area = AreaManager.getInstance().getCurrentArea();
            presenter.loadOrders(month, selectedYear);
        }
        else{
            Toast.makeText(context,
                    context.getResources().getString(R.string.error_area_loading), Toast.LENGTH_LONG).show();
        }

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AreaChangedEvent event) {
        // Reloads with the parent's current year; without a parent, events are ignored, and a null
        // area in the event is stored as is.
        if (event != null && listener != null){
            area = event.area;
            presenter.loadOrders(month, listener.getSelectedYear());
        }
    }

    /** *****************      User Events      ***************************/
    @OnClick(R.id.btn_new_order)
    public void onNewOrderClick() {
        SelectAddressActivity.startWithPinLocation(requireContext());
    }


    /** *****************      Listeners      ***************************/
    @Override
    public void onHistoryClicked(MyOrderHistory myOrderHistory) {
        openOrderDetails(myOrderHistory);
    }

    /**
     * Implemented by the parent fragment; getSelectedYear is read on each load.
     */
    public interface HistoryListener {
        String getSelectedYear();
        void onInvalidSession();
    }
}
