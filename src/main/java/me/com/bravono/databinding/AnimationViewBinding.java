/*
 * Wraps a layout whose root is itself a LottieAnimationView and has no children to look up.
 * inflate creates the root from a layout resource, and bind casts it, so one object serves as both
 * the root and animationView.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimationViewBinding implements ViewBinding {
  @NonNull
  private final LottieAnimationView rootView;

  @NonNull
  public final LottieAnimationView animationView;

  private AnimationViewBinding(@NonNull LottieAnimationView rootView,
      @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return this.rootView;
  }

  @NonNull
  public static AnimationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558700, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimationViewBinding bind(@NonNull View rootView) {
    // The explicit check is the only thing that rejects a null view, because no child lookup runs
    // here before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    LottieAnimationView animationView = (LottieAnimationView) rootView;
    // The same instance is passed twice, so getRoot() and animationView always return the same
    // object.
    return new AnimationViewBinding(animationView, animationView);
  }
}
