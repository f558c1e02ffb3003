/*
 * Binds a LinearLayout-rooted layout to its single required TextView. Either inflate overload
 * inflates the layout and calls bind, which is also the entry point for an already inflated root.
 * bind returns a binding only when the TextView with id text is found below the root.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

/**
 * A view binding for a text view wrapped with a linear layout.
 */
public final class LinearTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private LinearTextBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearTextBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation. Attachment is the separate addView
    // step, taken only when attachToParent is true.
    View root = inflater.inflate(2131558720, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Recorded first so a failed lookup leaves R.id.text in id for the exception message after
      // the block.
      id = R.id.text;
      TextView textView = ViewBindings.findChildViewById(rootView, R.id.text);
      if (textView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException.
      return new LinearTextBinding((LinearLayout) rootView, textView);
    }
    // The message contains the full resource name of the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
