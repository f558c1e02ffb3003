/*
 * Fills a list view with past delivery orders, each row showing the distance in meters or
 * kilometers from a given position to the order's destination, the destination address and, when
 * the customer has favorites enabled, a favorite icon. setOrders sorts the list in place by that
 * distance, nearest first. getView reuses the holder stored in a recycled row's tag and calls
 * bind, which computes the distance again. A click on the icon flips the order's favorite flag,
 * redraws the list and tells the optional listener. The position and the favorites setting are
 * fixed when the adapter is built.
 */
package me.com.bravono.orderdelivery.presentation.checkout.recent;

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

import com.github.davidmoten.geo.LatLong;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.com.bravono.R;
import me.com.bravono.infrastructure.repository.CustomerRepository;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.orderdelivery.model.MyOrderHistory;

/**
 * Bind the order_delivery rides to a list view
 */
public class RecentAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<MyOrderHistory> orders = new ArrayList<>();
    private boolean compactMode;
    private Position currentPosition;
    private final boolean favoritesEnabled;
    private OnFavoriteListener favoriteListener;

    public RecentAdapter(Context ctx, boolean compactMode, Position lastKnownLocation) {
        this.compactMode = compactMode;
        this.currentPosition = lastKnownLocation;
        inflater = LayoutInflater.from(ctx);
        // Read once here, so a later change to the customer's setting shows only in a newly built
        // adapter.
        favoritesEnabled = CustomerRepository.getInstance().getCustomer().isFavoritesEnabled();
    }

    /**
     * Wraps both points in Location objects only to use distanceTo, which returns meters; the
     * provider strings are labels. origin must be non-null.
     */
    private float computeDistance(Position origin, LatLng latLngDest) {
        Location loc1 = new Location("origin_location");
        loc1.setLatitude(origin.getLatitude());
        loc1.setLongitude(origin.getLongitude());

        Location loc2 = new Location("dest_location");
        loc2.setLatitude(latLngDest.latitude);
        loc2.setLongitude(latLngDest.longitude);

        return loc1.distanceTo(loc2);
    }

    /**
     * Truncates rather than rounds outside the middle band: 850.7 gives "850 m", 2345 gives "2.3
     * km", 12800 gives "12 km"; Locale.US keeps the decimal point a period.
     */
    private String formatDistance(float distanceInMeters) {
        if(distanceInMeters < 1e3) {
            return String.valueOf((int)distanceInMeters) + " m";
        } else if(distanceInMeters < 1e4) {
            return String.format(Locale.US,"%.1f km", distanceInMeters/1000f);
        } else {
            return String.valueOf((int)(distanceInMeters/1000f)) + " km";
        }
    }

    /**
     * Copies each destination through LatLong into LatLng, keeping the same values, and orders by
     * distance from currentPosition, so a negative result means lhs is nearer.
     */
    private int compareByDistance(MyOrderHistory lhs, MyOrderHistory rhs) {
        LatLong   cachedRequestA = new LatLong(lhs.destinationLatitude, lhs.destinationLongitude );
        LatLong   cachedRequestB = new LatLong(rhs.destinationLatitude, rhs.destinationLongitude);
        LatLng resolvedLatLngA = new LatLng(cachedRequestA.getLat(), cachedRequestA.getLon());
        LatLng resolvedLatLngB = new LatLng(cachedRequestB.getLat(), cachedRequestB.getLon());
        return Float.compare(computeDistance(currentPosition, resolvedLatLngA),
                computeDistance(currentPosition, resolvedLatLngB));
    }

    /**
     * Keeps the caller's list itself and sorts it in place, so the caller sees the new order too;
     * each comparison reads currentPosition, so it must be non-null.
     */
    public void setOrders(List<MyOrderHistory> orders) {
            this.orders = orders;
            Collections.sort(orders, (lhs, rhs) -> {
                return compareByDistance(lhs, rhs);
            });
    }

    @Override
    public MyOrderHistory getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an order's id changes whenever sorting moves it.
        return i;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RecentHolder    holder;

        // A new row gets its holder stored in its tag; a recycled row reuses that holder, so views
        // are looked up once per row.
        if (view == null) {
            view = inflater.inflate(R.layout.row_recent_order_delivery, viewGroup, false);
            holder = new RecentHolder(view);
            view.setTag(holder);
        } else {
            holder = (RecentHolder) view.getTag();
        }
        holder.bind(getItem(i), compactMode, currentPosition);
        return view;
    }

    public List<MyOrderHistory> getOrders() {
        return orders;
    }

    public void setFavoriteListener(OnFavoriteListener favoriteListener) {
        this.favoriteListener = favoriteListener;
    }

    public interface OnFavoriteListener {
        void onFavoriteSelected(MyOrderHistory order);
    }

    public class RecentHolder {
        @BindView(R.id.tv_address)
        TextView mViewAddress;
        @BindView(R.id.tv_name)
        TextView mViewName;
        @BindView(R.id.img_favorite)
        ImageView mViewFavorite;

        RecentHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Changes the flag on the shared order object, then redraws so bind picks the matching
         * icon, and only then informs the listener.
         */
        private void onFavoriteClicked(MyOrderHistory order, View view) {
            order.favorite = !order.favorite;
            RecentAdapter.this.notifyDataSetChanged();
            if (favoriteListener != null) {
                favoriteListener.onFavoriteSelected(order);
            }
        }

        /**
         * Recomputes the distance on every bind, since recycled rows can show any order.
         */
        public void bind(MyOrderHistory order, boolean compact, Position currentPosition) {
            LatLng resolvedLatLng = new LatLng(order.destinationLatitude, order.destinationLongitude);
            mViewAddress.setText(formatDistance(computeDistance(currentPosition, resolvedLatLng)));
            mViewName.setText(order.destinationAddress);
            if (favoritesEnabled) {
                mViewFavorite.setVisibility(View.VISIBLE);
                mViewFavorite.setImageResource(order.favorite ? R.drawable.btn_favorite_on : R.drawable.btn_favorite_off);
                // Set again on each bind so a recycled row's click acts on the order it now shows,
                // not the one it showed before.
                mViewFavorite.setOnClickListener(view -> onFavoriteClicked(order,view));
            } else {
                // GONE also frees the icon's space in the row.
                mViewFavorite.setVisibility(View.GONE);
            }
        }
    }
}
