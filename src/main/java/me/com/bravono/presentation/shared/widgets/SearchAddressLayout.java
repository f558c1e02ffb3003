/*
 * Compound view with a pickup row and a destination row of address text, a current-location
 * button, a destination add/remove toggle and an editable number field. Callers update the display
 * through the show, set and clear methods. Taps on the rows, the location button and the toggle go
 * to one SearchAddressListener, or are ignored while none is set. destinationSet records whether a
 * destination is shown; the destination methods keep it in step with the toggle icon, and the
 * toggle uses it to choose between clearing and adding. The four address texts and that flag are
 * saved into a Bundle and put back on restore.
 */
package me.com.bravono.presentation.shared.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.core.content.ContextCompat;

import me.com.bravono.R;
import me.com.bravono.infrastructure.service.utils.core.StringUtils;

/**
 * Use the mNumberField to optionally allow the user to enter an address number manually.
 */
public class SearchAddressLayout extends FrameLayout {

  /**
   * Keys shared by onSaveInstanceState and onRestoreInstanceState; each value must be written and
   * read under the same key.
   */
  private static final String SUPER_STATE_KEY = "super";
  private static final String DESTINATION_KEY = "destination";
  private static final String DESTINATION_LINE_1_KEY = "destination_address_line_1";
  private static final String DESTINATION_LINE_2_KEY = "destination_address_line_2";
  private static final String PICKUP_LINE_1_KEY = "pickup_address_line_1";
  private static final String PICKUP_LINE_2_KEY = "pickup_address_line_2";

  public interface SearchAddressListener {

    void onAddDestination();

    void onClearDestination(SearchAddressLayout searchAddressLayout);

    void onMyLocationButtonClick();

    void onPickupAddressClicked();
  }

  /**
   * Null until setListener; every click handler returns early while it is null.
   */
  private SearchAddressListener listener;

  @BindView(R.id.tv_search_pickup_address_line_1)
  TextView mSearchPickupAddressLine1;
  @BindView(R.id.tv_search_pickup_address_line_2)
  TextView mSearchPickupAddressLine2;
  @BindView(R.id.tv_search_destination_address_line_1)
  TextView mSearchDestinationAddressLine1;
  @BindView(R.id.tv_search_destination_address_line_2)
  TextView mSearchDestinationAddressLine2;
  @BindView(R.id.btn_search_current_location)
  ImageButton mLocationButton;
  @BindView(R.id.img_search_destination_action)
  ImageButton mDestinationToggle;
  @BindView(R.id.et_search_pickup_address_number_editable)
  EditText mNumberField;
  @BindView(R.id.ll_search_destination)
  LinearLayout llSearchDestination;
  @BindView(R.id.ll_search_pickup)
  LinearLayout llSearchPickup;
  /**
   * Set by showDestination and setDestinationAddress, reset by clearDestination; it picks the
   * toggle's action and is saved with the view state.
   */
  private boolean destinationSet = false;

