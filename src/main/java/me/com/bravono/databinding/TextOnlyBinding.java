/*
 * Binds the text_only layout, a ConstraintLayout root with one required TextView, either by
 * inflating it or by wrapping an existing view tree.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import me.com.bravono.R;

public final class TextOnlyBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textView;

  private TextOnlyBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true it must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.text_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull View rootView) {
    // With one child there is nothing to track, so the id for the message is taken directly from
    // R.id.text_view.
    TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.text_view);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.text_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast after the lookup, so a root of another type throws ClassCastException here.
    return new TextOnlyBinding((ConstraintLayout) rootView, textView);
  }
}
