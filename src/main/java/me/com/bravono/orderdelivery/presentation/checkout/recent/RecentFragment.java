package me.com.bravono.orderdelivery.presentation.checkout.recent;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Calendar;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.orderdelivery.model.MyOrderHistory;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.repository.OrderHistoryRepository;

/**
 * This month's orders, each offering its delivery address again. The host activity must
 * implement RecentCallback.
 */
public class RecentFragment extends Fragment {

    private static final String ARG_LATITUDE = "latitude";
    private static final String ARG_LONGITUDE = "longitude";

    private RecentCallback callback;

    public interface RecentCallback {
        void onRecentSelected(Address address);

        void onBackRequested();
    }

    public static RecentFragment newInstance(Position position) {
        Bundle args = new Bundle();
        args.putDouble(ARG_LATITUDE, position.getLatitude());
        args.putDouble(ARG_LONGITUDE, position.getLongitude());
        RecentFragment fragment = new RecentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (RecentCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_places_order_delivery, container, false);
        Bundle args = requireArguments();
        Position position = new Position(args.getDouble(ARG_LATITUDE), args.getDouble(ARG_LONGITUDE));
        ListView list = view.findViewById(R.id.lv_places);
        TextView empty = view.findViewById(R.id.empty_view);
        RecentAdapter adapter = new RecentAdapter(requireContext(), true, position);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, i, id) -> {
            MyOrderHistory order = adapter.getItem(i);
            callback.onRecentSelected(new Address.AddressBuilder()
                    .withName(order.destinationAddress)
                    .withLocation(order.destinationLatitude, order.destinationLongitude)
                    .build());
        });
        Calendar now = Calendar.getInstance();
        new OrderHistoryRepository().loadOrders(now.get(Calendar.MONTH), String.valueOf(now.get(Calendar.YEAR)),
                new ApiCallback<List<MyOrderHistory>>() {
                    @Override
                    public void onSucceed(@NonNull ApiResponseData<? extends List<MyOrderHistory>> response) {
                        if (isAdded() && response.getModel() != null && !response.getModel().isEmpty()) {
                            adapter.setOrders(response.getModel());
                            adapter.notifyDataSetChanged();
                            empty.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(@NonNull ApiResponseData<? extends List<MyOrderHistory>> response) {
                    }
                });
        return view;
    }
}
