/*
 * Binds a RelativeLayout screen made up of four ComposeViews, a progress bar, a WebView and an
 * included layout. That layout is wrapped in its own ToolbarBinding. All construction goes through
 * bind, which resolves each child in a fixed order, binds the included layout as soon as its view
 * is found, and throws for the first view that is missing.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

public final class RelativeWebBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ComposeView actionCompose;

  @NonNull
  public final ComposeView contentCompose;

  /**
   * A nested binding rather than a view. Its views are reached through this object, and its root
   * is the view found under the included layout's id.
   */
  @NonNull
  public final ToolbarBinding includedLayout;

  @NonNull
  public final ComposeView footerCompose;

  @NonNull
  public final ComposeView headerCompose;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * Four parameters share the type ComposeView, so the argument order in bind must match this list
   * exactly; a swap compiles silently. The included binding sits third, between contentCompose and
   * footerCompose.
   */
  private RelativeWebBinding(@NonNull RelativeLayout rootView, @NonNull ComposeView actionCompose,
      @NonNull ComposeView contentCompose, @NonNull ToolbarBinding includedLayout,
      @NonNull ComposeView footerCompose, @NonNull ProgressBar progressBar,
      @NonNull ComposeView headerCompose, @NonNull WebView webView) {
    this.rootView = rootView;
    this.actionCompose = actionCompose;
    this.contentCompose = contentCompose;
    this.includedLayout = includedLayout;
    this.footerCompose = footerCompose;
    this.progressBar = progressBar;
    this.headerCompose = headerCompose;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against the parent gives proper layout params without attaching. When attachToParent
   * is true, parent must be non-null for addView.
   */
  @NonNull
  public static RelativeWebBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558447, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeWebBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      id = 2131361945;
      ComposeView actionCompose = (ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionCompose == null) {
        break missingId;
      }

      id = 2131361952;
      ComposeView contentCompose = (ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentCompose == null) {
        break missingId;
      }

      id = 2131362551;
      View includedLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Exceptions from ToolbarBinding.bind are not caught here, so they propagate with that
      // binding's own message instead of this method's.
      ToolbarBinding binding_includedLayout = ToolbarBinding.bind(includedLayout);

      id = 2131362705;
      ComposeView footerCompose = (ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerCompose == null) {
        break missingId;
      }

      id = 2131362818;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362846;
      ComposeView headerCompose = (ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerCompose == null) {
        break missingId;
      }

      id = 2131363285;
      WebView webView = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new RelativeWebBinding((RelativeLayout) rootView, actionCompose, contentCompose,
          binding_includedLayout, footerCompose, progressBar, headerCompose, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
