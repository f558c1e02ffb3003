/*
 * Binds a layout whose root is itself the frame container, so it makes no child lookups and checks
 * only for null and for the root type.
 */
package checkout.dialog.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import me.com.bravono.R;

public final class FrameBinding implements ViewBinding {

  @NonNull private final FrameLayout rootView;

  @NonNull public final FrameLayout container;

  private FrameBinding(
      @NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameBinding bind(@NonNull View rootView) {
    // Throws with the message "rootView" when given null; the non-null annotation alone does not
    // stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and the root field end up as the same object, and a root that is not a FrameLayout
    // fails here with ClassCastException.
    FrameLayout container = (FrameLayout) rootView;

    return new FrameBinding((FrameLayout) rootView, container);
  }

  @NonNull
  public static FrameBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
