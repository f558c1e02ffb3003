/*
 * Supplies rows for an autocomplete dropdown of addresses. The filter passes the typed text to
 * AutocompleteListener.searchAddresses, then replaces the adapter's address list with the result
 * and notifies the listener. Each row is drawn by one of two view holders, chosen per item by
 * isWhat3Words, or is the single shared footer placed after the addresses when showFooter is set.
 * Both holders bold matches of the current query in the row text, and setQuery also updates the
 * footer text. The favourite icon appears only when the customer has favourites enabled, and it
 * reports taps to the listener set through setSelectionListener.
 */
package me.com.bravono.v2.ui.ride.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.com.bravono.R;
import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.domain.ride.model.Address;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.infrastructure.repository.CustomerRepository;
import me.com.bravono.infrastructure.service.utils.core.ErrorLogger;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.Area;
import me.com.bravono.models.CountryCode;
import me.com.bravono.v2.common.model.AddressV2;

public class RidePlacesAutocompleteAdapterV2 extends BaseAdapter implements Filterable {

    /**
     * View type ids returned by getItemViewType; they must stay between 0 and getViewTypeCount() -
     * 1, which is 2 here.
     */
    private static final int TYPE_WHAT_3_WORDS = 0;
    private static final int TYPE_ADDRESS = 1;
    private static final int TYPE_FOOTER = 2;

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Current results, replaced as a whole in publishResults; row positions index into it, and the
     * footer sits one past its end.
     */
    private final List<AddressV2> addresses = new ArrayList<>();
    private final boolean showFooter;
    private final AutocompleteListener autocompleteListener;
    private final View footerView;
    private final boolean favoritesEnabled;
    private final TextView footerText;
    private final String highlightColor;
    /**
     * May be null, in which case findCountryCode returns null for every code.
     */
    private List<CountryCode> countryCodes;
    private String query;
    private AddressSelectionListener selectionListener;

    public RidePlacesAutocompleteAdapterV2(Context context, Position position, boolean showFooter,
                                           AutocompleteListener autocompleteListener, List<CountryCode> countryCodes, String query) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.countryCodes = countryCodes;
        this.query = query;

        // Masks off the alpha byte so only the RGB part is kept: for example, 0xFF3F51B5 becomes
        // 0x3F51B5 and the hex string "3f51b5", which What3Words rows place after '#' in a font
        // colour.
        int color = ContextCompat.getColor(context, R.color.screen_color_2) & 0x00ffffff;
        highlightColor = Integer.toHexString(color);

        Location origin = new Location("origin");
        origin.setLatitude(position.getLatitude());
        origin.setLongitude(position.getLongitude());

        this.showFooter = showFooter;
        this.autocompleteListener = autocompleteListener;
        // The footer is inflated once without a parent and returned for the footer position on
        // every getView call, so it never goes through convertView recycling.
        footerView = inflater.inflate(R.layout.row_autocomplete_footer, null, false);
        footerText = footerView.findViewById(R.id.autocomplete_footer);
        footerView.setOnClickListener(this::onFooterClick);

