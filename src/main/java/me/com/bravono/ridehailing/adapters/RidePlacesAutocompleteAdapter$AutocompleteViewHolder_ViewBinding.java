/*
 * Wires an autocomplete row holder to its views. The constructor looks up the location icon, name
 * text and favourite icon in the row view by id and casts each to its expected type. It keeps the
 * holder so that unbind can later null the same three fields.
 */
package me.com.bravono.ridehailing.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class RidePlacesAutocompleteAdapter$AutocompleteViewHolder_ViewBinding implements Unbinder {
  private RidePlacesAutocompleteAdapter.AutocompleteViewHolder target;

  public RidePlacesAutocompleteAdapter$AutocompleteViewHolder_ViewBinding(
      RidePlacesAutocompleteAdapter.AutocompleteViewHolder target, View source) {
    this.target = target;

    target.icLocation = Utils.findRequiredViewAsType(source, R.id.ic_location, "field 'icLocation'", ImageView.class);
    target.mAddressName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mAddressName'", TextView.class);
    target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFav'", ImageView.class);
  }

  @Override
  public void unbind() {
    RidePlacesAutocompleteAdapter.AutocompleteViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icLocation = null;
    target.mAddressName = null;
    target.ivFav = null;
  }
}
