/*
 * Binds the four widget fields of a nearby-place row holder to the views with matching ids inside
 * a row, and clears them again on unbind. Each lookup fails at bind time if its view is missing
 * from the row or has a different type, so the row layout must contain all four ids.
 */
package me.com.bravono.orderdelivery.presentation.checkout.nearby;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class NearbyPlacesAdapter$PlaceViewHolder_ViewBinding implements Unbinder {
    private NearbyPlacesAdapter.PlaceViewHolder target;

    public NearbyPlacesAdapter$PlaceViewHolder_ViewBinding(NearbyPlacesAdapter.PlaceViewHolder target, View source) {
        this.target = target;
        target.mViewPlaceName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mViewPlaceName'", TextView.class);
        target.mViewPlaceAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mViewPlaceAddress'", TextView.class);
        target.mViewIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mViewIcon'", ImageView.class);
        target.mViewFavorite = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'mViewFavorite'", ImageView.class);
    }

    @Override
    public void unbind() {
        NearbyPlacesAdapter.PlaceViewHolder target = this.target;
        // An unbind is allowed only once: the first call nulls the stored target, so any later
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mViewPlaceName = null;
        target.mViewPlaceAddress = null;
        target.mViewIcon = null;
        target.mViewFavorite = null;
    }
}
