/*
 * Backs an address search dropdown: a Filter asks the caller's search callback for matches,
 * replaces the adapter's address list with them and refreshes the view, and getView then turns
 * each entry into one of three row kinds. Entries flagged as three-word addresses get a row with a
 * country flag and a coloured "///" prefix, and other entries get a plain row. Unless hideFooter
 * is set, a single footer row showing the query is added after the last address. Both address row
 * kinds bold each case-insensitive occurrence of the current query, and favourite taps go to the
 * registered OnAddressSelectedListener.
 */
package me.com.bravono.ridehailing.adapters;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.content.ContextCompat;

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

public class RidePlacesAutocompleteAdapter extends BaseAdapter implements Filterable {

    /**
     * Type ids must lie in 0..2 because getViewTypeCount returns 3, and the list uses the id to
     * pick a recycled row of the same kind.
     */
    private static final int VIEW_TYPE_AUTOCOMPLETE = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
    private static final int VIEW_TYPE_WHAT3WORDS = 0;
    private final LayoutInflater inflater;
    private final View footerView;
    private final TextView footerTextView;
    private final boolean favoritesEnabled;
    /**
     * Only publishResults replaces the contents, and positions index into it directly, with the
     * footer sitting one past its end.
     */
    private List<Address> addresses;
    private Context context;
    private AddressSearchCallback callback;
    private List<CountryCode> countryCodes;
    private String query;
    private String accentColorHex;
    private OnAddressSelectedListener listener;
    private final boolean hideFooter;

