/*
 * Connects the fragment's list, progress overlay and empty text to its fields. Every item click on
 * the list is routed to the fragment's onFavoriteClick with the raw list position, headers
 * included. unbind clears the fields and removes the click listener.
 */
package me.com.bravono.orderdelivery.presentation.checkout.favorite;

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

  /**
   * Kept so that unbind can still remove the item click listener after the target is dropped.
   */
  private View listView;

  public FavoritesFragment_ViewBinding(final FavoritesFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv_favorites, "field 'mListViewFavorites' and method 'onFavoriteClick'");
    target.mListViewFavorites = Utils.castView(view, R.id.lv_favorites, "field 'mListViewFavorites'", ListView.class);
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The position is passed unchanged; the fragment subtracts the header rows itself.
        target.onFavoriteClick(position);
      }
    });
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", FrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoritesFragment target = this.target;
    // A second unbind throws, because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListViewFavorites = null;
    target.mProgressLayout = null;
    target.mEmptyView = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
  }
}
