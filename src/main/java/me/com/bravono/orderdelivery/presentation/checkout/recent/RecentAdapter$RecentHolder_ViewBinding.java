/*
 * Connects a RecentHolder's three fields to views in a row by id, and clears them again on unbind.
 * The constructor does every lookup at once, failing if a required view is missing or has another
 * type. unbind works once per binding: it nulls the stored target first, so a second call finds
 * nothing and throws.
 */
package me.com.bravono.orderdelivery.presentation.checkout.recent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class RecentAdapter$RecentHolder_ViewBinding implements Unbinder {
  private RecentAdapter.RecentHolder target;

  public RecentAdapter$RecentHolder_ViewBinding(RecentAdapter.RecentHolder target,
      View source) {
    this.target = target;

    target.mViewAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mViewAddress'", TextView.class);
    target.mViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mViewName'", TextView.class);
    target.mViewFavorite = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'mViewFavorite'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecentAdapter.RecentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewAddress = null;
    target.mViewName = null;
    target.mViewFavorite = null;
  }
}