  @TargetApi(21)
  public SearchAddressLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initLayout(context);
  }

  public SearchAddressLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout(context);
  }

  public SearchAddressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout(context);
  }

  public SearchAddressLayout(Context context) {
    super(context);
    initLayout(context);
  }

  private void initLayout(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // With a root given and no attach flag, inflate adds the layout to this view and returns this
    // view, so binding finds the layout's children here.
    ButterKnife.bind(this, inflater.inflate(R.layout.search_container, this));
  }

  /**
   * Stops the destination row from taking taps and also hides the current-location button.
   */
  public void disableDestinationSearch() {
    llSearchDestination.setEnabled(false);
    llSearchDestination.setClickable(false);
    mLocationButton.setVisibility(GONE);
  }

  public void hideDestinationToggle() {
    mDestinationToggle.setVisibility(GONE);
  }

  public void disablePickupSearch() {
    llSearchPickup.setEnabled(false);
    llSearchPickup.setClickable(false);
    mLocationButton.setVisibility(GONE);
  }

  @OnClick(R.id.ll_search_destination)
  void changeDestination(View v) {
    if (listener == null)
      return;

    listener.onAddDestination();
  }

  @OnClick(R.id.btn_search_current_location)
  void currentLocationButtonClick(View v) {
    if (listener == null)
      return;

    listener.onMyLocationButtonClick();
  }

  public void enableDestinationSearch() {
    llSearchDestination.setEnabled(true);
    llSearchDestination.setClickable(true);
    mDestinationToggle.setVisibility(VISIBLE);
  }

  public void showDestinationToggle() {
    mDestinationToggle.setVisibility(VISIBLE);
  }

  /**
   * Reverses disablePickupSearch, showing the location button again.
   */
  public void enablePickupSearch() {
    llSearchPickup.setEnabled(true);
    llSearchPickup.setClickable(true);
    mLocationButton.setVisibility(VISIBLE);
  }

  public boolean isDestinationSet() {
    return destinationSet;
  }

  public String getAddressNumber() {
    return mNumberField.getText().toString();
  }

  public String getPickupAddressLine1() {
    return mSearchPickupAddressLine1.getText().toString();
  }

  public void hideLocationButton() {
    mLocationButton.setVisibility(GONE);
  }

  /**
   * Restores the placeholder and the add icon and clears the flag, so the next toggle tap asks the
   * listener to add.
   */
  public void clearDestination() {
    mDestinationToggle.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_add_destination));
    mSearchDestinationAddressLine2.setVisibility(GONE);
    mSearchDestinationAddressLine2.setText("");
    mSearchDestinationAddressLine1.setText(R.string.search_add_a_destination);
    destinationSet = false;
  }

  /**
   * The second line shows only for a non-blank name; otherwise it is hidden and emptied so an
   * earlier name cannot linger in saved state.
   */
  public void showDestination(String destinationAddress, String destinationName) {
    destinationSet = true;
    mSearchDestinationAddressLine1.setText(destinationAddress);
    mDestinationToggle.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_delete_destination));
    if (StringUtils.isBlank(destinationName)) {
      mSearchDestinationAddressLine2.setVisibility(GONE);
      mSearchDestinationAddressLine2.setText("");
    } else {
      mSearchDestinationAddressLine2.setText(destinationName);
      mSearchDestinationAddressLine2.setVisibility(VISIBLE);
    }
  }

  /**
   * Changes only the texts, leaving destinationSet and the toggle icon as they were.
   */
  public void showDestinationSearching() {
    mSearchDestinationAddressLine1.setText(R.string.call_taxi_searching);
    mSearchDestinationAddressLine2.setVisibility(GONE);
    mSearchDestinationAddressLine2.setText("");
  }

  /**
   * Same blank-name rule as the destination row.
   */
  public void showPickupAddress(String pickupAddress, String pickupName) {
    mSearchPickupAddressLine1.setText(pickupAddress);
    if (StringUtils.isBlank(pickupName)) {
      mSearchPickupAddressLine2.setVisibility(GONE);
      mSearchPickupAddressLine2.setText("");
    } else {
      mSearchPickupAddressLine2.setText(pickupName);
      mSearchPickupAddressLine2.setVisibility(VISIBLE);
    }
  }

  public void showPickupSearching() {
    mSearchPickupAddressLine1.setText(R.string.call_taxi_searching);
    mSearchPickupAddressLine2.setVisibility(GONE);
    mSearchPickupAddressLine2.setText("");
  }

  /**
   * Shows or hides the location button apart from the enable and disable methods.
   */
  public void setLocationButtonVisible(boolean isVisible) {
    mLocationButton.setVisibility(isVisible ? VISIBLE : GONE);
  }

  @OnClick(R.id.ll_search_pickup)
  void onPickupAddressClick(View v) {
    if (listener == null)
      return;

    listener.onPickupAddressClicked();
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // Only a Bundle from onSaveInstanceState is unpacked; any other state goes to the superclass
    // untouched.
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;

      // Read first so the branch below can pick the restore path; showDestination and
      // clearDestination then set it to the same value.
      destinationSet = bundle.getBoolean(DESTINATION_KEY);

      // Going through showPickupAddress derives the second line's visibility from its saved text
      // instead of saving visibility separately.
      showPickupAddress(bundle.getString(PICKUP_LINE_1_KEY), bundle.getString(PICKUP_LINE_2_KEY));

      // When no destination was set, the saved destination texts are ignored and the placeholder
      // is shown again.
      if (destinationSet) {
        showDestination(bundle.getString(DESTINATION_LINE_1_KEY), bundle.getString(DESTINATION_LINE_2_KEY));
      } else {
        clearDestination();
      }
      // The superclass must receive the state it produced, not the wrapping Bundle.
      state = bundle.getParcelable(SUPER_STATE_KEY);
    }
    super.onRestoreInstanceState(state);
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    // The superclass state is nested under its own key so restore can pass it back unchanged.
    Bundle bundle = new Bundle();
    bundle.putParcelable(SUPER_STATE_KEY, super.onSaveInstanceState());

    bundle.putString(PICKUP_LINE_1_KEY, mSearchPickupAddressLine1.getText().toString());
    bundle.putString(PICKUP_LINE_2_KEY, mSearchPickupAddressLine2.getText().toString());
    bundle.putString(DESTINATION_LINE_1_KEY, mSearchDestinationAddressLine1.getText().toString());
    bundle.putString(DESTINATION_LINE_2_KEY, mSearchDestinationAddressLine2.getText().toString());
    bundle.putBoolean(DESTINATION_KEY, destinationSet);


    return bundle;
  }

  public void setAddressNumber(String streetNumber) {
    mNumberField.setText(streetNumber);
  }

  /**
   * Unlike showDestination, this always hides and empties the second line.
   */
  public void setDestinationAddress(String destinationAddress) {
    mSearchDestinationAddressLine1.setText(destinationAddress);
    mDestinationToggle.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_delete_destination));
    mSearchDestinationAddressLine2.setVisibility(GONE);
    mSearchDestinationAddressLine2.setText("");
    destinationSet = true;
  }

  public void setListener(SearchAddressListener listener) {
    this.listener = listener;
  }

  public void setNumberFieldInputType(int inputType) {
    mNumberField.setInputType(inputType);
  }

  public void setNumberFieldVisibility(int visibility) {
    mNumberField.setVisibility(visibility);
  }

  /**
   * Takes a string resource id; otherwise the same as the String overload.
   */
  public void setPickupAddress(int pickupRes) {
    mSearchPickupAddressLine1.setText(pickupRes);
    mSearchPickupAddressLine2.setVisibility(GONE);
    mSearchPickupAddressLine2.setText("");
  }

  public void setPickupAddress(String pickupAddress) {
    mSearchPickupAddressLine1.setText(pickupAddress);
    mSearchPickupAddressLine2.setVisibility(GONE);
    mSearchPickupAddressLine2.setText("");
  }

  @OnClick(R.id.img_search_destination_action)
  void toggleDestinationAction(View v) {
    if (listener == null)
      return;

    if (destinationSet)
      listener.onClearDestination(this);
    else
      listener.onAddDestination();
  }

}
