package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import me.com.bravono.R;

/**
 * View binding for R.layout.act_ride_details: the map pane, the header and the included ride details bottom sheet.
 */
public final class ActRideDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final ActRideDetailsContentBinding bindViewIds;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ComposeView drivingMode;

  @NonNull
  public final FrameLayout mapPane;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvHeaderText;

  private ActRideDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout mainLayout, @NonNull ActRideDetailsContentBinding bindViewIds, @NonNull ImageView btnBack, @NonNull ComposeView drivingMode, @NonNull FrameLayout mapPane, @NonNull ProgressBar progressBar, @NonNull TextView tvHeaderText) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.bindViewIds = bindViewIds;
    this.btnBack = btnBack;
    this.drivingMode = drivingMode;
    this.mapPane = mapPane;
    this.progressBar = progressBar;
    this.tvHeaderText = tvHeaderText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRideDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRideDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_ride_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRideDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bindViewIds;
      View bindViewIds = ViewBindings.findChildViewById(rootView, id);
      if (bindViewIds == null) {
        break missingId;
      }
      ActRideDetailsContentBinding binding_bindViewIds = ActRideDetailsContentBinding.bind(bindViewIds);

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.drivingMode;
      ComposeView drivingMode = ViewBindings.findChildViewById(rootView, id);
      if (drivingMode == null) {
        break missingId;
      }

      id = R.id.mapPane;
      FrameLayout mapPane = ViewBindings.findChildViewById(rootView, id);
      if (mapPane == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvHeaderText;
      TextView tvHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderText == null) {
        break missingId;
      }

      return new ActRideDetailsBinding((CoordinatorLayout) rootView, (CoordinatorLayout) rootView, binding_bindViewIds, btnBack, drivingMode, mapPane, progressBar, tvHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