    public RidePlacesAutocompleteAdapter(Context context, Position latLon, boolean hideFooter,
                                         AddressSearchCallback callback, List<CountryCode> countryCodes,
                                         String query) {
        addresses = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.countryCodes = countryCodes;
        this.query = query;

        // Masking the alpha byte leaves just the RGB part, e.g. 0xFF2196F3 becomes 0x2196F3 and
        // the hex string 2196f3, which highlightWords puts into a font color attribute.
        int accentColor = ContextCompat.getColor(context, R.color.screen_color_2);
        accentColor = accentColor & 0x00FFFFFF; //Remove alpha
        accentColorHex = Integer.toHexString(accentColor);
        Location currentLoc = new Location("origin");
        currentLoc.setLatitude(latLon.getLatitude());
        currentLoc.setLongitude(latLon.getLongitude());

        this.hideFooter = hideFooter;
        this.callback = callback;
        // The footer is inflated once without a parent, and the same view is returned for the
        // footer position every time, so it is never recycled through convertView.
        footerView = inflater.inflate(R.layout.row_autocomplete_footer, null, false);
        footerTextView = (TextView) footerView.findViewById(R.id.autocomplete_footer);
        footerView.setOnClickListener(this::onFooterClick);
        // This is read once here, so a change to the customer's setting shows only in a newly
        // built adapter.
        favoritesEnabled = CustomerRepository.getInstance().getCustomer().isFavoritesEnabled();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    private View buildAutocompleteRow(int position, View convertView, ViewGroup parent) {
        View rowView;
        AutocompleteViewHolder mViewHolder;

        // A non-null convertView came from a row of the same view type, so its tag holds the
        // matching holder created below.
        if (convertView != null) {
            rowView = convertView;
            mViewHolder = (AutocompleteViewHolder) rowView.getTag();
        } else {
            rowView = inflater.inflate(R.layout.row_autocomplete_new, parent, false);
            mViewHolder = new AutocompleteViewHolder(rowView);
            rowView.setTag(mViewHolder);
        }
        mViewHolder.bind(getItem(position));

        return rowView;
    }

    private View buildWhat3WordsRow(int position, View convertView, ViewGroup parent) {
        View rowView;
        What3WordsViewHolder mViewHolder;

        if (convertView != null) {
            rowView = convertView;
            mViewHolder = (What3WordsViewHolder) rowView.getTag();
        } else {
            rowView = inflater.inflate(R.layout.row_what_3_words, parent, false);
            mViewHolder = new What3WordsViewHolder(rowView);
            rowView.setTag(mViewHolder);
        }
        mViewHolder.bind(getItem(position));

        return rowView;
    }

    @Override
    public int getCount() {
        // With the footer shown, 3 addresses give a count of 4 and the footer sits at position 3.
        return hideFooter ? addresses.size() : addresses.size() + 1;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                if (resultValue == null)
                    return "";
                return ((Address) resultValue).getName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<Address> suggestions = new ArrayList<>();

                if (constraint != null) {
                    suggestions = callback.search(constraint.toString());
                }

                filterResults.values = suggestions;
                filterResults.count = suggestions.size();

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Null values are logged with the current area and the constraint, then replaced
                // with an empty list so the list below is cleared rather than failing.
                if (results.values == null) {
                    results.values = new ArrayList<>();
                    Area oArea = AreaManager.getInstance().getCurrentArea();
                    ErrorLogger.create("FilterResults.values is null")
                            .put("Area", oArea == null ? "" : oArea.toString())
                            .put("constraint", constraint)
                            .send();
                }

                // The list is swapped and the view notified before onResultsPublished runs, so the
                // callback sees the new count.
                addresses.clear();
                addresses.addAll((List) results.values);
                notifyDataSetChanged();
                callback.onResultsPublished();
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test comes first because getItem returns null for the footer position, and
        // calling isWhat3Words on that null would fail.
        if (position == getCount() - 1 && hideFooter == false) {
            return VIEW_TYPE_FOOTER;
        } else if (getItem(position).isWhat3Words()) {
            return VIEW_TYPE_WHAT3WORDS;
        }
        return VIEW_TYPE_AUTOCOMPLETE;
    }

    @Override
    public Address getItem(int position) {
        if (position == getCount() - 1 && hideFooter == false) {
            return null;
        }
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int rowType = getItemViewType(position);

        if (rowType == VIEW_TYPE_FOOTER) {
            return footerView;
        } else if (rowType == VIEW_TYPE_WHAT3WORDS) {
            return buildWhat3WordsRow(position, convertView, parent);
        } else { //rowType == VIEW_TYPE_AUTOCOMPLETE
            return buildAutocompleteRow(position, convertView, parent);
        }
    }

    private void highlightQuery(TextView textView) {
        // Pattern.quote makes the query match literally, (?i) ignores case, and $0 keeps the
        // text's own case. For example, query "ma" turns "Main St" into a bold grey "Ma" followed
        // by "in St". The result is then parsed as HTML.
        String highlighted = textView.getText().toString().replaceAll("(?i)" + Pattern.quote(String.valueOf(query)),
                "<b><font color='#757575'>$0</font></b>");
        textView.setText(Html.fromHtml(highlighted));
    }

    public CountryCode findCountryCode(String countryCode) {
        // Returns the first entry whose code equals the argument ignoring case, or null when the
        // list is null, the argument is empty, or nothing matches.
        if (countryCodes != null && StringUtils.isNotEmpty(countryCode)) {
            for (int i = 0; i < countryCodes.size(); i++) {
                CountryCode _countryCode = countryCodes.get(i);
                if (countryCode.equalsIgnoreCase(_countryCode.getCode())) {
                    return _countryCode;
                }
            }
        }
        return null;
    }

    public void setCountryCodes(List<CountryCode> countryCodes) {
        this.countryCodes = countryCodes;
    }

    public void setQuery(String query) {
        this.query = query;
        // The footer row shows the query text as well.
        footerTextView.setText(query);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener _listener) {
        this.listener = _listener;
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(Address address);
    }

    class AutocompleteViewHolder {
        @BindView(R.id.iv_favorite)
        public ImageView ivFav;
        @BindView(R.id.ic_location)
        ImageView icLocation;
        @BindView(R.id.tv_name)
        TextView mAddressName;

        AutocompleteViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * The icon and flag flip only when a listener is set, and the listener then receives the
         * same Address with its state already changed.
         */
        private void onFavoriteClick(Address address, View v) {
            if (listener != null) {
                toggleFavorite(address);
                listener.onAddressSelected(address);
            }
        }

        public void bind(Address address) {
            mAddressName.setText(address.getFormattedAddress());
            ivFav.setVisibility(View.VISIBLE);
            ivFav.setImageResource(R.drawable.btn_favorite_off);

            if (favoritesEnabled) {
                ivFav.setVisibility(View.VISIBLE);
                // Favourite state here comes from isFavorite, and the click listener is reset on
                // every bind so that a recycled row acts on its current address.
                ivFav.setImageResource(address.isFavorite() ? R.drawable.btn_favorite_dark_on : R.drawable.btn_favorite_off);
                ivFav.setOnClickListener((View v) -> onFavoriteClick(address, v));
            } else {
                ivFav.setVisibility(View.GONE);
            }

            // Must follow setText because the highlight reads the text back out of the view.
            highlightQuery(mAddressName);

        }

        /**
         * Changes the Address object held in the adapter list, so the new state survives when the
         * row is rebound.
         */
        void toggleFavorite(Address address) {
            if (address.isFavorite()) {
                ivFav.setImageResource(R.drawable.btn_favorite_off);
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

        private void highlightWords(TextView textView) {
            // Every case-insensitive match of the query is bolded grey. After that, only the
            // first "///" gets the accent colour.
            String highlighted = textView.getText().toString()
                    .replaceAll("(?i)" + Pattern.quote(String.valueOf(query)),
                            "<b><font color='#757575'>$0</font></b>")
                    .replaceFirst("///",
                    "<b><font color='#" + accentColorHex + "'>$0</font></b>");
            textView.setText(Html.fromHtml(highlighted));
        }

        /**
         * Unlike the plain row, this only notifies the listener and leaves the favourite state
         * unchanged.
         */
        private void onFavoriteClick(Address address, View v) {
            if (listener != null) {
                listener.onAddressSelected(address);
            }
        }

        public void bind(Address address) {

            CountryCode countryCode = findCountryCode(address.getCountryCode());

            if (countryCode != null) {
                // The country's image string is Base64-decoded into bitmap bytes and shown as the
                // flag.
                byte[] imageBytes = Base64.decode(countryCode.getImageStr().getBytes(), Base64.DEFAULT);
                Bitmap image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), image);
                mIvCountry.setImageDrawable(drawable);
            } else {
                // Clearing the drawable stops a recycled row from showing the previous address's
                // flag.
                mIvCountry.setImageDrawable(null);
            }
            mAddressName.setText(context.getResources().getString(R.string.address_name_with_backslash,
                    address.getName()));

            if (favoritesEnabled) {
                mIvFav.setVisibility(View.VISIBLE);
                // This row kind reads isBookmarked rather than isFavorite to choose the icon.
                mIvFav.setImageResource(address.isBookmarked() ? R.drawable.btn_favorite_dark_on : R.drawable.btn_favorite_off);
                mIvFav.setOnClickListener((View v) -> onFavoriteClick(address, v));
            } else {
                mIvFav.setVisibility(View.GONE);
            }

            // Runs after the formatted name is set, since the "///" colouring works on the view's
            // current text.
            highlightWords(mAddressName);
        }
    }

    private void onFooterClick(View view) {
        callback.onFooterClicked();
    }

    /**
     * search is called from the filter's worker thread, onResultsPublished after the list is
     * updated, and onFooterClicked when the footer row is tapped.
     */
    public interface AddressSearchCallback {
        List<Address> search(String query);
        void onResultsPublished();
        void onFooterClicked();
    }
}
