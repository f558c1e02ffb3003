/*
 * Connects the name, address and star views of a favorite row to the fields of its holder, looking
 * up each one by id and type in the row. unbind clears these fields again.
 */
package me.com.bravono.orderdelivery.presentation.checkout.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class FavoritesAdapter$FavoriteHolder_ViewBinding implements Unbinder {
  private FavoritesAdapter.FavoriteHolder target;

  public FavoritesAdapter$FavoriteHolder_ViewBinding(FavoritesAdapter.FavoriteHolder target,
      View source) {
    this.target = target;

    target.mViewAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mViewAddress'", TextView.class);
    target.mViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mViewName'", TextView.class);
    target.mViewFavorite = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'mViewFavorite'", ImageView.class);
  }

  @Override
  public void unbind() {
    FavoritesAdapter.FavoriteHolder target = this.target;
    // Unbinding twice throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewAddress = null;
    target.mViewName = null;
    target.mViewFavorite = null;
  }
}
