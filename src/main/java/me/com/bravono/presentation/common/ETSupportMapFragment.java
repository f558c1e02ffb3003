package me.com.bravono.presentation.common;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

/** The map fragment of the v1 map screens, made with the screen's map options. */
public class ETSupportMapFragment extends SupportMapFragment {

    private static final String MAP_OPTIONS = "MapOptions";

    public static ETSupportMapFragment newInstance(GoogleMapOptions options) {
        ETSupportMapFragment fragment = new ETSupportMapFragment();
        Bundle args = new Bundle();
        args.putParcelable(MAP_OPTIONS, options);
        fragment.setArguments(args);
        return fragment;
    }

    public void loadMap(OnMapReadyCallback callback) {
        getMapAsync(callback);
    }
}
