package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import me.com.bravono.R;

/**
 * View binding for R.layout.item_ride_details_summary: pickup, destination, time and rebook rows of a past ride.
 */
public final class ItemRideDetailsSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout destinationContainer;

  @NonNull
  public final ImageView destinationIcon;

  @NonNull
  public final TextView destinationLabel;

  @NonNull
  public final TextView itemNoteToDriver;

  @NonNull
  public final LinearLayout layoutSenderPerson;

  @NonNull
  public final LinearLayout pickupContainer;

  @Nullable
  public final ComposeView rebookRides;

  @NonNull
  public final TextView timeLbl;

  @NonNull
  public final TextView tvWalkingDirection;

  @NonNull
  public final TextView txtDestination;

  @NonNull
  public final TextView txtPickUp;

  private ItemRideDetailsSummaryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout destinationContainer, @NonNull ImageView destinationIcon, @NonNull TextView destinationLabel, @NonNull TextView itemNoteToDriver, @NonNull LinearLayout layoutSenderPerson, @NonNull LinearLayout pickupContainer, @Nullable ComposeView rebookRides, @NonNull TextView timeLbl, @NonNull TextView tvWalkingDirection, @NonNull TextView txtDestination, @NonNull TextView txtPickUp) {
    this.rootView = rootView;
    this.destinationContainer = destinationContainer;
    this.destinationIcon = destinationIcon;
    this.destinationLabel = destinationLabel;
    this.itemNoteToDriver = itemNoteToDriver;
    this.layoutSenderPerson = layoutSenderPerson;
    this.pickupContainer = pickupContainer;
    this.rebookRides = rebookRides;
    this.timeLbl = timeLbl;
    this.tvWalkingDirection = tvWalkingDirection;
    this.txtDestination = txtDestination;
    this.txtPickUp = txtPickUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRideDetailsSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRideDetailsSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ride_details_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRideDetailsSummaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.destinationContainer;
      LinearLayout destinationContainer = ViewBindings.findChildViewById(rootView, id);
      if (destinationContainer == null) {
        break missingId;
      }

      id = R.id.destinationIcon;
      ImageView destinationIcon = ViewBindings.findChildViewById(rootView, id);
      if (destinationIcon == null) {
        break missingId;
      }

      id = R.id.destinationLabel;
      TextView destinationLabel = ViewBindings.findChildViewById(rootView, id);
      if (destinationLabel == null) {
        break missingId;
      }

      id = R.id.itemNoteToDriver;
      TextView itemNoteToDriver = ViewBindings.findChildViewById(rootView, id);
      if (itemNoteToDriver == null) {
        break missingId;
      }

      id = R.id.layoutSenderPerson;
      LinearLayout layoutSenderPerson = ViewBindings.findChildViewById(rootView, id);
      if (layoutSenderPerson == null) {
        break missingId;
      }

      id = R.id.pickupContainer;
      LinearLayout pickupContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickupContainer == null) {
        break missingId;
      }

      id = R.id.rebookRides;
      ComposeView rebookRides = ViewBindings.findChildViewById(rootView, id);

      id = R.id.timeLbl;
      TextView timeLbl = ViewBindings.findChildViewById(rootView, id);
      if (timeLbl == null) {
        break missingId;
      }

      id = R.id.tvWalkingDirection;
      TextView tvWalkingDirection = ViewBindings.findChildViewById(rootView, id);
      if (tvWalkingDirection == null) {
        break missingId;
      }

      id = R.id.txtDestination;
      TextView txtDestination = ViewBindings.findChildViewById(rootView, id);
      if (txtDestination == null) {
        break missingId;
      }

      id = R.id.txtPickUp;
      TextView txtPickUp = ViewBindings.findChildViewById(rootView, id);
      if (txtPickUp == null) {
        break missingId;
      }

      return new ItemRideDetailsSummaryBinding((LinearLayout) rootView, destinationContainer, destinationIcon, destinationLabel, itemNoteToDriver, layoutSenderPerson, pickupContainer, rebookRides, timeLbl, tvWalkingDirection, txtDestination, txtPickUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
