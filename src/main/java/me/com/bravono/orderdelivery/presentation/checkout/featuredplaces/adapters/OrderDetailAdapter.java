/*
 * Supplies ListView rows for a list of OrderItemDetail, each showing an item name and a formatted
 * amount. getView inflates a row only when it gets no recycled view, keeps a holder in the view's
 * tag, and reuses that holder on later calls, so the view lookups happen once per row view rather
 * than once per bind.
 */
package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;
import me.com.bravono.orderdelivery.model.OrderItemDetail;

public class OrderDetailAdapter extends BaseAdapter {

    /**
     * The list passed to the constructor is held as given; getCount treats a null list as zero
     * rows.
     */
    private ArrayList<OrderItemDetail> items;
    private final LayoutInflater inflater;
    private final Context context;

    public OrderDetailAdapter(Context context, ArrayList<OrderItemDetail> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = list;
    }

    @Override
    public OrderItemDetail getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from each item's itemId, so two items with the same itemId report the same
        // id.
        return items.get(position).itemId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        OrderDetailPlaceholder placeHolder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.row_order_detail, parent, false);
            placeHolder = new OrderDetailPlaceholder(view);
            view.setTag(placeHolder);
        } else {
            view = convertView;
            // A recycled view always carries a holder here, since every row view this adapter
            // inflates is tagged right after creation.
            placeHolder = (OrderDetailPlaceholder) view.getTag();
        }
        OrderItemDetail cartItem = getItem(position);
        placeHolder.bind(cartItem);
        return view;
    }

    class OrderDetailPlaceholder {
        @BindView(R.id.tv_title)
        TextView mtvTitle;

        @BindView(R.id.tv_total_price)
        TextView mtvTotalPrice;

        OrderDetailPlaceholder(View view) {
            // ButterKnife fills mtvTitle and mtvTotalPrice from the row view; this must happen
            // before bind, whose setText calls use both fields.
            ButterKnife.bind(this, view);
        }

        public void bind(OrderItemDetail order) {
            mtvTitle.setText(order.itemName);
            String price = StringUtils.formatPrice(context, null, order.weight);
            mtvTotalPrice.setText(price);
        }
    }
}
