/*
 * Connects an autocomplete row holder to its views. The constructor looks up the flag, distance,
 * name and favorite views by id with type checks and stores them in the holder; unbind nulls them
 * once.
 */
package me.com.bravono.presentation.ride.call.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class PlacesAutocompleteAdapter$AutocompleteViewHolder_ViewBinding implements Unbinder {
  private PlacesAutocompleteAdapter.AutocompleteViewHolder target;

  public PlacesAutocompleteAdapter$AutocompleteViewHolder_ViewBinding(
      PlacesAutocompleteAdapter.AutocompleteViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong widget type throws, with the quoted field named in the message.
    target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
    target.tvAddressDistance = Utils.findRequiredViewAsType(source, R.id.tv_address_distance, "field 'tvAddressDistance'", TextView.class);
    target.mAddressName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mAddressName'", TextView.class);
    target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFav'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlacesAutocompleteAdapter.AutocompleteViewHolder target = this.target;
    // unbind may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCountry = null;
    target.tvAddressDistance = null;
    target.mAddressName = null;
    target.ivFav = null;
  }
}
