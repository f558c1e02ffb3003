/*
 * Binds FavoritesFragment's list, progress layout and empty view, and routes list item clicks to
 * its onFavoriteClick, implementing ButterKnife's Unbinder. The fragment's ButterKnife.bind call
 * in onCreateView runs the constructor on the inflated layout; unbind reverses both the field
 * assignments and the click listener.
 */
package me.com.bravono.presentation.favorite;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class FavoritesFragment_ViewBinding implements Unbinder {

  private FavoritesFragment target;

  private View clickView;


  public FavoritesFragment_ViewBinding(final FavoritesFragment target, View source) {
    this.target = target;
    View view;
    // One lookup serves both the field and the click binding; the list view is kept in clickView
    // so unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.lv_favorites, "field 'mListViewFavorites' and method 'onFavoriteClick'");
    target.mListViewFavorites = Utils.castView(view, R.id.lv_favorites, "field 'mListViewFavorites'", ListView.class);
    clickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Passes the raw adapter-view position, which includes header rows; onFavoriteClick
        // subtracts them.
        target.onFavoriteClick(position);
      }
    });
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", FrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling target first makes a repeated unbind throw instead of clearing twice.
    final FavoritesFragment target = this.target;
    if (target == null) throw new IllegalStateException(
        "Bindings already cleared.");
    this.target = null;

    target.mListViewFavorites = null;
    target.mProgressLayout = null;
    target.mEmptyView = null;

    ((AdapterView<?>) clickView).setOnItemClickListener(null);
    // With the listener removed, the list no longer calls into the fragment.
    clickView = null;
  }
}
