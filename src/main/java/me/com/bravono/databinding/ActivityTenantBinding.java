package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import me.com.bravono.R;

public final class ActivityTenantBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ComposeView paymentMethodsView;

  @NonNull
  public final ComposeView receiptContactComposeView;

  @NonNull
  public final ComposeView bookingConfirmationView;

  @NonNull
  public final FrameLayout networkStatusView;

  @NonNull
  public final LoaderLayoutBinding loaderLayout;

  private ActivityTenantBinding(@NonNull FrameLayout rootView, @NonNull WebView webView, @NonNull ComposeView paymentMethodsView, @NonNull ComposeView receiptContactComposeView, @NonNull ComposeView bookingConfirmationView, @NonNull FrameLayout networkStatusView, @NonNull LoaderLayoutBinding loaderLayout) {
    this.rootView = rootView;
    this.webView = webView;
    this.paymentMethodsView = paymentMethodsView;
    this.receiptContactComposeView = receiptContactComposeView;
    this.bookingConfirmationView = bookingConfirmationView;
    this.networkStatusView = networkStatusView;
    this.loaderLayout = loaderLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTenantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTenantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tenant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTenantBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.paymentMethodsView;
      ComposeView paymentMethodsView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsView == null) {
        break missingId;
      }

      id = R.id.receiptContactComposeView;
      ComposeView receiptContactComposeView = ViewBindings.findChildViewById(rootView, id);
      if (receiptContactComposeView == null) {
        break missingId;
      }

      id = R.id.bookingConfirmationView;
      ComposeView bookingConfirmationView = ViewBindings.findChildViewById(rootView, id);
      if (bookingConfirmationView == null) {
        break missingId;
      }

      id = R.id.networkStatusView;
      FrameLayout networkStatusView = ViewBindings.findChildViewById(rootView, id);
      if (networkStatusView == null) {
        break missingId;
      }

      id = R.id.loaderLayout;
      View loaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderLayout == null) {
        break missingId;
      }
      LoaderLayoutBinding binding_loaderLayout = LoaderLayoutBinding.bind(loaderLayout);

      return new ActivityTenantBinding((FrameLayout) rootView, webView, paymentMethodsView, receiptContactComposeView, bookingConfirmationView, networkStatusView, binding_loaderLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
