package me.com.bravono.presentation.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.FlagUtils;
import me.com.bravono.models.CountryCode;

/**
 * The country list of CountryCodeListActivity: one row per country (flag, name, dial code),
 * filtered by the typed text against the name or the dial code.
 */
public class CountryCodeAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final List<CountryCode> all;
    private List<CountryCode> shown;

    public CountryCodeAdapter(Context context, List<CountryCode> countries) {
        this.context = context;
        this.all = countries;
        this.shown = countries;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_country_code_row, parent, false);
        CountryCode country = shown.get(position);
        ((ImageView) row.findViewById(R.id.imgCountryRowFlag)).setImageBitmap(FlagUtils.stringToBitmap(country.getImageStr()));
        ((TextView) row.findViewById(R.id.txtCountryRowName)).setText(country.getName());
        ((TextView) row.findViewById(R.id.txtCountryRowDialCode)).setText(country.getDialCode());
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                List<CountryCode> matches = new ArrayList<>();
                for (CountryCode country : all) {
                    String name = country.getName() == null ? "" : country.getName().toLowerCase(Locale.getDefault());
                    String dialCode = country.getDialCode() == null ? "" : country.getDialCode();
                    if (query.isEmpty() || name.contains(query) || dialCode.contains(query)) {
                        matches.add(country);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = (List<CountryCode>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
