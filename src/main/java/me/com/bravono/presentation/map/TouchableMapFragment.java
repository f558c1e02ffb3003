package me.com.bravono.presentation.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;

import me.com.bravono.presentation.shared.widgets.MapTouchWrapper;

/** A map fragment whose view reports touches to a MapTouchWrapper.OnMapTouchListener. */
public class TouchableMapFragment extends SupportMapFragment {

    private static final String ARG_OPTIONS = "MapOptions";

    private MapTouchWrapper touchWrapper;
    private MapTouchWrapper.OnMapTouchListener listener;

    public static TouchableMapFragment newInstance(GoogleMapOptions options) {
        TouchableMapFragment fragment = new TouchableMapFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_OPTIONS, options);
        fragment.setArguments(args);
        return fragment;
    }

    public void setMapTouchListener(MapTouchWrapper.OnMapTouchListener listener) {
        this.listener = listener;
        if (touchWrapper != null) {
            touchWrapper.setOnMapTouchListener(listener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        touchWrapper = new MapTouchWrapper(inflater.getContext());
        touchWrapper.addView(mapView);
        touchWrapper.setOnMapTouchListener(listener);
        return touchWrapper;
    }
}
