/*
 * Shows a list of driver bids as RecyclerView rows. onCreateViewHolder inflates a row and
 * ButterKnife binds its fields. onBindViewHolder looks up the bid at that position, and
 * bindBidHolder fills the name, distance, rating, price button and photo, hiding or defaulting
 * each part when its data is missing. A tap on a row hands the bid to the OnBidClickListener given
 * at construction, if there is one. The adapter keeps the list object it was given, so clear
 * empties the caller's list as well.
 */
package me.com.bravono.orderdelivery.presentation.historyAndTracking.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.orderdelivery.model.OrderBid;
import me.com.bravono.presentation.shared.widgets.CircleTransform;

public class OrderBidsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list itself, so clear and any outside changes act on the same object.
     */
    private ArrayList<OrderBid> bids;
    private Context context;
    private OnBidClickListener listener;
    /**
     * Passed to CurrencyFormatter for every nonzero bid. A zero bid never uses it.
     */
    private String currencyCode;

    public OrderBidsAdapter(Context context, ArrayList<OrderBid> bids, OnBidClickListener listener, String currencyCode) {
        this.context = context;
        this.bids = bids;
        this.listener = listener;
        this.currencyCode = currencyCode;
    }

    /**
     * With a null listener, taps on rows do nothing.
     */
    private void notifyBidClicked(OrderBid orderBid, View view) {
        if (listener != null) {
            listener.onBidClicked(orderBid);
        }
    }

    /**
     * A null list is left alone with no refresh. Otherwise the shared list is emptied and every
     * row is redrawn, so getItemCount drops to zero.
     */
    public void clear() {
        if (bids != null) {
            bids.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * The holder must be an OrderBidHolder or the cast throws. Each view is set on both branches
     * because holders are recycled, and a row must not keep the previous bid's state.
     */
    public void bindBidHolder(OrderBid orderBid, RecyclerView.ViewHolder holder) {
        if (orderBid != null) {
            final OrderBidHolder orderBidHolder = (OrderBidHolder) holder;

            if (StringUtils.isNotEmpty(orderBid.getDriverName())) {
                orderBidHolder.txtDriverName.setText(orderBid.getDriverName());
                orderBidHolder.txtDriverName.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the name's space in the row, while the other parts below
                // collapse with GONE.
                orderBidHolder.txtDriverName.setVisibility(View.INVISIBLE);
            }

            // A distance of zero or less hides the label. For example, 2.5 is passed as the format
            // argument to the km_away string.
            if (orderBid.getDistanceFromPickup() > 0) {
                orderBidHolder.txtDistanceFromPickup.setText(context.getResources().getString(R.string.km_away, orderBid.getDistanceFromPickup()));
                orderBidHolder.txtDistanceFromPickup.setVisibility(View.VISIBLE);
            } else {
                orderBidHolder.txtDistanceFromPickup.setVisibility(View.GONE);
            }

            if (orderBid.getDriverRating() > 0) {
                // The cast throws if the RatingBar's progress drawable is not a LayerDrawable.
                // Only the layer at index 2 is tinted yellow.
                LayerDrawable stars = (LayerDrawable) orderBidHolder.rbRideRating.getProgressDrawable();
                if (stars.getDrawable(2) != null) {
                    stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);
                }
                orderBidHolder.rbRideRating.setRating((float) orderBid.getDriverRating());
                orderBidHolder.rbRideRating.setVisibility(View.VISIBLE);
            } else {
                orderBidHolder.rbRideRating.setVisibility(View.GONE);
            }

            // Only an exact zero shows the "free" text on a green tint. Any other value shows the
            // formatted amount on a pink tint.
            if (orderBid.getBidValue() == 0) {
                orderBidHolder.btnBid.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_green_2)));
                orderBidHolder.btnBid.setText(context.getResources().getString(R.string.free));
            } else {
                orderBidHolder.btnBid.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.defaultPinkColor)));
                orderBidHolder.btnBid.setText(CurrencyFormatter.format(CurrencyFormatter.toAmount(orderBid.getBidValue()), currencyCode));
            }

            // A non-empty URL is loaded by Picasso, cropped by CircleTransform and fitted to the
            // view's size. The driver drawable is used on a load error, and also directly when
            // there is no picture.
            if (StringUtils.isNotEmpty(orderBid.getDisplayPicture())) {
                RequestCreator rq = Picasso.get().load(orderBid.getDisplayPicture());
                rq.transform(new CircleTransform());
                rq.fit();
                rq.error(R.drawable.driver);
                rq.into(orderBidHolder.ivDriverPhoto);
            } else {
                orderBidHolder.ivDriverPhoto.setImageResource(R.drawable.driver);
            }

            // The listener is set again on each bind, so a recycled row reports the bid it now
            // shows.
            orderBidHolder.mainLayout.setOnClickListener(v -> notifyBidClicked(orderBid, v));
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as having no rows.
        if (bids != null) {
            return bids.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry skips binding, so the row keeps whatever it last showed.
        OrderBid bid = bids.get(position);
        if (bid != null) {
            bindBidHolder(bid, holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The parent supplies the layout params. attachToRoot is false because RecyclerView adds
        // the row itself.
        View view = inflater.inflate(R.layout.row_item_order_bidding, parent, false);
        return new OrderBidHolder(view);
    }

    /**
     * The fields are package-private so the binding class in this package can assign them.
     */
    public class OrderBidHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.main_layout)
        RelativeLayout mainLayout;

        @BindView(R.id.iv_driver_photo)
        ImageView ivDriverPhoto;

        @BindView(R.id.txt_driver_name)
        TextView txtDriverName;

        @BindView(R.id.rb_ride_rating)
        RatingBar rbRideRating;

        @BindView(R.id.btn_bid)
        MaterialButton btnBid;

        @BindView(R.id.txt_distance_from_pickup)
        TextView txtDistanceFromPickup;

        OrderBidHolder(View itemView) {
            super(itemView);
            // Must run before bindBidHolder touches any field, because until then they are null.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnBidClickListener {
        void onBidClicked(OrderBid bid);
    }
}
