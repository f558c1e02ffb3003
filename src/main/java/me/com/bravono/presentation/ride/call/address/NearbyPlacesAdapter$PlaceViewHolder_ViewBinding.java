/*
 * Connects a nearby-place holder to its row. The constructor finds the name, address, distance and
 * favorite views by id, checks their types and stores them in the holder; unbind clears those
 * references once.
 */
package me.com.bravono.presentation.ride.call.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class NearbyPlacesAdapter$PlaceViewHolder_ViewBinding implements Unbinder {
  private NearbyPlacesAdapter.PlaceViewHolder target;

  public NearbyPlacesAdapter$PlaceViewHolder_ViewBinding(NearbyPlacesAdapter.PlaceViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the quoted field, if the row lacks the id or the view there is another widget
    // type.
    target.mViewPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mViewPlaceName'", TextView.class);
    target.mViewPlaceAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mViewPlaceAddress'", TextView.class);
    target.mViewPlaceDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'mViewPlaceDistance'", TextView.class);
    target.mViewFavorite = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'mViewFavorite'", ImageView.class);
  }

  @Override
  public void unbind() {
    NearbyPlacesAdapter.PlaceViewHolder target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPlaceName = null;
    target.mViewPlaceAddress = null;
    target.mViewPlaceDistance = null;
    target.mViewFavorite = null;
  }
}
