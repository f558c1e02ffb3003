/*
 * List adapter that shows nearby addresses as rows with a name line, an address line, an icon and
 * an optional favorite toggle. Addresses are merged into one list that is sorted again after each
 * addition. getView reuses row views through a holder kept in each view's tag, and the holder
 * fills every widget from the address at that position. A tap on the favorite icon goes to the
 * registered listener. Whether that icon is shown is fixed when the adapter is built.
 */
package me.com.bravono.orderdelivery.presentation.checkout.nearby;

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
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.com.bravono.R;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.repository.CustomerRepository;

public class NearbyPlacesAdapter extends BaseAdapter {

    /**
     * Backing list for getCount and getItem. getAddresses returns this same list, so changes made
     * through it also change what the adapter shows.
     */
    private final List<Address> addresses = new ArrayList<>();

    private final LayoutInflater inflater;
    private final Picasso picasso;
    private final boolean favoritesEnabled;
    private NearbyPlacesAdapter.PlaceClickListener clickListener;
    private Context context;

    public NearbyPlacesAdapter(Context context, Position position) {
        inflater = LayoutInflater.from(context);
        picasso = Picasso.get();
        this.context = context;
        // Read once here, so a later change to the customer's setting does not affect rows built
        // by this adapter.
        favoritesEnabled = CustomerRepository.getInstance().getCustomer().isFavoritesEnabled();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Address getItem(int position) {
        return addresses.get(position);
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so an address's id changes whenever a later addSorted
        // call re-sorts the list.
        return position;
    }

    /**
     * Appends without removing duplicates, then re-sorts the whole list. Observers are not
     * notified here, so the list view refreshes only when notifyDataSetChanged is called
     * elsewhere.
     */
    public void addSorted(List<Address> addressList) {
        addresses.addAll(addressList);
        Collections.sort(addresses, new Address.AddressComparator());
    }

    // Formats a distance given in kilometres.
    private String formatDistance(float distance) {
        distance = distance * 1000.0f;

        if (distance < 1000) {
            return (int) distance + " m";
        } else if (distance < 10000) {
            return String.format(Locale.US, "%.1f km", distance / 1000);
        } else {
            return (int) (distance / 1000) + " km";
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaceViewHolder holder;
        // A new row is inflated only when there is no recycled view. Its holder is stored in the
        // tag, so recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_order_delivery_nearby_place, parent, false);
            holder = new PlaceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PlaceViewHolder) convertView.getTag();
        }
        // bind sets every widget on each call, so a recycled row never keeps text, icon or
        // favorite state from its previous address.
        holder.bind(getItem(position));

        return convertView;
    }

    public void setClickListener(PlaceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface PlaceClickListener {
        void onPlaceClicked(Address address);
    }

    class PlaceViewHolder {

        @BindView(R.id.tv_name)
        TextView mViewPlaceName;

        @BindView(R.id.tv_address)
        TextView mViewPlaceAddress;

        @BindView(R.id.iv_icon)
        ImageView mViewIcon;

        @BindView(R.id.img_favorite)
        ImageView mViewFavorite;

        PlaceViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(Address address) {
            // Addresses of type "Place" show their name above the street. All other types show the
            // street above the neighborhood and city.
            if ("Place".equals(address.getType())) {
                mViewPlaceName.setText(address.getName());
                mViewPlaceAddress.setText(address.getStreet());
            } else {
                mViewPlaceName.setText(address.getStreet());
                mViewPlaceAddress.setText(address.getNeighborhoodAndCity());
            }

            // Only a String icon is loaded as a URI, with the pin drawable used if that load
            // fails.
            Object origin = address.icon;
            if (origin instanceof String) {
                String uri = (String) origin;
                RequestCreator creator = picasso.load(uri);
                creator.error(R.drawable.favorite_locations_location_pin);
                creator.into(mViewIcon);
            } else {
                // Cancelling first stops a load still pending from this view's earlier address
                // from replacing the pin after it is set.
                picasso.cancelRequest(mViewIcon);
                mViewIcon.setImageResource(R.drawable.favorite_locations_location_pin);
            }

            if (NearbyPlacesAdapter.this.favoritesEnabled) {
                mViewFavorite.setVisibility(View.VISIBLE);
                mViewFavorite.setImageResource(address.isFavorite() ? R.drawable.btn_favorite_on : R.drawable.btn_favorite_off);
                // The listener is replaced on every bind, so a recycled row reports its current
                // address and not an old one.
                mViewFavorite.setOnClickListener(v -> onFavoriteClicked(address, v));
            } else {
                mViewFavorite.setVisibility(View.GONE);
            }

        }

        /**
         * Forwards the favorite tap as a place click. If no listener has been set, the tap is
         * ignored.
         */
        private void onFavoriteClicked(Address address, View view) {
            if (NearbyPlacesAdapter.this.clickListener != null) {
                NearbyPlacesAdapter.this.clickListener.onPlaceClicked(address);
            }
        }
    }
}
