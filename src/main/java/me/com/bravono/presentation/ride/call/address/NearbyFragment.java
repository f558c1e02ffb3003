package me.com.bravono.presentation.ride.call.address;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Collections;

import me.com.bravono.R;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.v2.common.model.AddressV2;

/**
 * The address search's "Nearby" tab: the place at the pin, with a "set location on map" row above
 * it when the caller asks for one. The host activity must implement Callback.
 */
public class NearbyFragment extends Fragment {

    private static final String ARG_LATITUDE = "latitude";
    private static final String ARG_LONGITUDE = "longitude";
    private static final String ARG_SET_LOCATION_ON_MAP = "set_location_on_map";

    private Callback callback;

    public interface Callback {
        void onAddressPicked(Address address);

        void onSkip();

        void onSetLocationOnMap();
    }

    public static NearbyFragment newInstance(Position position, boolean setLocationOnMap) {
        Bundle args = new Bundle();
        args.putDouble(ARG_LATITUDE, position.getLatitude());
        args.putDouble(ARG_LONGITUDE, position.getLongitude());
        args.putBoolean(ARG_SET_LOCATION_ON_MAP, setLocationOnMap);
        NearbyFragment fragment = new NearbyFragment();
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
        ListView list = view.findViewById(R.id.lv_places);
        TextView empty = view.findViewById(R.id.empty_view);
        NearbyPlacesAdapter adapter = new NearbyPlacesAdapter(requireContext(), position);
        if (args.getBoolean(ARG_SET_LOCATION_ON_MAP)) {
            View header = inflater.inflate(R.layout.footer_set_destination_on_map, list, false);
            header.setOnClickListener(v -> callback.onSetLocationOnMap());
            list.addHeaderView(header);
        }
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, row, i, id) -> {
            int index = i - list.getHeaderViewsCount();
            if (index >= 0) {
                callback.onAddressPicked(adapter.getItem(index));
            }
        });
        new me.com.bravono.v2.ui.ride.interactors.AddressInteractor(null).findAddressAt(position.getLatitude(), position.getLongitude(),
                new app.ride.data.AddressDataSource.ResultCallback<AddressV2, Throwable>() {
                    @Override
                    public void onSuccess(AddressV2 found) {
                        if (isAdded() && found != null) {
                            adapter.addAddresses(Collections.singletonList(Address.fromAddressV2(found)));
                            adapter.notifyDataSetChanged();
                            empty.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
        return view;
    }
}
