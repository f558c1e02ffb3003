/*
 * Supplies rows for an address autocomplete field, optionally followed by a footer row. Queries go
 * through the Filter from getFilter: performFiltering asks the callback for matching addresses,
 * and publishResults swaps them into the address list, refreshes the views and tells the callback.
 * AutocompleteViewHolder builds each address row, which may show a country flag found in the
 * country-code list and a favorite star whose taps go to the address listener. The footer is a
 * single view made in the constructor and shown as the last row unless the adapter was built with
 * a map.
 */
package me.com.bravono.presentation.ride.call.address;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.repository.CustomerRepository;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.models.Area;
import me.com.bravono.models.CountryCode;
import me.com.bravono.presentation.shared.util.TextHighlighter;

public class PlacesAutocompleteAdapter extends BaseAdapter implements Filterable {

    /**
     * Two view types let the list keep footer and address rows apart when it recycles views,
     * matching getViewTypeCount.
     */
    private static final int VIEW_TYPE_ADDRESS = 0;
    private static final int VIEW_TYPE_FOOTER = 1;

    private final LayoutInflater inflater;
    /**
     * Only its contents change, because publishResults clears and refills this same list.
     */
    private List<Address> addresses = new ArrayList<>();
    private Context context;
    private List<CountryCode> countryCodes;

    private final boolean showFavorites;

    private final TextView footerText;
    private final View footerView;

    private AutocompleteCallback callback;
    private AddressClickListener addressListener;

    /**
     * True when the adapter was built with a map; then no footer row is added.
     */
    private final boolean hideFooter;

    public PlacesAutocompleteAdapter(Context context, Position origin, boolean withMap, AutocompleteCallback callback,
                                     List<CountryCode> countryCodes) {
        inflater = LayoutInflater.from(context);

        this.context = context;
        this.countryCodes = countryCodes;
        Location loc = new Location ("origin");
        loc.setLatitude(origin.getLatitude());
        loc.setLongitude(origin.getLongitude());

        this.hideFooter = withMap;
        this.callback = callback;

        // Inflated once without a parent and returned for the footer position every time, so text
        // set through setFooterText stays.
        footerView = inflater.inflate(R.layout.row_autocomplete_footer, null, false);
        footerText = (TextView) footerView.findViewById(R.id.autocomplete_footer);

        // Footer taps go to the callback, which must therefore be non-null.
        footerView.setOnClickListener(this::onFooterClicked);

        // Read once here, so later changes to the customer's setting are not seen.
        showFavorites = CustomerRepository.getInstance().getCustomer().isFavoritesEnabled();
    }

    private View getAddressView(int position, View view, ViewGroup parent) {
        final AutocompleteViewHolder viewHolder;

        // Footer positions never reach this method, so a recycled view here comes from an address
        // row and its tag is an AutocompleteViewHolder.
        if (view != null) {
            viewHolder = (AutocompleteViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.row_autocomplete, parent, false);
            viewHolder = new AutocompleteViewHolder(view);
            view.setTag(viewHolder);
        }

        Address address = getItem(position);
        viewHolder.bind(address);

        return view;
    }

    // The last row is the footer unless it is hidden
    @Override
    public int getItemViewType(int position) {
        // With 3 addresses and the footer shown, getCount is 4: positions 0 to 2 are addresses and
        // position 3 is the footer. With no addresses the footer is the only row.
        if (position == getCount() - 1 && !hideFooter) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_ADDRESS;
    }

    private void onFooterClicked(View view){
        callback.onFooterTapped();
    }

    @Override
    public Address getItem(int position) {
        // Gives null for the footer position, so callers must handle a null item.
        if(position == getCount() - 1 && !hideFooter) {
            return null;
        }
        return addresses.get(position);
    }

    public void setFooterText(String footer){
        footerText.setText(footer);
    }

    @Override
    public int getCount() {
        // Adds one row for the footer unless it is hidden.
        return hideFooter ? addresses.size() : addresses.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == VIEW_TYPE_FOOTER) {
            return footerView;
        }
        return getAddressView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // A null value, which getItem gives for the footer, becomes empty text; otherwise
                // the address name is what the field receives when a suggestion is chosen.
                if (resultValue == null) return "";
                return (((Address) resultValue).getName());
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Android runs this on a worker thread, so searchAddresses may block. A null
                // constraint yields an empty result without asking the callback. The local list
                // shadows the adapter's field, which stays unchanged until publishResults.
                FilterResults filterResults = new FilterResults();
                List<Address> addresses = new ArrayList<>();
                if (constraint != null) {
                    addresses = callback.searchAddresses(constraint.toString());
                }

