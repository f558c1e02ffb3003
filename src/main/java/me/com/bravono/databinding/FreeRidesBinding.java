package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import me.com.bravono.R;

/**
 * Binding for layout free_rides.
 */
public final class FreeRidesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout codeInputLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ComposeView networkStatusView;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final TextView shareInviteCodeText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ToolbarLayoutBinding toolbar;

  private FreeRidesBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout codeInputLayout, @NonNull TextView descriptionText, @NonNull ComposeView networkStatusView, @NonNull ImageView qrCodeImage, @NonNull MaterialButton shareButton, @NonNull TextView shareInviteCodeText, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull ToolbarLayoutBinding toolbar) {
    this.rootView = rootView;
    this.codeInputLayout = codeInputLayout;
    this.descriptionText = descriptionText;
    this.networkStatusView = networkStatusView;
    this.qrCodeImage = qrCodeImage;
    this.shareButton = shareButton;
    this.shareInviteCodeText = shareInviteCodeText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeRidesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeRidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.free_rides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeRidesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.codeInputLayout;
      TextInputLayout codeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeInputLayout == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.networkStatusView;
      ComposeView networkStatusView = ViewBindings.findChildViewById(rootView, id);
      if (networkStatusView == null) {
        break missingId;
      }

      id = R.id.qrCodeImage;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.shareButton;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareInviteCodeText;
      TextView shareInviteCodeText = ViewBindings.findChildViewById(rootView, id);
      if (shareInviteCodeText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      return new FreeRidesBinding((LinearLayout) rootView, codeInputLayout, descriptionText, networkStatusView, qrCodeImage, shareButton, shareInviteCodeText, subtitleText, titleText, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
