/*
 * Connects FeaturedPlacesFragment's list, progress layout and empty view to an inflated layout and
 * forwards list item clicks to onFeaturedPlaceClick. Each lookup throws, naming the field, when a
 * view is missing or has the wrong type. unbind clears the fields and the click listener and can
 * run only once.
 */
package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class FeaturedPlacesFragment_ViewBinding implements Unbinder {
  private FeaturedPlacesFragment target;

  /**
   * The list view is kept here apart from the target's field, so unbind can still remove its click
   * listener after that field is nulled.
   */
  private View featuredPlacesView;

  public FeaturedPlacesFragment_ViewBinding(final FeaturedPlacesFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv_featured_places, "field 'mLvFeaturedPlaces' and method 'onFeaturedPlaceClick'");
    target.mLvFeaturedPlaces = Utils.castView(view, R.id.lv_featured_places, "field 'mLvFeaturedPlaces'", ListView.class);
    featuredPlacesView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; the fragment gets the place from its adapter.
        target.onFeaturedPlaceClick(position);
      }
    });
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", FrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeaturedPlacesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvFeaturedPlaces = null;
    target.mProgressLayout = null;
    target.mEmptyView = null;

    ((AdapterView<?>) featuredPlacesView).setOnItemClickListener(null);
    featuredPlacesView = null;
  }
}
