/*
 * Supplies address suggestions to an autocomplete text field. The filter asks the search callback
 * for addresses matching the typed text, stores them and redraws the list. Rows are address items
 * drawn through a recycled view holder, optionally followed by one fixed footer row whose click
 * goes to the search callback. When the customer has favorites enabled, each row shows a star that
 * flips the address's favorite flag and reports it to the favorite listener. The filter replaces
 * the contents of the addresses list, and getCount, getItem and getView read from that same list.
 */
package me.com.bravono.orderdelivery.presentation.checkout;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.infrastructure.repository.CustomerRepository;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.models.Area;

public class PlacesAutocompleteAdapter extends BaseAdapter implements Filterable {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * One footer view is built once in the constructor and returned for the footer position every
     * time; it is never recycled or rebound.
     */
    private final View footerView;
    private final TextView footerTitle;
    private final TextView footerDistance;
    private final LayoutInflater inflater;
    /**
     * Refilled in place by publishResults; it holds only the address rows, not the footer.
     */
    private List<Address> addresses = new ArrayList<>();
    private SearchCallback searchCallback;
    /**
     * When true, getCount, getItemViewType and getItem all behave as if there were no footer row.
     */
    private final boolean footerDisabled;
    private FavoriteListener favoriteListener;
    /**
     * Read once from the current customer at construction, so a later change to that setting only
     * shows up in a new adapter.
     */
    private final boolean favoritesEnabled;

    public interface FavoriteListener {

        void onFavoriteToggled(Address favoriteAddress);

    }

    public interface SearchCallback {
        void onResultsPublished();
        void onFooterSelected();
        List<Address> searchAddresses(String address);
    }

    public PlacesAutocompleteAdapter(Context context, Position position,
                                     boolean footerDisabled, SearchCallback searchCallback) {
        this.inflater = LayoutInflater.from(context);

        Location currentLocation = new Location("origin");
        currentLocation.setLatitude(position.getLatitude());
        currentLocation.setLongitude(position.getLongitude());

        this.footerDisabled = footerDisabled;
        this.searchCallback = searchCallback;

        this.footerView = inflater.inflate(R.layout.row_order_delivery_autocomplete_footer, null, false);
        this.footerTitle = (TextView) footerView.findViewById(R.id.autocomplete_footer);
        this.footerDistance = (TextView) footerView.findViewById(R.id.tv_distance);
        this.footerView.setOnClickListener(this::onFooterClick);

        favoritesEnabled = CustomerRepository.getInstance().getCustomer().isFavoritesEnabled();
    }

