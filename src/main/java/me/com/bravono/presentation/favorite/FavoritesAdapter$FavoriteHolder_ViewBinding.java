/*
 * Connects a favorite row's four views to the FavoriteHolder fields and clears them again,
 * implementing ButterKnife's Unbinder. FavoriteHolder is a plain object rather than a RecyclerView
 * holder; the ButterKnife.bind call in its constructor locates this class by name and runs the
 * constructor below on the row view.
 */
package me.com.bravono.presentation.favorite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class FavoritesAdapter$FavoriteHolder_ViewBinding implements Unbinder {

  private FavoritesAdapter.FavoriteHolder target;


  /**
   * Each required lookup throws if the row lacks the id or the view has another type, so
   * row_favorite must contain all four ids.
   */
  public FavoritesAdapter$FavoriteHolder_ViewBinding(final FavoritesAdapter.FavoriteHolder target, View source) {
    this.target = target;
    target.mViewAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mViewAddress'", TextView.class);
    target.mViewDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mViewDistance'", TextView.class);
    target.mViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mViewName'", TextView.class);
    target.mViewFavorite = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'mViewFavorite'", ImageView.class);
  }

  @Override
  public void unbind() {
    final FavoritesAdapter.FavoriteHolder target = this.target;
    // Clearing twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException(
        "Bindings already cleared.");
    this.target = null;

    target.mViewAddress = null;
    target.mViewDistance = null;
    target.mViewName = null;
    target.mViewFavorite = null;
  }
}
