/*
 * Feeds a ListView with saved addresses sorted by distance from a fixed position and lets the user
 * tap a star icon on each row. setAddresses computes and stores each address's distance, then
 * sorts; getView reuses row views through a FavoriteHolder kept in the view tag and calls bind to
 * fill it. Star taps go to the FavoriteClickListener, while whole-row clicks are handled by the
 * owning list, not here.
 */
package me.com.bravono.presentation.favorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.infrastructure.repository.CustomerRepository;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;

public class FavoritesAdapter extends BaseAdapter {

    /**
     * Only chooses the pin icon drawn above the distance text; FavoritesFragment passes its
     * destination flag here.
     */
    private boolean searching;
    private Position position;
    private final LayoutInflater inflater;
    /**
     * Read once from the current customer at construction, so a later change to the setting
     * reaches rows only through a new adapter.
     */
    private final boolean favoriteEnabled;
    private FavoriteClickListener listener;
    private List<Address> addresses = new ArrayList<Address>();

    public FavoritesAdapter(Context context, boolean searching, Position position, FavoriteClickListener listener) {
        this.searching = searching;
        this.position = position;
        inflater = LayoutInflater.from(context);
        favoriteEnabled = CustomerRepository.getInstance().getCustomer().isFavoritesEnabled();
        this.listener = listener;
    }

    @Override
    public Address getItem(int pos) {
        return addresses.get(pos);
    }

    /**
     * Takes the given list rather than copying it: each address's distance field is overwritten
     * and the caller's list is sorted in place, nearest first. For distances 2.4, 0.3 and 1.1 the
     * order becomes 0.3, 1.1, 2.4. The owner must call notifyDataSetChanged afterwards, as
     * FavoritesFragment.showAddresses does.
     */
    public void setAddresses(List<Address> addressList) {
        for (Address a : addressList) {
            a.setDistance(a.getPosition().distanceFrom(position));
        }
        this.addresses = addressList;
        Collections.sort(addresses, java.util.Comparator.comparingDouble(Address::getDistance));
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public long getItemId(int pos) {
        // Uses the stored favorite id rather than the position, so an id follows its address
        // through re-sorting.
        return getItem(pos).getFavoriteId();
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        FavoriteHolder holder;

        // A new row is inflated and its holder stored as the tag only when the ListView has no
        // view to recycle; recycled rows get their holder back from the tag and are rebound.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_favorite, parent, false);
            holder = new FavoriteHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FavoriteHolder) convertView.getTag();
        }

        holder.bind(getItem(pos));

        return convertView;
    }

    public interface FavoriteClickListener {
        void onFavoriteClicked(Address address);
    }

    class FavoriteHolder {

        @BindView(R.id.tv_address)
        TextView mViewAddress;
        @BindView(R.id.tv_distance)
        TextView mViewDistance;
        @BindView(R.id.tv_name)
        TextView mViewName;
        @BindView(R.id.img_favorite)
        ImageView mViewFavorite;

        FavoriteHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Calls the listener without a null check; FavoritesFragment passes itself.
         */
        private void onFavoriteIconClicked(Address address, View view) {
            listener.onFavoriteClicked(address);
        }

        public void bind(final Address address) {
            mViewName.setText(address.getName());
            mViewAddress.setText(address.getFormattedAddress());
            mViewDistance.setText(address.getPosition().formatDistanceFrom(position));
            // The chosen icon is set as the top compound drawable, so it sits above the distance
            // text.
            int iconRes = searching ? R.drawable.icon_destination_search_pink_tint_bitmap :
                    R.drawable.favorite_locations_location_pin;
            mViewDistance.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
            // When favorites are disabled the star is hidden, though a click listener set by an
            // earlier bind stays on the view.
            if (favoriteEnabled) {
                mViewFavorite.setVisibility(View.VISIBLE);
                mViewFavorite.setOnClickListener(v -> onFavoriteIconClicked(address, v));
            } else {
                mViewFavorite.setVisibility(View.GONE);
            }
        }
    }

}
