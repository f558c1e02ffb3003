/*
 * Feeds a list of past rides to a list view, one row per ride, showing the pickup address, its
 * name and its straight-line distance from a given position. setItems sorts the rides
 * nearest-first using the same distance math that each row displays. getView reuses rows through a
 * RecentHolder kept in the view's tag. When favorites are turned on for the customer, each row has
 * a star that flips the ride's favorite flag, redraws the list and tells the optional listener.
 */
package me.com.bravono.presentation.ride.call.address;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.davidmoten.geo.GeoHash;
import com.github.davidmoten.geo.LatLong;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.com.bravono.R;
import me.com.bravono.infrastructure.repository.CustomerRepository;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.models.RideHistory;

public class RecentAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount works before setItems; after that it is the caller's own list, not
     * a copy.
     */
    private List<RideHistory> items = new ArrayList<>();
    private final LayoutInflater inflater;
    private boolean isDestination;
    private Position currentPosition;
    /**
     * Read once from the current customer when the adapter is built, so a later change to that
     * setting shows only in a new adapter.
     */
    private final boolean favoritesEnabled;
    private OnFavoriteChangedListener listener;

    public RecentAdapter(Context context, boolean isDestination, Position position) {
        this.isDestination = isDestination;
        this.currentPosition = position;
        inflater = LayoutInflater.from(context);
        favoritesEnabled = CustomerRepository.getInstance().getCustomer().isFavoritesEnabled();
    }

    /**
     * Returns metres between the two points as computed by Location.distanceTo; the provider names
     * given to Location play no part in the result.
     */
    private float distanceBetween(Position position, LatLng latLng) {
        Location pointLocation = new Location("origin_location");
        pointLocation.setLatitude(position.getLatitude());
        pointLocation.setLongitude(position.getLongitude());

        Location referenceLocation = new Location("dest_location");
        referenceLocation.setLatitude(latLng.latitude);
        referenceLocation.setLongitude(latLng.longitude);

        return pointLocation.distanceTo(referenceLocation);
    }

    /**
     * Picks the unit by size: 850.7 gives "850 m", 2345 gives "2.3 km" (Locale.US keeps the dot as
     * separator), and 15678 gives "15 km" because values from 10 km up are truncated to whole
     * kilometres.
     */
    private String formatDistance(float distance) {
        if (distance < 1000) {
            return String.valueOf((int) distance) + " m";
        } else if (distance < 10000) {
            return String.format(Locale.US, "%.1f km", distance / 1000);
        } else {
            return String.valueOf((int) (distance / 1000)) + " km";
        }
    }

    /**
     * Orders two rides by how far the decoded centre of their pickup geohash lies from
     * currentPosition; each comparison decodes both geohashes again.
     */
    private int compareByDistance(RideHistory o1, RideHistory o2) {
        LatLong geoO1 = GeoHash.decodeHash(o1.pickupAddress.geohash);
        LatLong geoO2 = GeoHash.decodeHash(o2.pickupAddress.geohash);
        LatLng placeO1 = new LatLng(geoO1.getLat(), geoO1.getLon());
        LatLng placeO2 = new LatLng(geoO2.getLat(), geoO2.getLon());
        float distanceO1 = distanceBetween(currentPosition, placeO1);
        float distanceO2 = distanceBetween(currentPosition, placeO2);
        return Float.compare(distanceO1, distanceO2);
    }

    /**
     * Keeps the given list itself and sorts it in place, so the caller's list is reordered too and
     * getItems returns that same object.
     */
    public void setItems(List<RideHistory> items) {
        this.items = items;
        // Nearest addresses first
        Collections.sort(items, (o1, o2) -> compareByDistance(o1,o2));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RideHistory getItem(int position) {
        return items.get(position);
    }

    public List<RideHistory> getItems() {
        return items;
    }

    public void setListener(OnFavoriteChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecentHolder holder;
        // Rows are recycled: a row is inflated and its holder stored in the tag only the first
        // time; later calls take the holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_recent, parent, false);
            holder = new RecentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecentHolder) convertView.getTag();
        }
        RideHistory item = getItem(position);
        holder.bind(item, isDestination, currentPosition);

        return convertView;
    }

    /**
     * Called after a row's favorite flag has been flipped, with the changed ride.
     */
    public interface OnFavoriteChangedListener {
        void onFavoriteChanged(RideHistory rideHistory);
    }

    public class RecentHolder {

        @BindView(R.id.tv_name)
        TextView mViewName;
        @BindView(R.id.tv_address)
        TextView mViewAddress;
        @BindView(R.id.tv_distance)
        TextView mViewDistance;
        @BindView(R.id.img_favorite)
        ImageView mViewFavorite;

        RecentHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void toggleFavorite(RideHistory rideHistory, View view) {
            // Flips the flag on the shared RideHistory object, then notifyDataSetChanged redraws
            // the visible rows so the star follows the new value before the listener is told.
            rideHistory.favorite = !rideHistory.favorite;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onFavoriteChanged(rideHistory);
            }
        }

        public void bind(RideHistory item, boolean isDestination, Position currentPosition) {
            // The distance shown is measured from the same decoded geohash centre that
            // compareByDistance sorts by, so the displayed distances match the list order.
            LatLong geoO1 = GeoHash.decodeHash(item.pickupAddress.geohash);
            LatLng placeO1 = new LatLng(geoO1.getLat(), geoO1.getLon());
            float distanceO1 = distanceBetween(currentPosition, placeO1);
            mViewAddress.setText(item.pickupAddress.getFullAddress());
            mViewDistance.setText(formatDistance(distanceO1));
            mViewName.setText(item.pickupAddress.name);

            // The icon goes in the top slot of the distance text and depends on whether the list
            // is for a destination.
            int optionIcon = (isDestination)
                    ? R.drawable.icon_destination_search_pink_tint_bitmap
                    : R.drawable.icon_recent_pink_tint_bitmap;
            mViewDistance.setCompoundDrawablesWithIntrinsicBounds(0, optionIcon, 0, 0);

            // Both branches set visibility because a recycled row may still hold the previous
            // item's state; the click listener is set again on each bind so it captures the item
            // now shown.
            if (favoritesEnabled) {
                mViewFavorite.setVisibility(View.VISIBLE);
                mViewFavorite.setImageResource(item.favorite ? R.drawable.btn_favorite_on : R.drawable.btn_favorite_off);
                mViewFavorite.setOnClickListener(v -> toggleFavorite(item, v));
            } else {
                mViewFavorite.setVisibility(View.GONE);
            }
        }
    }
}
