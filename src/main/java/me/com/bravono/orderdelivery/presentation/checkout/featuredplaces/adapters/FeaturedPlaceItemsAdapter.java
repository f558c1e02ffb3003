/*
 * Lists a featured place's menu items with quantity controls on each row, and reports taps to an
 * ItemActionListener instead of changing the cart itself. Row quantities come from the adapter's
 * cart: setItems and setCart both call refreshQuantities, which adds up the cart entries stored
 * under each item id and redraws the list. Each recycled row keeps a FeaturedPlaceHolder in its
 * tag. The holder sends taps to customization when an item has customizations and to a plain add
 * otherwise, and on minus it removes the latest cart entry for its id.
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

import java.util.ArrayList;
import java.util.List;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.orderdelivery.model.FeaturedPlaceMenuItem;
import me.com.bravono.orderdelivery.model.OrderCart;

public class FeaturedPlaceItemsAdapter extends BaseAdapter {

    private Context context;
    private List<FeaturedPlaceMenuItem> items = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * The quantities shown in the rows change only when this cart is replaced through setCart or
     * when items are set again.
     */
    private OrderCart cart;
    private final ItemActionListener listener;
    private boolean hidePrice;

    public FeaturedPlaceItemsAdapter(Context context, OrderCart cart, boolean hidePrice, ItemActionListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The constructor keeps its own OrderCart built from the argument, while setCart stores
        // the passed object directly.
        this.cart = new OrderCart(cart);
        this.hidePrice = hidePrice;
        this.listener = listener;
    }

    /**
     * Adds up the quantities of all cart entries for one id. Null or empty gives 0; entries of 2
     * and 1 give 3.
     */
    private int sumQuantities(ArrayList<FeaturedPlaceMenuItem> list) {
        int total = 0;
        if (list == null || list.size() == 0) {
            return total;
        }
        for (FeaturedPlaceMenuItem item : list) {
            total += item.quantity;
        }

        return total;
    }

    // Syncs each row's quantity with the cart entries stored under its id.
    private void refreshQuantities() {
        for (FeaturedPlaceMenuItem item : items) {
            ArrayList<FeaturedPlaceMenuItem> list = (ArrayList<FeaturedPlaceMenuItem>) cart.getItemMap().get(item.getId());
            item.quantity = sumQuantities(list);
        }
        // Rows redraw only after all quantities are written, so the counts and minus buttons match
        // the cart.
        notifyDataSetChanged();
    }

    @Override
    public FeaturedPlaceMenuItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list do
     * not show here. Quantities are recomputed at once; the list must not be null.
     */
    public void setItems(List<FeaturedPlaceMenuItem> list) {
        items.clear();
        items.addAll(list);
        refreshQuantities();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the hash of the item's id string, so a row keeps its id when items are set
        // again in another order.
        return getItem(position).getId().hashCode();
    }

    @Override
    public View getView(int position, View sharedView, ViewGroup parent) {
        FeaturedPlaceHolder holder;
        if (sharedView == null) {
            sharedView = inflater.inflate(R.layout.row_feature_item_detail, parent, false);
            holder = new FeaturedPlaceHolder(sharedView);
            sharedView.setTag(holder);
        } else {
            holder = (FeaturedPlaceHolder) sharedView.getTag();
        }
        holder.bind(getItem(position));
        return sharedView;
    }

    public void setCart(OrderCart cart) {
        // A null cart is ignored and the current one is kept.
        if (cart == null)
            return;
        this.cart = cart;
        refreshQuantities();
    }

    /**
     * Callbacks through which rows ask the owner to add, remove or customize an item; the adapter
     * only reads the cart.
     */
    public interface ItemActionListener {
        void onItemRemoved(FeaturedPlaceMenuItem item);

        void onItemAdded(FeaturedPlaceMenuItem item);

        void onItemCustomize(FeaturedPlaceMenuItem item);
    }

    /**
     * Holds one row's widgets and the item currently bound to it. The item changes whenever the
     * row is recycled, so the click handlers read it at tap time.
     */
    class FeaturedPlaceHolder {
        @BindView(R.id.tv_title)
        TextView txtTitle;
        @BindView(R.id.tv_detail)
        TextView txtDetail;
        @BindView(R.id.tv_item_price)
        TextView txtPrice;

        @BindView(R.id.tv_item_count)
        TextView txtCount;

        @BindView(R.id.main_container)
        LinearLayout mainContainer;
        @BindView(R.id.btn_add_item)
        ImageView btnAddItem;
        @BindView(R.id.btn_sub_item)
        ImageView btnSubItem;

        private FeaturedPlaceMenuItem item;

        FeaturedPlaceHolder(View view) {
            ButterKnife.bind(this, view);
            mainContainer.setOnClickListener(v -> onRowClick(v));
            btnAddItem.setOnClickListener(v -> onAddClick(v));
            btnSubItem.setOnClickListener(v -> onSubClick(v));
        }

        /**
         * Tapping the row opens customization for items that have customizations and adds other
         * items directly.
         */
        private void onRowClick(View v) {
            if (item.getCustomizations() != null && !item.getCustomizations().isEmpty())
                listener.onItemCustomize(item);
            else {
                listener.onItemAdded(item);
            }
        }

        /**
         * Unlike a row tap, the customize path gets a new instance built from the row item, not
         * the row item itself. The controls are then refreshed from the row item's quantity, which
         * changes only when refreshQuantities runs.
         */
        private void onAddClick(View v) {
            if (item.getCustomizations() != null && !item.getCustomizations().isEmpty())
                listener.onItemCustomize(new FeaturedPlaceMenuItem(item));
            else {
                listener.onItemAdded(item);
            }
            updateControls();
        }

        /**
         * Targets the most recently added cart entry for this id. The local variable below hides
         * the row's item, so the listener receives the cart entry, not the list row. An entry with
         * quantity 0 ends the method early, before the controls are refreshed.
         */
        private void onSubClick(View v) {
            String id = item.getId();
            ArrayList<FeaturedPlaceMenuItem> list = (ArrayList<FeaturedPlaceMenuItem>) cart.getItemMap().get(id);
            if (list != null && !list.isEmpty()) {
                final FeaturedPlaceMenuItem item = list.get(list.size() - 1);
                if (item.quantity == 0)
                    return;
                else listener.onItemRemoved(item);
            }
            updateControls();
        }

        private void updateControls() {
            // INVISIBLE rather than GONE keeps the hidden views' space in the layout when the
            // quantity is zero.
            int visibility = item.quantity > 0 ? View.VISIBLE : View.INVISIBLE;
            btnSubItem.setVisibility(visibility);
            txtCount.setVisibility(visibility);
        }

        public void bind(FeaturedPlaceMenuItem item) {
            this.item = item;
            txtTitle.setText(item.getTitle());
            txtDetail.setText(item.getDescription());
            // The price is hidden when the adapter was built with hidePrice; custom items show a
            // per-choice label instead of a fixed price.
            if (hidePrice)
                txtPrice.setVisibility(View.GONE);
            else if (item.isCustom()) {
                txtPrice.setText(context.getString(R.string.per_choice));
                txtPrice.setVisibility(View.VISIBLE);
            } else {
                txtPrice.setText(StringUtils.formatPrice(context, null, item.getPrice()));
                txtPrice.setVisibility(View.VISIBLE);

            }

            txtCount.setText(String.valueOf(item.quantity));
            updateControls();
        }
    }
}
