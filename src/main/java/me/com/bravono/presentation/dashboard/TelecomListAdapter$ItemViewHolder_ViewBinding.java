/*
 * Connects a dashboard telecom row's views to the ItemViewHolder fields and later clears them,
 * implementing ButterKnife's Unbinder. ButterKnife.bind in the holder's constructor finds this
 * class by the holder's class name plus "_ViewBinding" and runs its constructor on the row view;
 * unbind releases the same three references.
 */
package me.com.bravono.presentation.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class TelecomListAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    private TelecomListAdapter.ItemViewHolder target;


    /**
     * Each lookup throws if the inflated row lacks the id or the view is not of the given class,
     * and the quoted string names the field in that error.
     */
    public TelecomListAdapter$ItemViewHolder_ViewBinding(final TelecomListAdapter.ItemViewHolder target, View source) {
        this.target = target;
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
        target.mItemNameView = Utils.findRequiredViewAsType(source, R.id.textview_title_item, "field 'mItemNameView'", TextView.class);
        target.mItemImageView = Utils.findRequiredViewAsType(source, R.id.imageview_item, "field 'mItemImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        final TelecomListAdapter.ItemViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException(
                "Bindings already cleared.");
        this.target = null;

        target.mainLayout = null;
        target.mItemNameView = null;
        target.mItemImageView = null;
    }
}
