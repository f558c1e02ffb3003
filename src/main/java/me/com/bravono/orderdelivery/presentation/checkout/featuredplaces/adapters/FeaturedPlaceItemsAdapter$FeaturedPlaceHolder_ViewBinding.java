/*
 * Connects the seven view fields of a FeaturedPlaceItemsAdapter row holder to the widgets of one
 * inflated row, and clears them on unbind. Lookups run against the row view passed in, so each
 * holder gets the widgets of its own row.
 */
package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class FeaturedPlaceItemsAdapter$FeaturedPlaceHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; any later unbind call then throws.
     */
    private FeaturedPlaceItemsAdapter.FeaturedPlaceHolder holder;

    public FeaturedPlaceItemsAdapter$FeaturedPlaceHolder_ViewBinding(FeaturedPlaceItemsAdapter.FeaturedPlaceHolder holder, View source) {
        this.holder = holder;

        // Each required lookup fails at once, with the quoted field name, if the row layout lacks
        // the id or the view has another type.
        holder.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", LinearLayout.class);
        holder.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
        holder.txtDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'txtDetail'", TextView.class);
        holder.txtPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_price, "field 'txtPrice'", TextView.class);
        holder.txtCount = Utils.findRequiredViewAsType(source, R.id.tv_item_count, "field 'txtCount'", TextView.class);
        holder.btnAddItem = Utils.findRequiredViewAsType(source, R.id.btn_add_item, "field 'btnAddItem'", ImageView.class);
        holder.btnSubItem = Utils.findRequiredViewAsType(source, R.id.btn_sub_item, "field 'btnSubItem'", ImageView.class);
    }

    @Override
    public void unbind() {
        FeaturedPlaceItemsAdapter.FeaturedPlaceHolder target = this.holder;
        // Prevents unbinding the same holder twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        // Removes the holder's references to the row's widgets.
        target.mainContainer = null;
        target.txtTitle = null;
        target.txtDetail = null;
        target.txtPrice = null;
        target.txtCount = null;
        target.btnAddItem = null;
        target.btnSubItem = null;
    }
}
