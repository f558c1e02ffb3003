/*
 * Lists the customer's saved addresses, asks a FavoritesPresenter to load and change them, and
 * reports user choices to its host activity. Options and the reference position travel in the
 * arguments Bundle built by the factory methods and are read back in onCreate, which also creates
 * the presenter and adapter. onCreateView binds views, registers on the default EventBus and
 * starts loading; the presenter answers through the FavoritesView methods, and each
 * AddressesChangedEvent triggers a reload until onDestroyView unregisters. Row taps go to the host
 * through FavoritesSelectCallback, star taps go to the presenter.
 */
package me.com.bravono.presentation.favorite;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import androidx.core.content.ContextCompat;

import java.util.List;

import me.com.bravono.R;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.event.favorite.AddressesChangedEvent;
import me.com.bravono.infrastructure.service.utils.core.JsonUtils2;
import me.com.bravono.presentation.favorite.presenter.FavoritesPresenter;
import me.com.bravono.presentation.ride.dto.PositionDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

public class FavoritesFragment extends Fragment implements FavoritesAdapter.FavoriteClickListener,
        FavoritesContract.FavoritesView {

    /**
     * The host activity must implement this, and onAttach enforces it.
     */
    public interface FavoritesSelectCallback {
        void onAddressClicked(Address address);
        void onLocationOnMapRequested();
    }

    /**
     * Argument keys shared by newInstanceWithOptions and onCreate.
     */
    public static final String DESTINATION_KEY = "destination";
    public static final String POSITION_KEY = "position";
    public static final String SEARCHING_ADDRESS_KEY = "searching_address";
    public static final String ALLOW_SET_LOCATION_ON_MAP_KEY = "allow_set_location_on_map";
    private FavoritesPresenter presenter;
    private FavoritesAdapter adapter;
    private boolean destination;
    private boolean allowSetLocationOnMap;
    private View footerView;
    private FavoritesSelectCallback callback;
    @BindView(R.id.lv_favorites)
    ListView mListViewFavorites;
    @BindView(R.id.progress_layout)
    FrameLayout mProgressLayout;
    @BindView(R.id.empty_view)
    TextView mEmptyView;
    private Position position;

    /**
     * Plain list: not destination-only, not searching, no set-on-map row.
     */
    public static FavoritesFragment newInstance(Position position) {
        return newInstanceWithOptions(false, position, false, false);
    }

    public static FavoritesFragment newInstanceWithOptions(boolean destinationOnly, Position position,
                                                           boolean searchingAddress, boolean allowSetLocationOnMap) {
        Bundle args = new Bundle();
        args.putBoolean(DESTINATION_KEY, destinationOnly);
        args.putBoolean(SEARCHING_ADDRESS_KEY, searchingAddress);
        args.putBoolean(ALLOW_SET_LOCATION_ON_MAP_KEY, allowSetLocationOnMap);
        // Position is converted to PositionDTO and wrapped with Parceler so it fits in the Bundle;
        // onCreate rebuilds a Position from its latitude and longitude.
        PositionDTO dto = JsonUtils2.convert(position, PositionDTO.class);
        args.putParcelable(POSITION_KEY, Parcels.wrap(dto));
        FavoritesFragment fragment = new FavoritesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onFooterClicked(View v) {
        if (callback != null) {
            callback.onLocationOnMapRequested();
        }
    }

    /**
     * The loading indicator is hidden first; the empty message depends on the adapter count after
     * the new list is set, so an empty list shows it and any address hides it.
     */
    @Override
    public void showAddresses(List<Address> addresses) {
        hideLoading();
        adapter.setAddresses(addresses);
        adapter.notifyDataSetChanged();
        mListViewFavorites.setVisibility(View.VISIBLE);

        if (adapter.getCount() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Delegates to the presenter; FavoriteActivity calls this after a rename.
     */
    public void updateAddress(Address address) {
        presenter.updateAddress(address);
    }

    @Override
    public void showLoading() {
        mProgressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSyncError() {
        Toast.makeText(getActivity(), R.string.error_sync_favorite, Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideLoading() {
        mProgressLayout.setVisibility(View.GONE);
    }

    /**
     * Fails fast with IllegalStateException when the host does not implement
     * FavoritesSelectCallback, so callback is non-null afterwards.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            callback = (FavoritesSelectCallback) activity;
        } catch (ClassCastException cce) {
            throw new IllegalStateException("The activity must implement the FavoritesSelectCallback interface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        destination = b.getBoolean(DESTINATION_KEY);
        allowSetLocationOnMap = b.getBoolean(ALLOW_SET_LOCATION_ON_MAP_KEY);
        PositionDTO dto = Parcels.unwrap(b.getParcelable(POSITION_KEY));
        // A missing position in the arguments yields a null Position, which is passed on to the
        // adapter.
        position = dto != null ? new Position(dto.latitude, dto.longitude) : null;
        presenter = new FavoritesPresenter(new FavoritesDataSource(), this);
        // The adapter's searching flag receives this fragment's destination option.
        adapter = new FavoritesAdapter(getActivity(), destination, position, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favorites, container, false);
        ButterKnife.bind(this, v);
        int color = ContextCompat.getColor(
                getActivity(), R.color.primary);
        ProgressBar progressBar = (ProgressBar) mProgressLayout.findViewById(R.id.progress);
        // Tints the spinner with the primary colour; the progress layout must contain a
        // ProgressBar with the progress id.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        // Registration here is paired with unregister in onDestroyView; EventBus rejects
        // registering the same subscriber twice, so both calls must stay on the view lifecycle.
        EventBus.getDefault().register(this);
        presenter.loadFavorites();

        // The set-on-map row appears only when both destination and allowSetLocationOnMap are
        // true. It is added as a list header, so it sits above the addresses and shifts every item
        // position by one.
        if (destination && allowSetLocationOnMap) {
            footerView = inflater.inflate(R.layout.footer_set_destination_on_map, null);
            mListViewFavorites.addHeaderView(footerView);
            footerView.setOnClickListener(view -> onFooterClicked(view));
        }

        mListViewFavorites.setAdapter(adapter);

        return v;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Any change to addresses reloads the whole list through the presenter.
     */
    @Subscribe
    public void onEventMainThread(AddressesChangedEvent addressesChangedEvent) {
        presenter.loadFavorites();
    }

    @OnItemClick(value = R.id.lv_favorites)
    void onFavoriteClick(int position) {
        // Clicked positions count header rows, so they are subtracted: with the set-on-map row
        // present, tapping the first address gives position 1 and index 0.
        Address address = adapter.getItem(position - mListViewFavorites.getHeaderViewsCount());
        callback.onAddressClicked(address);
    }

    /**
     * Star-icon taps from the adapter toggle favorite status through the presenter, separately
     * from row taps.
     */
    @Override
    public void onFavoriteClicked(Address address) {
        presenter.toggleFavorite(address);
    }
}
