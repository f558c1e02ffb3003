/*
 * Wires a three-word-address row holder to its views. The constructor finds the country flag, name
 * text and favourite icon in the row by id and casts each one. It keeps the holder so that unbind
 * can null those same fields later.
 */
package me.com.bravono.ridehailing.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class RidePlacesAutocompleteAdapter$What3WordsViewHolder_ViewBinding implements Unbinder {
  private RidePlacesAutocompleteAdapter.What3WordsViewHolder target;

  public RidePlacesAutocompleteAdapter$What3WordsViewHolder_ViewBinding(
      RidePlacesAutocompleteAdapter.What3WordsViewHolder target, View source) {
    this.target = target;

    target.mIvCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'mIvCountry'", ImageView.class);
    target.mAddressName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mAddressName'", TextView.class);
    target.mIvFav = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'mIvFav'", ImageView.class);
  }

  @Override
  public void unbind() {
    RidePlacesAutocompleteAdapter.What3WordsViewHolder target = this.target;
    // Because target is cleared before the fields, a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCountry = null;
    target.mAddressName = null;
    target.mIvFav = null;
  }
}
