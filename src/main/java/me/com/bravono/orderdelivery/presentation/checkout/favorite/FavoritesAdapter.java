/*
 * Lists a customer's saved favorite addresses, with each row showing a name and formatted address.
 * setFavorites measures each address's distance from the position given at construction, stores
 * the list and sorts it. The caller then has to notify the adapter before the list redraws. When
 * favorites are enabled, each row shows a star whose click passes the address to the select
 * listener.
 */
package me.com.bravono.orderdelivery.presentation.checkout.favorite;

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

    private List<Address> favorites = new ArrayList<>();
    private boolean destination;
    private Position position;
    private final LayoutInflater inflater;
    private FavoriteSelectListener selectListener;
    private final boolean favoritesEnabled;

    public FavoritesAdapter(Context context, boolean destination, Position position, FavoriteSelectListener selectListener) {
        this.destination = destination;
        this.position = position;
        this.inflater = LayoutInflater.from(context);
        this.favoritesEnabled = CustomerRepository.getInstance().getCustomer().isFavoritesEnabled();
        this.selectListener = selectListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return favorites == null ? 0 : favorites.size();
    }

    @Override
    public Address getItem(int position) {
        return this.favorites.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from each address's favorite id, not from its position.
        return getItem(position).getFavoriteId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavoriteHolder holder;
        // Recycled rows reuse the holder stored in their tag; only new rows are inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_order_delivery_favorite, parent, false);
            holder = new FavoriteHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FavoriteHolder) convertView.getTag();
        }
        holder.bind(getItem(position));
        return convertView;
    }

    public void setFavorites(List<Address> favorites) {
        // Distances are set on every address in the given list before the sort runs.
        for (Address address: favorites) {
            address.setDistance(address.getPosition().distanceFrom(position));
        }

        // The caller's list is kept by reference and sorted in place, so the caller sees the new
        // order too.
        this.favorites = favorites;
        Collections.sort(favorites, new Address.AddressComparator());
    }

    class FavoriteHolder {

        @BindView(R.id.tv_name)
        TextView mViewName;
        @BindView(R.id.tv_address)
        TextView mViewAddress;
        @BindView(R.id.img_favorite)
        ImageView mViewFavorite;

        FavoriteHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void onRowClick(Address address, View view) {
            selectListener.onFavoriteSelected(address);
        }

        public void bind(Address address) {
            mViewName.setText(address.getName());
            mViewAddress.setText(address.getFormattedAddress());
            if (favoritesEnabled) {
                mViewFavorite.setVisibility(View.VISIBLE);
                // A click on the star selects the address through the select listener. With
                // favorites disabled, the star is hidden and rows get no such click.
                mViewFavorite.setOnClickListener(view -> onRowClick(address, view));
            } else {
                mViewFavorite.setVisibility(View.GONE);
            }
        }

    }

    public interface FavoriteSelectListener {

        void onFavoriteSelected(Address favoriteAddress);

    }

}