    @Override
    public int getViewTypeCount() {
        // Having two types, address row and footer, means the list only hands getRowView a
        // recycled address row as convertView, never the footer.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Unless disabled, the last row is the footer
        return position == getCount() - 1
                && !footerDisabled ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            return footerView;
        }
        return getRowView(position, convertView, parent);
    }

    private View getRowView(int position, View convertView, ViewGroup parent) {
        AutocompleteViewHolder holder;
        // A recycled view already carries its holder in the tag set below, so only new rows are
        // inflated and bound to views.
        if(convertView != null) {
            holder = (AutocompleteViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.row_order_delivery_autocomplete, parent, false);
            holder = new AutocompleteViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.bind(getItem(position));
        return convertView;
    }

    private void onFooterClick(View view){
        // Forwarded without a check, so searchCallback must not be null when the footer is
        // clicked.
        searchCallback.onFooterSelected();
    }

    @Override
    public Address getItem(int position) {
        // The footer position has no address and yields null. Example: three addresses with the
        // footer enabled give getCount 4; getItem(3) returns null, while getItem(2) returns the
        // third address.
        if(position == getCount() - 1
                && !footerDisabled) return null;
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Adds one for the footer, so an empty result still shows a single footer row unless the
        // footer is disabled.
        return footerDisabled ? addresses.size() : addresses.size() + 1;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The footer's null item converts to an empty string; an address item puts its
                // formatted address into the text field.
                return resultValue == null ? "" : ((Address) resultValue).getFormattedAddress();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<Address> results = new ArrayList<>();
                if (constraint != null) {
                    results = searchCallback.searchAddresses(constraint.toString());
                }
                filterResults.values = results;
                filterResults.count = results.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Null values are logged with the current area and the constraint, then replaced
                // with an empty list, so the clear-and-add below still runs and the list empties.
                if(results.values == null) {
                    results.values = new ArrayList<>();
                    Area currentArea = AreaManager.getInstance().getCurrentArea();
                    ErrorLogger.create("FilterResults.values is null")
                            .put("Area", currentArea == null ? "" : currentArea.toString())
                            .put("constraint", constraint)
                            .send();
                }
                addresses.clear();
                addresses.addAll((List) results.values);
                notifyDataSetChanged();
                searchCallback.onResultsPublished();
            }
        };

        return filter;
    }

    public void setFooterText(String text) {
        this.footerTitle.setText(text);
    }

    class AutocompleteViewHolder {

        @BindView(R.id.autocomplete_name)
        TextView mViewAutocompleteName;
        @BindView(R.id.autocomplete_details)
        TextView mViewAutocompleteAddress;
        @BindView(R.id.img_favorite)
        ImageView mViewFavorite;
        /**
         * Captured from the freshly inflated layout, so bind can restore them when a recycled row
         * that had details is reused for an address without them.
         */
        private final int defaultNameBottomMargin;
        private final int defaultDetailsVisibility;

        AutocompleteViewHolder(View view) {
            ButterKnife.bind(this, view);
            defaultNameBottomMargin = ((RelativeLayout.LayoutParams) mViewAutocompleteName.getLayoutParams()).bottomMargin;
            defaultDetailsVisibility = mViewAutocompleteAddress.getVisibility();
        }

        private void onFavoriteClick(Address address, View view) {
            // Without a listener, a star click does nothing, not even a visual toggle.
            if (favoriteListener != null) {
                toggleFavorite(address);
                favoriteListener.onFavoriteToggled(address);
            }
        }

        public void bind(Address address) {
            mViewAutocompleteName.setText(address.getName());
            String addressDetails = address.getNeighborhoodAndCity();
            // With details, the name loses its bottom margin and the details line is shown.
            // Without details, both go back to their inflated defaults, so a reused row never
            // keeps the previous row's state.
            if (StringUtils.isNotEmpty(addressDetails)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewAutocompleteName.getLayoutParams();
                layoutParams.bottomMargin = 0;
                mViewAutocompleteAddress.setText(addressDetails);
                mViewAutocompleteAddress.setVisibility(View.VISIBLE);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewAutocompleteName.getLayoutParams();
                layoutParams.bottomMargin = defaultNameBottomMargin;
                mViewAutocompleteAddress.setText("");
                mViewAutocompleteAddress.setVisibility(defaultDetailsVisibility);
            }
            if (favoritesEnabled) {
                mViewFavorite.setVisibility(View.VISIBLE);
                mViewFavorite.setImageResource(address.isFavorite() ? R.drawable.favorite__places : R.drawable.star_gray);
                // A new listener is set on every bind, so the click acts on this row's current
                // address and not the one the recycled view first showed.
                mViewFavorite.setOnClickListener(view -> onFavoriteClick(address, view));
            } else {
                mViewFavorite.setVisibility(View.GONE);
            }
        }

        /**
         * Flips the favorite flag on the Address object itself, which is the same object held in
         * the adapter list. It also swaps the star icon to match, so the row stays correct until
         * the next bind.
         */
        void toggleFavorite(Address address) {
            if (address.isFavorite()) {
                mViewFavorite.setImageResource(R.drawable.star_gray);
                address.setFavorite(false);
            } else {
                mViewFavorite.setImageResource(R.drawable.favorite__places);
                address.setFavorite(true);
            }
        }

    }

    public void setFavoriteListener(FavoriteListener favoriteListener) {
        this.favoriteListener = favoriteListener;
    }

}
