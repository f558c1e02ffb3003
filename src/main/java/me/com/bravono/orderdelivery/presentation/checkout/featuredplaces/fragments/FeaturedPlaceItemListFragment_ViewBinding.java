/*
 * Looks up the list, progress layout and empty view of FeaturedPlaceItemListFragment in its
 * inflated layout, throwing with the field's name when an id is missing or a view has the wrong
 * type, and nulls the three fields on unbind.
 */
package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class FeaturedPlaceItemListFragment_ViewBinding implements Unbinder {
  private FeaturedPlaceItemListFragment target;

  public FeaturedPlaceItemListFragment_ViewBinding(FeaturedPlaceItemListFragment target,
      View source) {
    this.target = target;

    target.mLvFeaturedPlaces = Utils.findRequiredViewAsType(source, R.id.lv_featured_places, "field 'mLvFeaturedPlaces'", ListView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", FrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeaturedPlaceItemListFragment target = this.target;
    // unbind works once; because the target was cleared, a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvFeaturedPlaces = null;
    target.mProgressLayout = null;
    target.mEmptyView = null;
  }
}
