package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.com.bravono.R;

/**
 * Binding for layout bottom_sheet_driver_waits: the ride screen's bottom sheet while a driver is being found
 */
public final class BottomSheetDriverWaitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView dropText;

  @NonNull
  public final TextView guideSubText;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final ComposeView paymentComposeView;

  @NonNull
  public final TextView pickupText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ProgressBar viewProgressBar;

  @NonNull
  public final LinearLayout waitDetailsLayout;

  private BottomSheetDriverWaitsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cancelButton, @NonNull TextView discountText, @NonNull TextView dropText, @NonNull TextView guideSubText, @NonNull TextView guideText, @NonNull ComposeView paymentComposeView, @NonNull TextView pickupText, @NonNull TextView statusText, @NonNull ProgressBar viewProgressBar, @NonNull LinearLayout waitDetailsLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.discountText = discountText;
    this.dropText = dropText;
    this.guideSubText = guideSubText;
    this.guideText = guideText;
    this.paymentComposeView = paymentComposeView;
    this.pickupText = pickupText;
    this.statusText = statusText;
    this.viewProgressBar = viewProgressBar;
    this.waitDetailsLayout = waitDetailsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDriverWaitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDriverWaitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_driver_waits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDriverWaitsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.discountText;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.dropText;
      TextView dropText = ViewBindings.findChildViewById(rootView, id);
      if (dropText == null) {
        break missingId;
      }

      id = R.id.guideSubText;
      TextView guideSubText = ViewBindings.findChildViewById(rootView, id);
      if (guideSubText == null) {
        break missingId;
      }

      id = R.id.guideText;
      TextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.paymentComposeView;
      ComposeView paymentComposeView = ViewBindings.findChildViewById(rootView, id);
      if (paymentComposeView == null) {
        break missingId;
      }

      id = R.id.pickupText;
      TextView pickupText = ViewBindings.findChildViewById(rootView, id);
      if (pickupText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.viewProgressBar;
      ProgressBar viewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressBar == null) {
        break missingId;
      }

      id = R.id.waitDetailsLayout;
      LinearLayout waitDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitDetailsLayout == null) {
        break missingId;
      }

      return new BottomSheetDriverWaitsBinding((LinearLayout) rootView, cancelButton, discountText, dropText, guideSubText, guideText, paymentComposeView, pickupText, statusText, viewProgressBar, waitDetailsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
