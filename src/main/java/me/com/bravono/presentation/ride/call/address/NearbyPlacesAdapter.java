/*
 * Feeds a list widget with nearby addresses kept in order of distance. addAddresses appends and
 * re-sorts the list. getView reuses a row when it can and hands the address at that position to
 * PlaceViewHolder.bind. bind fills the name, address and distance text, plus a favorite star when
 * the customer has favorites enabled, and taps on the star go to the listener.
 */
package me.com.bravono.presentation.ride.call.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.com.bravono.R;
import me.com.bravono.infrastructure.repository.CustomerRepository;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;

public class NearbyPlacesAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<Address> addresses = new ArrayList<>();

    private final Picasso picasso;

    /**
     * Read once in the constructor from the current customer, so a later change to the setting is
     * not seen here.
     */
    private final boolean showFavorites;
    private PlaceFavoriteListener listener;

    public NearbyPlacesAdapter(Context context, Position origin) {
        inflater = LayoutInflater.from(context);
        picasso = Picasso.get();
        showFavorites = CustomerRepository.getInstance().getCustomer().isFavoritesEnabled();
    }

    /**
     * Below 1000 metres the value is truncated to whole metres (999.9 gives "999 m"). Below 10000
     * it shows kilometres to one decimal with a dot separator from Locale.US (2345 gives "2.3 km",
     * and 9999 rounds to "10.0 km"). Beyond that, whole kilometres are truncated (15678 gives "15
     * km").
     */
    private String formatDistance(float distanceInMeters) {
        if(distanceInMeters < 1000) {
            return ((int) distanceInMeters) + " m";
        } else if(distanceInMeters < 10000) {
            return String.format(Locale.US, "%.1f km", distanceInMeters / 1000.f);
        } else {
            return ((int) (distanceInMeters / 1000)) + " km";
        }
    }

    @Override
    public Address getItem(int position) {
        return addresses.get(position);
    }

    /**
     * Returns the live list, so a caller's changes alter what the adapter shows.
     */
    public List<Address> getAddresses() {
        return addresses;
    }

    public void addAddresses(List<Address> addresses) {
        // Duplicates are kept. The whole list is then sorted by ascending distance, and because
        // Collections.sort is stable, equal distances keep their insertion order. No
        // notifyDataSetChanged is sent here.
        this.addresses.addAll(addresses);
        Collections.sort(this.addresses, java.util.Comparator.comparingDouble(Address::getDistance));
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final PlaceViewHolder viewHolder;
        // A new row stores its holder as its tag, so a recycled row skips the view lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.row_nearby_place, parent, false);
            viewHolder = new PlaceViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (PlaceViewHolder) view.getTag();
        }

        viewHolder.bind(getItem(position));
        return view;
    }

    public void setListener(PlaceFavoriteListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they change when sorting moves an address.
        return i;
    }

    class PlaceViewHolder {
        @BindView(R.id.tv_name) TextView mViewPlaceName;
        @BindView(R.id.tv_address) TextView mViewPlaceAddress;
        @BindView(R.id.tv_distance) TextView mViewPlaceDistance;
        @BindView(R.id.img_favorite) ImageView mViewFavorite;

        PlaceViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void onFavoriteClicked(Address address, View view) {
            if (listener != null) {
                listener.onFavoriteToggled(address);
            }
        }

        public void bind(Address address) {
            // Addresses of type "Place" show their own name and the others their display name;
            // both show the formatted address.
            if ("Place".equals(address.getType())) {
                mViewPlaceName.setText(address.getName());
                mViewPlaceAddress.setText(address.getFormattedAddress());
            } else {
                mViewPlaceName.setText(address.getDisplayName());
                mViewPlaceAddress.setText(address.getFormattedAddress());
            }
            mViewPlaceDistance.setText(formatDistance((float) address.getDistance()));


            if (showFavorites) {
                mViewFavorite.setVisibility(View.VISIBLE);

                // A favorite id above zero shows the filled star.
                int favoriteResource = address.getFavoriteId() > 0 ? R.drawable.btn_favorite_on : R.drawable.btn_favorite_off;
                mViewFavorite.setImageResource(favoriteResource);

                // Set on every bind, so a recycled row toggles the address it shows now.
                mViewFavorite.setOnClickListener(v -> onFavoriteClicked(address, v));
            } else {
                mViewFavorite.setVisibility(View.GONE);
            }
        }
    }

    public interface PlaceFavoriteListener {

        void onFavoriteToggled(Address address);
    }
}
