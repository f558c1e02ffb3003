/*
 * Holds the three children of a progress card rooted in a ConstraintLayout: a LottieAnimationView,
 * a CircularProgressView from the app's widgets and a text view. inflate builds the root from a
 * layout resource, then bind looks up each child by ID. bind either returns the holder or throws
 * naming the first missing child, checking the animation, then the progress view, then the text.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import me.com.bravono.presentation.shared.widgets.core.CircularProgressView;

public final class ProgressCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  /**
   * The lookup result is assigned as CircularProgressView, so a view of another class under this
   * ID throws ClassCastException rather than reporting it as missing.
   */
  @NonNull
  public final CircularProgressView progress;

  @NonNull
  public final TextView tvText;

  private ProgressCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull CircularProgressView progress,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.animation = animation;
    this.progress = progress;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the root is added to it afterwards,
    // and only when attachToParent is true.
    View root = inflater.inflate(2131558496, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressCardBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // Each null lookup breaks out with id set to the ID that failed, so the error below can name
    // it.
    missingId: {
      id = 2131362585;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = 2131362783;
      CircularProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = 2131363162;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a wrong root type surfaces
      // only when the children are present.
      return new ProgressCardBinding((ConstraintLayout) rootView, animation, progress, tvText);
    }
    // Turns the failing ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
