/*
 * Shows an array of FilterValue entries as row_dashboard_layout items, each sized to about a third
 * of the list's width so that three fit across. Binding fills in a name and a Picasso-loaded icon,
 * with the taxi drawable as fallback, and routes a tap on the row to the caller's
 * OnItemClickListener. The array is kept as given, and its length is the item count.
 */
package me.com.bravono.presentation.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.DialogUtils;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.models.FilterValue;

public class RideServicesListAdapter extends RecyclerView.Adapter<RideServicesListAdapter.ItemViewHolder> {

    private final LayoutInflater inflater;

    private Context context;
    private FilterValue[] items;
    private OnItemClickListener itemClickListener;

    /**
     * 5 dp converted to pixels once in the constructor and subtracted from each item's width.
     */
    private int itemPadding;

    public RideServicesListAdapter(Context context, OnItemClickListener onItemClickListener, FilterValue[] items) {
        this.context = context;
        this.itemClickListener = onItemClickListener;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        itemPadding = DialogUtils.dpToPx(this.context,5);
    }

    @Override
    public RideServicesListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_dashboard_layout, parent, false);

        // Example: with itemPadding at 15 px and a parent measured at 1080 px, each item is 360 -
        // 15 = 345 px wide. The width is read when the holder is created, so it depends on the
        // parent having been measured by then.
        int widthOfTheChild = (parent.getMeasuredWidth()/3) - itemPadding;

        // This is to distribute the spaces equally among the children
        view.setLayoutParams(new RecyclerView.LayoutParams(widthOfTheChild, RecyclerView.LayoutParams.WRAP_CONTENT));

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        final FilterValue filterValue = this.items[position];

        // A null entry is skipped, so a recycled row keeps whatever it showed last, including its
        // old click listener.
        if (filterValue != null) {

            // Bind the item name
            if (StringUtils.isNotBlank(filterValue.name)) {
                holder.mItemNameView.setText(filterValue.name);
                holder.mItemNameView.setVisibility(View.VISIBLE);
            } else {
                holder.mItemNameView.setVisibility(View.GONE);
            }

            // Bind the icon where required
            if (holder.mItemImageView != null) {
                if (!StringUtils.isEmpty(filterValue.icon)) {
                    // While the icon URL loads, and if it fails, Picasso shows the taxi drawable.
                    RequestCreator requestCreator = Picasso.get().load(filterValue.icon);
                    requestCreator.placeholder(R.drawable.taxi);
                    requestCreator.error(R.drawable.taxi);
                    requestCreator.into(holder.mItemImageView);
                    holder.mItemImageView.setVisibility(View.VISIBLE);
                } else {
                    // Cancelling matters because a recycled holder may still have a load pending
                    // from an earlier item, which would replace the default icon when it finished.
                    Picasso.get().cancelRequest(holder.mItemImageView);
                    holder.mItemImageView.setImageResource(R.drawable.taxi);
                    holder.mItemImageView.setVisibility(View.VISIBLE);
                }
            }

            // The lambda captures this position's FilterValue, so each rebind replaces the
            // listener with one for the new item.
            holder.mainLayout.setOnClickListener(view -> onItemClicked(filterValue, view));

        }
    }

    /**
     * A click is dropped when no listener was given; the clicked view is not used.
     */
    private void onItemClicked(FilterValue item, View view) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemSelected(item);
        }
    }

    // Being a list of FilterValues, we'll just use one item type so doesn't make
    // sense to use the viewType.

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the position rather than the item.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    //==============================================================================
    // OnItemClickListener
    //==============================================================================

    public interface OnItemClickListener {
        void onItemSelected(FilterValue item);
    }

    //==============================================================================
    // ItemViewHolder
    //==============================================================================

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.main_layout)
        LinearLayout mainLayout;

        @BindView(R.id.textview_title_item)
        TextView mItemNameView;

        @BindView(R.id.imageview_item)
        ImageView mItemImageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Views are bound once per created row here, not on every bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
