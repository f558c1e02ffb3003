/*
 * Links SearchAddressLayout's annotated fields and click handlers to the views inside it and
 * disconnects them in unbind. Each required lookup fails with the quoted field description when a
 * view is missing or of the wrong type. Four of the views also get click listeners that call the
 * target's package-private handlers. Those views are kept so unbind can remove the listeners after
 * clearing the target's fields.
 */
package me.com.bravono.presentation.shared.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class SearchAddressLayout_ViewBinding implements Unbinder {
  private SearchAddressLayout target;

  /**
   * This and the next three fields hold the clickable views solely for removing their listeners in
   * unbind.
   */
  private View locationButtonView;

  private View destinationToggleView;

  private View searchDestinationView;

  private View searchPickupView;

  public SearchAddressLayout_ViewBinding(SearchAddressLayout target) {
    // The layout is both target and search root because its children are inflated into it.
    this(target, target);
  }

  public SearchAddressLayout_ViewBinding(final SearchAddressLayout target, View source) {
    this.target = target;

    View view;
    target.mSearchPickupAddressLine1 = Utils.findRequiredViewAsType(source, R.id.tv_search_pickup_address_line_1, "field 'mSearchPickupAddressLine1'", TextView.class);
    target.mSearchPickupAddressLine2 = Utils.findRequiredViewAsType(source, R.id.tv_search_pickup_address_line_2, "field 'mSearchPickupAddressLine2'", TextView.class);
    target.mSearchDestinationAddressLine1 = Utils.findRequiredViewAsType(source, R.id.tv_search_destination_address_line_1, "field 'mSearchDestinationAddressLine1'", TextView.class);
    target.mSearchDestinationAddressLine2 = Utils.findRequiredViewAsType(source, R.id.tv_search_destination_address_line_2, "field 'mSearchDestinationAddressLine2'", TextView.class);
    // Looked up as a plain View first so the same reference can be stored, cast into the field and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_search_current_location, "field 'mLocationButton' and method 'currentLocationButtonClick'");
    target.mLocationButton = Utils.castView(view, R.id.btn_search_current_location, "field 'mLocationButton'", ImageButton.class);
    locationButtonView = view;
    // Debounced: a click arriving before the previous click's re-enable step has run on the view's
    // queue is dropped, so one double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.currentLocationButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_search_destination_action, "field 'mDestinationToggle' and method 'toggleDestinationAction'");
    target.mDestinationToggle = Utils.castView(view, R.id.img_search_destination_action, "field 'mDestinationToggle'", ImageButton.class);
    destinationToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleDestinationAction(v);
      }
    });
    // Field binding only; the number field has no click handler.
    target.mNumberField = Utils.findRequiredViewAsType(source, R.id.et_search_pickup_address_number_editable, "field 'mNumberField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_search_destination, "field 'llSearchDestination' and method 'changeDestination'");
    target.llSearchDestination = Utils.castView(view, R.id.ll_search_destination, "field 'llSearchDestination'", LinearLayout.class);
    searchDestinationView = view;
    // Tapping the whole destination row always asks to add, whatever destinationSet is.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeDestination(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_pickup, "field 'llSearchPickup' and method 'onPickupAddressClick'");
    target.llSearchPickup = Utils.castView(view, R.id.ll_search_pickup, "field 'llSearchPickup'", LinearLayout.class);
    searchPickupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPickupAddressClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchAddressLayout target = this.target;
    // Target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the target's view fields are null until it is bound again.
    target.mSearchPickupAddressLine1 = null;
    target.mSearchPickupAddressLine2 = null;
    target.mSearchDestinationAddressLine1 = null;
    target.mSearchDestinationAddressLine2 = null;
    target.mLocationButton = null;
    target.mDestinationToggle = null;
    target.mNumberField = null;
    target.llSearchDestination = null;
    target.llSearchPickup = null;

    // Clearing the listeners cuts each view's reference back to the target.
    locationButtonView.setOnClickListener(null);
    locationButtonView = null;
    destinationToggleView.setOnClickListener(null);
    destinationToggleView = null;
    searchDestinationView.setOnClickListener(null);
    searchDestinationView = null;
    searchPickupView.setOnClickListener(null);
    searchPickupView = null;
  }
}