                filterResults.values = addresses;
                filterResults.count = addresses.size();

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A null values list is replaced by an empty one and logged with the current area
                // (an empty string when there is none) and the query text.
                if (results.values == null) {
                    results.values = new ArrayList<Address>();

                    final Area area = AreaManager.getInstance().getCurrentArea();
                    ErrorLogger
                            .forMessage("FilterResults.values is null")
                            .put("Area", area == null ? "" : area.toString())
                            .put("constraint", constraint)
                            .send();
                }

                // On the UI thread the list is emptied and refilled in place, the views are
                // refreshed, and only then is the callback told.
                addresses.clear();
                addresses.addAll((List<Address>) results.values);
                notifyDataSetChanged();

                callback.onResultsUpdated();
            }
        };
    }

    public void setAddressClickListener(AddressClickListener addressListener) {
        this.addressListener = addressListener;
    }

    /**
     * A case-insensitive linear search, so "gb" matches a code "GB". Returns null when there is no
     * list, the code is empty or nothing matches.
     */
    public CountryCode findCountryCode(String code) {
        if(countryCodes != null && StringUtils.isNotEmpty(code))
            for(int i = 0; i < countryCodes.size(); i++) {
                CountryCode countryCode = countryCodes.get(i);
                if(code.equalsIgnoreCase(countryCode.getCode()))
                    return countryCode;
            }
        return null;
    }

    class AutocompleteViewHolder {

        @BindView(R.id.tv_name) TextView mAddressName;
        @BindView(R.id.tv_address_distance) TextView tvAddressDistance;
        @BindView(R.id.iv_country) ImageView ivCountry;
        @BindView(R.id.iv_favorite) ImageView ivFav;

        AutocompleteViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void onFavoriteClicked(Address address, View view) {
            if (addressListener != null) {
                addressListener.onAddressSaveRequested(address);
            }
        }

        /**
         * Every bind first hides the flag, so a recycled row does not keep one from an earlier
         * address.
         */
        public void bind(Address address) {
            // Only What3Words addresses whose country code matches get a flag, a highlighted name
            // and a distance line. Other rows show the plain name and neighborhood without a flag.
            ivCountry.setVisibility(View.GONE);
            if ("What3Words".equals(address.getProvider()) && address.getCountryCode() != null) {
                CountryCode countryCode = findCountryCode(address.getCountryCode());
                if (countryCode != null) {
                    // The country flag is delivered as a Base64 encoded image
                    byte[] data = Base64.decode(countryCode.getImageStr().getBytes(), Base64.DEFAULT);
                    Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // The decoded bitmap is wrapped with the context's resources so it is drawn at
                    // the screen's density.
                    BitmapDrawable bmpDrawable = new BitmapDrawable(context.getResources(), bmp);

                    ivCountry.setImageDrawable(bmpDrawable);
                    ivCountry.setVisibility(View.VISIBLE);


                    // The name goes into the address_name_with_backslash string, and that text is
                    // passed to TextHighlighter with the range 0 to 3 and the screen_color_2
                    // color.
                    String fullAddress = context.getResources().getString(
                            R.string.address_name_with_backslash, address.getName());

                    mAddressName.setText(TextHighlighter.highlight(
                            fullAddress,0, 3,
                            context.getResources().getColor(R.color.screen_color_2)
                    ));

                    // The second line joins the distance and the formatted address through the
                    // fav_address_distance string.
                    tvAddressDistance.setText(context.getResources().getString(
                            R.string.fav_address_distance, address.getDistance(), address.getFormattedAddress()));
                } else {
                    // A What3Words address whose code is not in the list falls back to the plain
                    // name and neighborhood.
                    mAddressName.setText(address.getName());
                    tvAddressDistance.setText(address.getNeighborhoodAndCity());
                }
            } else {
                mAddressName.setText(address.getName());
                tvAddressDistance.setText(address.getNeighborhoodAndCity());
            }

            if (showFavorites) {
                ivFav.setVisibility(View.VISIBLE);

                // isFavorite picks either the filled dark star or the outline.
                int favoriteResource = address.isFavorite() ? R.drawable.btn_favorite_dark_on : R.drawable.btn_favorite_off;
                ivFav.setImageResource(favoriteResource);

                // Set on each bind, so a tap saves the address the recycled row shows now.
                ivFav.setOnClickListener(v -> onFavoriteClicked(address, v));
            } else {
                ivFav.setVisibility(View.GONE);
            }
        }
    }

    /**
     * searchAddresses is called from the filter's worker thread; onResultsUpdated and
     * onFooterTapped are called on the UI thread.
     */
    public interface AutocompleteCallback {

        List<Address> searchAddresses(String query);

        void onResultsUpdated();

        void onFooterTapped();
    }

    public interface AddressClickListener {
        void onAddressSaveRequested(Address address);
    }
}
