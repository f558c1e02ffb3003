/*
 * Connects the three views of an autocomplete row to the fields of its view holder, and later
 * clears them. The constructor looks up each view in the row by id and type, so a missing or
 * mismatched view fails when binding. unbind drops both the holder and its fields.
 */
package me.com.bravono.orderdelivery.presentation.checkout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class PlacesAutocompleteAdapter$AutocompleteViewHolder_ViewBinding implements Unbinder {
  private PlacesAutocompleteAdapter.AutocompleteViewHolder target;

  public PlacesAutocompleteAdapter$AutocompleteViewHolder_ViewBinding(PlacesAutocompleteAdapter.AutocompleteViewHolder target,
      View source) {
    this.target = target;

    target.mViewAutocompleteName = Utils.findRequiredViewAsType(source, R.id.autocomplete_name, "field 'mViewAutocompleteName'", TextView.class);
    target.mViewAutocompleteAddress = Utils.findRequiredViewAsType(source, R.id.autocomplete_details, "field 'mViewAutocompleteAddress'", TextView.class);
    target.mViewFavorite = Utils.findRequiredViewAsType(source, R.id.img_favorite, "field 'mViewFavorite'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlacesAutocompleteAdapter.AutocompleteViewHolder target = this.target;
    // A second unbind finds target already null and throws, rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewAutocompleteName = null;
    target.mViewAutocompleteAddress = null;
    target.mViewFavorite = null;
  }
}
