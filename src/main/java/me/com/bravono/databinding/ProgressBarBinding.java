/*
 * View-binding holder whose whole layout is one ProgressBar with no looked-up children. inflate
 * inflates without attaching, adds the result to the parent when asked, and then bind wraps the
 * root.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

public final class ProgressBarBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private ProgressBarBinding(@NonNull final ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflates unattached so the ProgressBar itself comes back; attaching is done separately on
    // the next lines.
    final View root = inflater.inflate(2131558553, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarBinding bind(@NonNull final View rootView) {
    // Rejects null with the name of the argument before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a ProgressBar throws a ClassCastException here.
    return new ProgressBarBinding((ProgressBar) rootView);
  }
}
