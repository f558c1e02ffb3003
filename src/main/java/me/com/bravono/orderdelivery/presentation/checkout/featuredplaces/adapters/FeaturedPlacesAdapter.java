/*
 * Shows featured places as list rows with a name, an optional description, an image, a closed
 * marker and opening hours. The owner supplies the list through setPlaces. getView reuses recycled
 * rows through the holder stored in each row's tag and rebinds it to the place at that position.
 * Images load with Picasso and fall back to a placeholder.
 */
package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.R;
import app.startup.ConfigHolder;
import me.com.bravono.infrastructure.service.utils.core.DateFormatter;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.orderdelivery.model.FeaturedPlace;

public class FeaturedPlacesAdapter extends BaseAdapter {

    private final Context context;
    private String query;
    private List<FeaturedPlace> places = new ArrayList<>();
    private final LayoutInflater inflater;
    private final boolean configFlag;

    public FeaturedPlacesAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        configFlag = ConfigHolder.INSTANCE.getConfig().isCardEnabled();
    }

    @Override
    public FeaturedPlace getItem(int position) {
        return places.get(position);
    }

    public void setPlaces(List<FeaturedPlace> places) {
        // Stores the caller's list as is, with no copy and no redraw; the change shows only after
        // notifyDataSetChanged. A null list is allowed and counts as empty.
        this.places = places;
    }

    @Override
    public int getCount() {
        return places == null ? 0 : places.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the hash of the place id string.
        return getItem(position).getFeaturePlaceId().hashCode();
    }

    @Override
    public View getView(int position, View sharedView, ViewGroup parent) {
        FeaturedPlaceHolder holder;
        if (sharedView == null) {
            sharedView = inflater.inflate(R.layout.row_featured_place, parent, false);
            holder = new FeaturedPlaceHolder(sharedView);
            sharedView.setTag(holder);
        } else {
            holder = (FeaturedPlaceHolder) sharedView.getTag();
        }
        holder.bind(getItem(position));
        return sharedView;
    }

    class FeaturedPlaceHolder {
        @BindView(R.id.tv_name)
        TextView mViewName;
        @BindView(R.id.tv_address)
        TextView mViewAddress;
        @BindView(R.id.tv_timings)
        TextView mViewTimings;
        @BindView(R.id.ll_timing)
        LinearLayout timingLayout;
        @BindView(R.id.iv_icon)
        ImageView mIcon;

        @BindView(R.id.iv_icon_closed)
        TextView mIconClosed;

        FeaturedPlaceHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Each visibility is set in both branches, so a recycled row does not show values left
         * over from the place it showed before.
         */
        public void bind(FeaturedPlace place) {
            mViewName.setText(place.getTitle());
            if (!StringUtils.isEmpty(place.getDescription())) {
                mViewAddress.setVisibility(View.VISIBLE);
                mViewAddress.setText(place.getDescription());
            } else
                mViewAddress.setVisibility(View.GONE);

            // The placeholder shows while the image loads and also when the load fails.
            if (StringUtils.isNotEmpty(place.getImage())) {
                RequestCreator creator = Picasso.get().load(place.getImage());
                creator.placeholder(R.drawable.default_placeholder);
                creator.error(R.drawable.default_placeholder);
                creator.into(mIcon);
            } else {
                // Cancelling stops a load started for the row's previous place from later
                // replacing the placeholder.
                Picasso.get().cancelRequest(mIcon);
                mIcon.setImageResource(R.drawable.default_placeholder);
            }
            // The closed marker shows whenever the place is not open now.
            mIconClosed.setVisibility(place.isOpenNow() ? View.GONE : View.VISIBLE);
            // The hours row appears only when the place has timing; both hours are formatted and
            // placed into the timings string resource.
            if (null != place.timing) {
                timingLayout.setVisibility(View.VISIBLE);
                mViewTimings.setText(context.getString(R.string.timings, DateFormatter.formatTime(place.timing.openingHour), DateFormatter.formatTime(place.timing.closingHour)));
            } else
                timingLayout.setVisibility(View.GONE);
        }
    }
}
