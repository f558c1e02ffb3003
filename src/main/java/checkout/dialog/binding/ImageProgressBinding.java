/*
 * Binds a frame layout that holds a relative content layout, two images and a progress bar, and
 * requires all four. Lookups run in a fixed order, and the first absent view is reported by its
 * resource name.
 */
package checkout.dialog.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

public final class ImageProgressBinding implements ViewBinding {

  @NonNull private final FrameLayout rootView;

  @NonNull public final RelativeLayout contentLayout;

  /**
   * Filled from the view with id front.
   */
  @NonNull public final ProgressBar progressBar;

  @NonNull public final ImageView topImage;

  @NonNull public final ImageView bottomImage;

  private ImageProgressBinding(
      @NonNull FrameLayout rootView,
      @NonNull RelativeLayout contentLayout,
      @NonNull ProgressBar progressBar,
      @NonNull ImageView topImage,
      @NonNull ImageView bottomImage) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.topImage = topImage;
    this.bottomImage = bottomImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageProgressBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The lookup order (content, top image, bottom image, progress bar) differs from the
      // constructor order, and only the lookup order decides which id the error names; for
      // example, with both images absent it names topImage.
      id = R.id.content;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImage = ViewBindings.findChildViewById(view, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.bottomImage;
      ImageView bottomImage = ViewBindings.findChildViewById(view, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.front;
      ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups, so a missing child is reported
      // before a wrong root type.
      return new ImageProgressBinding((FrameLayout) view, contentLayout, progressBar, topImage, bottomImage);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
