/*
 * Binds a progress overlay layout whose RelativeLayout root also serves as container, holding a
 * CircularProgressView and a text view. inflate builds the root from a layout resource and passes
 * it to bind. bind resolves the two children by ID and fails with NullPointerException naming the
 * first missing one.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.presentation.shared.widgets.core.CircularProgressView;

public final class ProgressOverlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CircularProgressView progress;

  @NonNull
  public final TextView tvText;

  private ProgressOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull CircularProgressView progress,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.container = container;
    this.progress = progress;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false during inflation; the explicit addView handles attaching and needs
    // a non-null parent.
    View root = inflater.inflate(2131558493, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressOverlayBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    missingId: {
      // container is the root itself, cast before any lookup, so it never triggers the
      // missing-view path. A root that is not a RelativeLayout throws ClassCastException here,
      // before either child is looked up.
      RelativeLayout container = (RelativeLayout) rootView;

      id = 2131362781;
      CircularProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131363239;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // rootView and container end up as the same object, and the repeated cast cannot fail
      // because it already passed above.
      return new ProgressOverlayBinding((RelativeLayout) rootView, container, progress, tvText);
    }
    // id holds the value set just before the failed lookup: the progress view's ID if that was
    // absent, otherwise the text view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
