/*
 * Wraps an inflated compose_item layout, a ConstraintLayout holding one ComposeView, and exposes
 * that view as a typed field. inflate and inflateAndAttach inflate the layout and pass its root to
 * bind. bind throws a NullPointerException if the compose_host child is absent and otherwise
 * builds the binding.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

public final class ComposeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Bound from the compose_host id, which differs from the field's name.
   */
  @NonNull
  public final ComposeView composeView;

  private ComposeItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ComposeView composeView) {
    this.rootLayout = rootLayout;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ComposeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ComposeItemBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup parentRoot, boolean attachToParentRoot) {
    // attachToRoot is false, so this returns the inflated root; attaching, if requested, is done
    // by addView below.
    View root = inflater.inflate(me.com.bravono.R.layout.compose_item, parentRoot, false);
    if (attachToParentRoot) {
      parentRoot.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.compose_host;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a non-ConstraintLayout root fails with
      // ClassCastException instead.
      return new ComposeItemBinding((ConstraintLayout) rootView, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
