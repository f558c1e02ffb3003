/*
 * Assigns the three views an ItemViewHolder declares with @BindView, found under the row's root
 * view, to the holder's fields, throwing with the field's name when an id is missing or the view
 * has the wrong type. unbind clears those fields and the holder reference, and a second call
 * throws.
 */
package me.com.bravono.presentation.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class RideServicesListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RideServicesListAdapter.ItemViewHolder holder;

  /**
   * ButterKnife.bind(this, itemView) in ItemViewHolder reaches this constructor, with the row view
   * as source.
   */
  public RideServicesListAdapter$ItemViewHolder_ViewBinding(RideServicesListAdapter.ItemViewHolder holder, View source) {
    this.holder = holder;

    holder.mItemNameView = Utils.findRequiredViewAsType(source, R.id.textview_title_item, "field 'mItemNameView'", TextView.class);
    holder.mItemImageView = Utils.findRequiredViewAsType(source, R.id.imageview_item, "field 'mItemImageView'", ImageView.class);
    holder.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RideServicesListAdapter.ItemViewHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.mItemNameView = null;
    target.mItemImageView = null;
    target.mainLayout = null;
  }
}