        // Read once here, so a later change to the customer's setting does not reach this adapter.
        favoritesEnabled = CustomerRepository.getInstance().getCustomer().isFavoritesEnabled();
    }

    private View getAddressView(int position, View convertView, ViewGroup parent) {
        AutocompleteViewHolder holder;
        // A non-null convertView is assumed to come from this method, so its tag holds an
        // AutocompleteViewHolder; this relies on the list recycling views only within the same
        // item view type.
        if (convertView != null) {
            holder = (AutocompleteViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.row_autocomplete_new, parent, false);
            holder = new AutocompleteViewHolder(convertView);
            convertView.setTag(holder);
        }

        // bind runs on every call, so it must reset any row state left over from a previous item.
        holder.bind(getItem(position));
        return convertView;
    }

    private View getWhat3WordsView(int position, View convertView, ViewGroup parent) {
        What3WordsViewHolder holder;
        if (convertView != null) {
            holder = (What3WordsViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.row_what_3_words, parent, false);
            holder = new What3WordsViewHolder(convertView);
            convertView.setTag(holder);
        }

        holder.bind(getItem(position));
        return convertView;
    }

    private void onFooterClick(View view) {
        autocompleteListener.onFooterClicked();
    }

    @Override
    public Filter getFilter() {
        // A new Filter object is returned on every call.
        return new Filter() {

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((resultValue == null) ? "" : ((AddressV2) resultValue).getName());
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                List<AddressV2> suggestions = new ArrayList<>();
                if (constraint != null) {
                    suggestions = autocompleteListener.searchAddresses(constraint.toString());
                }
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // A null list is replaced by an empty one and logged with the current area and the
                // constraint, so the steps below always get a list.
                if (filterResults.values == null) {
                    filterResults.values = new ArrayList<AddressV2>();

                    Area area = AreaManager.getInstance().getCurrentArea();
                    ErrorLogger.error("FilterResults.values is null")
                            .withExtra("Area", (area == null)?"":area.toString())
                            .withExtra("constraint", constraint)
                            .log();
                }
                // The list is replaced, not merged, and notifyDataSetChanged runs before the
                // listener callbacks, so the rows already show the new data when showResults and
                // then onResultsPublished are called.
                addresses.clear();
                addresses.addAll((List<AddressV2>) filterResults.values);
                notifyDataSetChanged();
                autocompleteListener.showResults((List<AddressV2>) filterResults.values);
                autocompleteListener.onResultsPublished();
            }
        };
    }

    @Override
    public int getViewTypeCount() {
        // What3Words, address and footer rows
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three addresses and showFooter set, getCount is 4 and position 3 is the
        // footer, while positions 0 to 2 follow each item's isWhat3Words flag.
        if (position == getCount() - 1 && showFooter) {
            return TYPE_FOOTER;
        } else if (getItem(position).isWhat3Words()) {
            return TYPE_WHAT_3_WORDS;
        } else {
            return TYPE_ADDRESS;
        }
    }

    @Override
    public int getCount() {
        return addresses.size() + (showFooter ? 1 : 0);
    }

    @Override
    public AddressV2 getItem(int position) {
        // Returns null for the footer position, so callers must check the view type before using
        // the item.
        if (position == getCount() - 1 && showFooter) {
            return null;
        } else {
            return addresses.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);

        if (itemViewType == TYPE_FOOTER) {
            return footerView;
        } else if (itemViewType == TYPE_WHAT_3_WORDS) {
            return getWhat3WordsView(position, convertView, parent);
        } else {
            return getAddressView(position, convertView, parent);
        }
    }

    public CountryCode findCountryCode(String isoCode) {
        // Scans the list in order and compares codes case-insensitively, returning the first
        // match; a null list or an empty code returns null.
        if (countryCodes != null && StringUtils.isNotEmpty(isoCode)) {
            for (int index = 0; index < countryCodes.size(); index++) {
                CountryCode countryCode = countryCodes.get(index);
                if (isoCode.equalsIgnoreCase(countryCode.getCode())) {
                    return countryCode;
                }
            }
        }
        return null;
    }

    public void setCountryCodes(List<CountryCode> countryCodes) {
        this.countryCodes = countryCodes;
    }

    /**
     * The query is read when a row is bound, so rows already on screen keep the old highlighting
     * until they are bound again.
     */
    public void setQuery(String query) {
        this.query = query;
        footerText.setText(query);
    }

    public void setSelectionListener(AddressSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public interface AddressSelectionListener {
        void onAddressSelected(AddressV2 address);
    }

    public interface AutocompleteListener {
        /**
         * Called from performFiltering with the constraint text; the returned list becomes the
         * adapter's contents.
         */
        List<AddressV2> searchAddresses(String query);

        void showResults(List<AddressV2> addresses);

        void onResultsPublished();

        void onFooterClicked();
    }

    class AutocompleteViewHolder {
        @BindView(R.id.ic_location)
        ImageView icLocation;

        @BindView(R.id.tv_name)
        TextView mAddressName;

        @BindView(R.id.tvCityCountry)
        TextView mCityCountry;

        @BindView(R.id.iv_favorite)
        public ImageView ivFav;

        AutocompleteViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void highlightQuery(TextView addressName) {
            // Each case-sensitive, literal occurrence of the query is wrapped in bold grey markup,
            // with $0 putting the matched text back; the result is then parsed as HTML.
            String addressNameText = addressName.getText().toString();
            addressNameText = addressNameText
                    .replaceAll(Pattern.quote(query),
                            "<b><font color='#757575'>$0</font></b>");
            addressName.setText(Html.fromHtml(addressNameText));
        }

        private void onFavoriteClicked(AddressV2 addressV2, View view) {
            // Does nothing unless a selection listener is set; otherwise the address's favourite
            // flag and icon are flipped before the listener is told.
            if (selectionListener != null) {
                toggleFavorite(addressV2);
                selectionListener.onAddressSelected(addressV2);
            }
        }


        public void bind(AddressV2 addressV2) {

            Address address = Address.fromAddressV2(addressV2);

            String name = address.getName();
            String addressDescription = address.getFormattedAddress();
            String cityName = address.getCity();
            // When the city is not empty, the row shows the name and city instead of the formatted
            // address: name "Main Street 5" with city "Berlin" gives "Main Street 5, Berlin".
            if (StringUtils.isNotEmpty(cityName)) {
                addressDescription = name + ", " + cityName;
            }

            mAddressName.setText(addressDescription);

            // Reset to visible and unfavourited first because the row view may have been recycled
            // from another address.
            this.ivFav.setVisibility(View.VISIBLE);
            this.ivFav.setImageResource(R.drawable.ic_unfavorite);
            if (favoritesEnabled) {
                this.ivFav.setVisibility(View.VISIBLE);
                this.ivFav.setImageResource(
                        Boolean.TRUE.equals(addressV2.getFavorite()) ?
                                R.drawable.ic_favorite : R.drawable.ic_unfavorite);
                // The click listener captures this bind's address, replacing the one set by any
                // earlier bind of the same view.
                this.ivFav.setOnClickListener(view -> AutocompleteViewHolder.this.onFavoriteClicked(addressV2, view));
            } else {
                this.ivFav.setVisibility(View.GONE);
            }

            highlightQuery(mAddressName);
        }

        void toggleFavorite(AddressV2 address) {
            // Changes the flag on the AddressV2 object itself, so any holder of the same object
            // sees the change; the icons here are the btn_favorite_dark pair, not the ic_ pair
            // that bind uses.
            if (Boolean.TRUE.equals(address.getFavorite())) {
                // drawable resource id for the non-favorite state
                ivFav.setImageResource(R.drawable.btn_favorite_dark_off);
                address.setFavorite(false);
            } else {
                ivFav.setImageResource(R.drawable.btn_favorite_dark_on);
                address.setFavorite(true);
            }
        }
    }

    class What3WordsViewHolder {
        @BindView(R.id.iv_country)
        ImageView mIvCountry;

        @BindView(R.id.tv_name)
        TextView mAddressName;

        @BindView(R.id.iv_favorite)
        ImageView mIvFav;

        What3WordsViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void highlightQuery(TextView addressName) {
            String addressNameText = addressName.getText().toString();
            // The first "///" gets the screen highlight colour. After that, every case-insensitive
            // match of the query is bolded in grey, with the query matched literally.
            addressNameText = addressNameText
                    .replaceFirst("///",
                            "<b><font color='#" + highlightColor + "'>$0</font></b>");
            addressNameText = addressNameText
                    .replaceAll("(?i)" + Pattern.quote(query),
                            "<b><font color='#757575'>$0</font></b>");

            addressName.setText(Html.fromHtml(addressNameText));
        }

        private void onFavoriteClicked(AddressV2 addressV2, View view) {
            // Unlike the address row, no flag is flipped here; the listener is only told which
            // address was tapped.
            if (selectionListener != null) {
                selectionListener.onAddressSelected(addressV2);
            }
        }

        public void bind(AddressV2 addressV2) {
            String countryCode = addressV2.getCountryCode();
            CountryCode country = findCountryCode(countryCode);
            // The flag is set only when the row's country code is found in the list; otherwise it
            // is cleared.
            if (country != null) {
                String base64String = country.getImageStr();
                // The country's image string is Base64-decoded into bytes, which are then decoded
                // as a bitmap for the flag.
                byte[] decodedString = Base64.decode(base64String.getBytes(), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                mIvCountry.setImageDrawable(drawable);

                String threeWords = context.getResources().getString(R.string.address_name_with_backslash, addressV2.getName());
                mAddressName.setText(threeWords);
            } else {
                mIvCountry.setImageDrawable(null);
                mAddressName.setText(context.getResources().getString(R.string.address_name_with_backslash, addressV2.getName()));
            }

            // The icon state comes from isFavorite(), and the click listener is replaced on each
            // bind with this row's address.
            if (favoritesEnabled) {
                this.mIvFav.setVisibility(View.VISIBLE);
                // drawable resource for the non-favorite state
                this.mIvFav.setImageResource(addressV2.isFavorite() ? R.drawable.btn_favorite_dark_on : R.drawable.btn_favorite_dark_off);
                this.mIvFav.setOnClickListener(view -> What3WordsViewHolder.this.onFavoriteClicked(addressV2, view));
            } else {
                this.mIvFav.setVisibility(View.GONE);
            }

            highlightQuery(mAddressName);
        }
    }
}
