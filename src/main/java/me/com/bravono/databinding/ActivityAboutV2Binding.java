package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

/**
 * Binding for layout activity_about_v2.
 */
public final class ActivityAboutV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView contentContainer;

  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvTermsAndConditions;

  @NonNull
  public final TextView tvTxtDescriptionWithLink;

  private ActivityAboutV2Binding(@NonNull LinearLayout rootView, @NonNull ComposeView contentContainer, @NonNull ToolbarLayoutBinding toolbar, @NonNull TextView tvAppVersion, @NonNull TextView tvTermsAndConditions, @NonNull TextView tvTxtDescriptionWithLink) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.toolbar = toolbar;
    this.tvAppVersion = tvAppVersion;
    this.tvTermsAndConditions = tvTermsAndConditions;
    this.tvTxtDescriptionWithLink = tvTxtDescriptionWithLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentContainer;
      ComposeView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.tvAppVersion;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvTermsAndConditions;
      TextView tvTermsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsAndConditions == null) {
        break missingId;
      }

      id = R.id.tvTxtDescriptionWithLink;
      TextView tvTxtDescriptionWithLink = ViewBindings.findChildViewById(rootView, id);
      if (tvTxtDescriptionWithLink == null) {
        break missingId;
      }

      return new ActivityAboutV2Binding((LinearLayout) rootView, contentContainer, binding_toolbar, tvAppVersion, tvTermsAndConditions, tvTxtDescriptionWithLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
