/*
 * Wraps a ConstraintLayout-rooted layout whose only required child is a TextView. The layout is
 * inflated by either inflate overload and handed to bind. bind finds the TextView by numeric id
 * and returns a binding, or throws a NullPointerException naming the id when it is absent.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintTextTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  private ConstraintTextTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTextTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintTextTwoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is a separate step below
    // that runs just when attachToParent is true.
    View root = inflater.inflate(2131558723, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintTextTwoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This view is searched for below the root, not matched against the root itself.
      id = 2131363145;
      TextView textView = ViewBindings.findChildViewById(rootView, 2131363145);
      if (textView == null) {
        break missingId;
      }

      // Succeeds only for a ConstraintLayout root; any other type fails with ClassCastException.
      return new ConstraintTextTwoBinding((ConstraintLayout) rootView, textView);
    }
    // The recorded id becomes a full resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
