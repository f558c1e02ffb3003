package me.com.bravono.presentation.ride.call.address;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.network.response.ride.RideListResponse;
import me.com.bravono.infrastructure.network.response.ride.RideHistoryResponse;
import me.com.bravono.models.RideHistory;
import me.com.bravono.network.retrofit.api.ApiCallback;
import me.com.bravono.network.retrofit.api.ApiResponseData;
import me.com.bravono.v2.ui.history.interactors.RideHistoryInteractor;

/**
 * The address search's "Recent" tab: the pickups or destinations of the first page of ride
 * history. The host activity must implement Callback.
 */
public class RecentFragment extends Fragment {

    private static final String ARG_LATITUDE = "latitude";
    private static final String ARG_LONGITUDE = "longitude";
    private static final String ARG_IS_DESTINATION = "is_destination";

    private Callback callback;

    public interface Callback {
        void onAddressSelected(Address address);

        void onAddressHighlighted(Address address);
    }

    public static RecentFragment newInstance(Position position, boolean isDestination) {
        Bundle args = new Bundle();
        args.putDouble(ARG_LATITUDE, position.getLatitude());
        args.putDouble(ARG_LONGITUDE, position.getLongitude());
        args.putBoolean(ARG_IS_DESTINATION, isDestination);
        RecentFragment fragment = new RecentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = (Callback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_places_order_delivery, container, false);
        Bundle args = requireArguments();
        Position position = new Position(args.getDouble(ARG_LATITUDE), args.getDouble(ARG_LONGITUDE));
        boolean isDestination = args.getBoolean(ARG_IS_DESTINATION);
        ListView list = view.findViewById(R.id.lv_places);
        TextView empty = view.findViewById(R.id.empty_view);
        RecentAdapter adapter = new RecentAdapter(requireContext(), isDestination, position);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, i, id) -> {
            RideHistory ride = adapter.getItem(i);
            me.com.bravono.models.Address address = isDestination ? ride.destinationAddress : ride.pickupAddress;
            Address picked = new Address.AddressBuilder()
                    .withLocation(address.latitude, address.longitude)
                    .withStreet(address.street)
                    .withNumber(address.number)
                    .withCity(address.city)
                    .build();
            picked.setFormattedAddress(address.formattedAddress);
            callback.onAddressSelected(picked);
        });
        new RideHistoryInteractor().fetchHistory(1, new ApiCallback<RideListResponse>() {
            @Override
            public void onSucceed(@NonNull ApiResponseData<? extends RideListResponse> response) {
                if (isAdded() && response.getModel() != null && !response.getModel().ridesHistory.isEmpty()) {
                    List<RideHistory> rides = new ArrayList<>();
                    for (RideHistoryResponse ride : response.getModel().ridesHistory) {
                        rides.add(new RideHistory(ride));
                    }
                    adapter.setItems(rides);
                    empty.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }
}
