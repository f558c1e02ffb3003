/*
 * Connects the activity's nine annotated view fields to their views by id, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. The two-argument
 * constructor performs the lookups, and any missing or wrongly typed view fails at once with a
 * message naming the field. unbind works once and then refuses further calls.
 */
package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class ItemCustomizationActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks the bindings as cleared.
     */
    private ItemCustomizationActivity target;

    public ItemCustomizationActivity_ViewBinding(ItemCustomizationActivity target) {
        // Searches the decor view so any view in the activity's window can be found;
        // setContentView must have run before this.
        this(target, target.getWindow().getDecorView());
    }

    public ItemCustomizationActivity_ViewBinding(ItemCustomizationActivity target, View source) {
        this.target = target;

        // Each lookup casts to the field's type; the quoted field name appears in the error when
        // the id is absent or the type does not match.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'mTxtDetail'", TextView.class);
        target.mTxtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'mTxtPrice'", TextView.class);
        target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.tv_item_count, "field 'mTxtCount'", TextView.class);
        target.mbtnAddToCart = Utils.findRequiredViewAsType(source, R.id.btn_add_to_cart, "field 'mbtnAddToCart'", Button.class);
        target.mbtnSubItem = Utils.findRequiredViewAsType(source, R.id.btn_sub_item, "field 'mbtnSubItem'", ImageView.class);
        target.mbtnAddItem = Utils.findRequiredViewAsType(source, R.id.btn_add_item, "field 'mbtnAddItem'", ImageView.class);
        target.mSingleChoiceList = Utils.findRequiredViewAsType(source, R.id.list_single_selection, "field 'mSingleChoiceList'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        ItemCustomizationActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields removes the activity's references to its views.
        target.mToolbar = null;
        target.mTxtTitle = null;
        target.mTxtDetail = null;
        target.mTxtPrice = null;
        target.mTxtCount = null;
        target.mbtnAddToCart = null;
        target.mbtnSubItem = null;
        target.mbtnAddItem = null;
        target.mSingleChoiceList = null;
    }
}
