/*
 * Connects the flag, name and favourite views of a What3Words row to its view holder's fields by
 * id in the constructor, and clears those fields again in unbind.
 */
package me.com.bravono.v2.ui.ride.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class RidePlacesAutocompleteAdapterV2$What3WordsViewHolder_ViewBinding implements Unbinder {
  private RidePlacesAutocompleteAdapterV2.What3WordsViewHolder target;

  public RidePlacesAutocompleteAdapterV2$What3WordsViewHolder_ViewBinding(RidePlacesAutocompleteAdapterV2.What3WordsViewHolder target, View source) {
    this.target = target;

    // Views are found by id in the given row and cast to the stated type; a missing or mismatched
    // view makes the lookup fail.
    target.mIvCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'mIvCountry'", ImageView.class);
    target.mAddressName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mAddressName'", TextView.class);
    target.mIvFav = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'mIvFav'", ImageView.class);
  }

  @Override
  public void unbind() {
    RidePlacesAutocompleteAdapterV2.What3WordsViewHolder target = this.target;
    // A second unbind throws, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCountry = null;
    target.mAddressName = null;
    target.mIvFav = null;
  }
}
