/*
 * Binds a screen that combines a header view, an included header layout, a Compose host, a
 * progress bar and a WebView, so callers can reach each one through a typed field. bind finds each
 * child by id in a set order and wraps the included header with ToolbarBinding2.bind instead of
 * storing the raw view. The binding exists only if all five children are found; otherwise a
 * NullPointerException names the missing id.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

/**
 * The public fields are filled only by bind, once all lookups succeed.
 */
public final class WebViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View headerView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds ToolbarBinding2's binding of the included view, so the header's children are reached
   * through this object.
   */
  @NonNull
  public final ToolbarBinding2 includedHeader;

  @NonNull
  public final WebView webView;

  private WebViewLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View headerView,
      @NonNull ComposeView composeView, @NonNull ProgressBar progressBar,
      @NonNull ToolbarBinding2 includedHeader, @NonNull WebView webView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.composeView = composeView;
    this.progressBar = progressBar;
    this.includedHeader = includedHeader;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. addView below attaches when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(2131558432, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // id tracks the lookup in progress. A missing composeView, for example, is reported by its
      // own name, and the later lookups are skipped.
      id = R.id.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.includedHeader;
      // The include is found as a plain view and then wrapped by ToolbarBinding2. The field holds
      // that wrapper, not the view.
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // The header is wrapped before webView is checked. If webView is missing, this wrapper is
      // dropped and the exception names webView.
      ToolbarBinding2 binding_includedHeader = ToolbarBinding2.bind(includedHeader);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new WebViewLayoutBinding((ConstraintLayout) rootView, headerView, composeView,
          progressBar, binding_includedHeader, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
