/*
 * Shows the customer's favorite addresses in a list with a progress overlay, an empty-state text
 * and, when allowed, a set-location-on-map row above the list. Arguments carry the position and
 * flags. onCreate restores them and builds the presenter and adapter, and onCreateView binds
 * views, registers on the event bus and asks the presenter to load. The view methods showProgress,
 * hideProgress, onFavoritesLoaded and showError update the screen, and a favorites-updated event
 * triggers a reload. A tapped row goes to the host activity as the chosen favorite, a star tap
 * goes to the presenter, and the map row asks the activity for a map.
 */
package me.com.bravono.orderdelivery.presentation.checkout.favorite;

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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import java.util.List;

import me.com.bravono.R;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.service.utils.core.JsonUtils2;
import me.com.bravono.presentation.ride.dto.PositionDTO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

public class FavoritesFragment extends Fragment implements FavoritesAdapter.FavoriteSelectListener, FavoritesContract.FavoritesView {

    public static final String ARG_POSITION = "position";
    public static final String ARG_DESTINATION = "destination";
    public static final String ARG_SEARCHING_ADDRESS = "searching_address";
    public static final String ARG_ALLOW_SET_LOCATION_ON_MAP = "allow_set_location_on_map";

    private FavoritesAdapter adapter;
    private FavoritesPresenter presenter;
    @BindView(R.id.lv_favorites)
    ListView mListViewFavorites;
    private View footerView;
    @BindView(R.id.progress_layout)
    FrameLayout mProgressLayout;
    @BindView(R.id.empty_view)
    TextView mEmptyView;

    private Position position;
    private boolean destination;
    private boolean allowSetLocationOnMap;
    private FavoritesCallback callback;

    public static FavoritesFragment newInstance(Position position) {
        return newInstanceWithFlags(false, position, false, false);
    }

    /**
     * The position is converted to a PositionDTO with JsonUtils2, wrapped with Parceler, and
     * turned back into a Position in onCreate; a null DTO there leaves position null.
     */
    public static FavoritesFragment newInstanceWithFlags(boolean destination, Position position, boolean searchingAddress, boolean allowSetLocationOnMap) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_DESTINATION, destination);
        args.putBoolean(ARG_SEARCHING_ADDRESS, searchingAddress);
        args.putBoolean(ARG_ALLOW_SET_LOCATION_ON_MAP, allowSetLocationOnMap);
        args.putParcelable(ARG_POSITION, Parcels.wrap(JsonUtils2.convert(position, PositionDTO.class)));
        FavoritesFragment fragment = new FavoritesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onFooterClick(View view) {
        if (callback != null) {
            // destination picks which map request the activity receives; with no callback, the
            // click is ignored.
            if (destination) {
                callback.onDestinationMapRequested();
            } else {
                callback.onMapLocationRequested();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement FavoritesCallback; any other host fails here with an
            // IllegalStateException instead of later, at the first callback.
            this.callback = (FavoritesCallback) context;
        } catch (ClassCastException e) {
            throw new IllegalStateException("The activity must implement the FavoritesSelectCallback interface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments were set, as newInstanceWithFlags does; without them, getArguments
        // returns null.
        Bundle args = getArguments();
        destination = args.getBoolean(ARG_DESTINATION);
        allowSetLocationOnMap = args.getBoolean(ARG_ALLOW_SET_LOCATION_ON_MAP);
        PositionDTO positionDTO = (PositionDTO) Parcels.unwrap(args.getParcelable(ARG_POSITION));
        position = (positionDTO != null) ? new Position(positionDTO.latitude, positionDTO.longitude) : null;
        presenter = new FavoritesPresenter(new FavoritesInteractor(), this);
        adapter = new FavoritesAdapter(getActivity(), destination, position, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites_order_delivery, container, false);
        ButterKnife.bind(this, view);
        int buttonColor = ContextCompat.getColor(getActivity(), R.color.primary);
        ProgressBar progressBar = (ProgressBar) mProgressLayout.findViewById(R.id.progress);
        progressBar.getIndeterminateDrawable().setColorFilter(buttonColor, PorterDuff.Mode.MULTIPLY);
        // Registered here and unregistered in onDestroyView, so each view lifetime holds one
        // registration; registering again without unregistering would make EventBus throw.
        EventBus.getDefault().register(this);
        // Loading starts before the adapter is set on the list below; the results reach the list
        // through onFavoritesLoaded.
        presenter.loadFavorites();
        // The "set location on map" row is added as a list header
        if (destination && allowSetLocationOnMap || allowSetLocationOnMap) {
            // The header is added before setAdapter below, because older ListView versions reject
            // headers added afterwards.
            footerView = inflater.inflate(R.layout.footer_set_destination_on_map_order_delivery, null);
            mListViewFavorites.addHeaderView(footerView);
            footerView.setOnClickListener(this::onFooterClick);
        }
        mListViewFavorites.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void showProgress() {
        mProgressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFavoritesLoaded(List<Address> favorites) {
        // Hides the overlay, replaces the adapter's data and redraws it; setFavorites alone does
        // not refresh the list.
        hideProgress();
        adapter.setFavorites(favorites);
        adapter.notifyDataSetChanged();
        mListViewFavorites.setVisibility(View.VISIBLE);
        // The empty text depends only on adapter rows; the map header row is not counted.
        if (adapter.getCount() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError() {
        Toast.makeText(getActivity(), R.string.error_sync_favorite, Toast.LENGTH_LONG).show();
    }

    @Subscribe
    public void onEventMainThread(FavoritesUpdatedEvent event) {
        presenter.loadFavorites();
    }

    @Override
    public void onFavoriteSelected(Address favoriteAddress) {
        // Star taps from the adapter go to the presenter, while row taps go to the activity
        // through onFavoriteClick.
        presenter.onFavoriteSelected(favoriteAddress);
    }

    public void onFavoriteDeleted(Address favoriteAddress) {
        presenter.removeFavorite(favoriteAddress);
    }

    @OnItemClick(R.id.lv_favorites)
    void onFavoriteClick(int position) {
        // ListView positions include header rows, so the header count is subtracted. Example: with
        // the map header shown, tapping list position 2 picks adapter item 1.
        Address favoriteAddress = adapter.getItem(position - mListViewFavorites.getHeaderViewsCount());
        callback.onFavoriteChosen(favoriteAddress);
    }

    public interface FavoritesCallback {

        void onMapLocationRequested();

        void onFavoriteChosen(Address address);

        void onDestinationMapRequested();

    }
}
