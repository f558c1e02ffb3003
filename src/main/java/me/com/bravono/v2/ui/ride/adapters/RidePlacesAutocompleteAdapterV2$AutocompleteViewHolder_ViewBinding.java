/*
 * Connects the views of an address autocomplete row to the fields of its view holder. The
 * constructor looks up each view in the row by id and stores it on the target, and unbind sets
 * those fields back to null.
 */
package me.com.bravono.v2.ui.ride.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class RidePlacesAutocompleteAdapterV2$AutocompleteViewHolder_ViewBinding implements Unbinder {
  private RidePlacesAutocompleteAdapterV2.AutocompleteViewHolder target;

  public RidePlacesAutocompleteAdapterV2$AutocompleteViewHolder_ViewBinding(
      RidePlacesAutocompleteAdapterV2.AutocompleteViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row or the view has another type; the quoted
    // text names the field in that error.
    target.icLocation = Utils.findRequiredViewAsType(source, R.id.ic_location, "field 'icLocation'", ImageView.class);
    target.mAddressName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mAddressName'", TextView.class);
    target.mCityCountry = Utils.findRequiredViewAsType(source, R.id.tvCityCountry, "field 'mCityCountry'", TextView.class);
    target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_favorite, "field 'ivFav'", ImageView.class);
  }

  @Override
  public void unbind() {
    RidePlacesAutocompleteAdapterV2.AutocompleteViewHolder target = this.target;
    // Unbinding works only once: the target reference is dropped first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icLocation = null;
    target.mAddressName = null;
    target.mCityCountry = null;
    target.ivFav = null;
  }
}
