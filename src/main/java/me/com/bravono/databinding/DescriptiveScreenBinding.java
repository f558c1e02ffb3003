package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.com.bravono.R;

/**
 * Binding for layout descriptive_screen.
 */
public final class DescriptiveScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialButton btnSubmitTicket;

  @NonNull
  public final MaterialButton callEmergency;

  @NonNull
  public final ComposeView composeBottomSheet;

  @NonNull
  public final LinearLayout containerContactUs;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatEditText edtMessage;

  @NonNull
  public final LinearLayout llProvideMoreInfo;

  @NonNull
  public final ComposeView rootLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvRequiredImage;

  @NonNull
  public final TextView tvRequiredMessage;

  @NonNull
  public final TextView txtImage;

  @NonNull
  public final TextView txtImageDesc;

  @NonNull
  public final TextView txtLimitImageSize;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtMessageRequired;

  @NonNull
  public final TextView txtProvideMoreInfo;

  @NonNull
  public final FrameLayout viewProgress;

  @NonNull
  public final WebView webView;

  private DescriptiveScreenBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSubmit, @NonNull MaterialButton btnSubmitTicket, @NonNull MaterialButton callEmergency, @NonNull ComposeView composeBottomSheet, @NonNull LinearLayout containerContactUs, @NonNull View divider, @NonNull AppCompatEditText edtMessage, @NonNull LinearLayout llProvideMoreInfo, @NonNull ComposeView rootLayout, @NonNull NestedScrollView scrollView, @NonNull Space space, @NonNull TextView titleText, @NonNull ToolbarLayoutBinding toolbar, @NonNull TextView tvRequiredImage, @NonNull TextView tvRequiredMessage, @NonNull TextView txtImage, @NonNull TextView txtImageDesc, @NonNull TextView txtLimitImageSize, @NonNull TextView txtMessage, @NonNull TextView txtMessageRequired, @NonNull TextView txtProvideMoreInfo, @NonNull FrameLayout viewProgress, @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.btnSubmitTicket = btnSubmitTicket;
    this.callEmergency = callEmergency;
    this.composeBottomSheet = composeBottomSheet;
    this.containerContactUs = containerContactUs;
    this.divider = divider;
    this.edtMessage = edtMessage;
    this.llProvideMoreInfo = llProvideMoreInfo;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.space = space;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.tvRequiredImage = tvRequiredImage;
    this.tvRequiredMessage = tvRequiredMessage;
    this.txtImage = txtImage;
    this.txtImageDesc = txtImageDesc;
    this.txtLimitImageSize = txtLimitImageSize;
    this.txtMessage = txtMessage;
    this.txtMessageRequired = txtMessageRequired;
    this.txtProvideMoreInfo = txtProvideMoreInfo;
    this.viewProgress = viewProgress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptiveScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DescriptiveScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.descriptive_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DescriptiveScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btnSubmitTicket;
      MaterialButton btnSubmitTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitTicket == null) {
        break missingId;
      }

      id = R.id.callEmergency;
      MaterialButton callEmergency = ViewBindings.findChildViewById(rootView, id);
      if (callEmergency == null) {
        break missingId;
      }

      id = R.id.composeBottomSheet;
      ComposeView composeBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (composeBottomSheet == null) {
        break missingId;
      }

      id = R.id.containerContactUs;
      LinearLayout containerContactUs = ViewBindings.findChildViewById(rootView, id);
      if (containerContactUs == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edtMessage;
      AppCompatEditText edtMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtMessage == null) {
        break missingId;
      }

      id = R.id.llProvideMoreInfo;
      LinearLayout llProvideMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (llProvideMoreInfo == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ComposeView rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarLayoutBinding binding_toolbar = ToolbarLayoutBinding.bind(toolbar);

      id = R.id.tvRequiredImage;
      TextView tvRequiredImage = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredImage == null) {
        break missingId;
      }

      id = R.id.tvRequiredMessage;
      TextView tvRequiredMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredMessage == null) {
        break missingId;
      }

      id = R.id.txtImage;
      TextView txtImage = ViewBindings.findChildViewById(rootView, id);
      if (txtImage == null) {
        break missingId;
      }

      id = R.id.txtImageDesc;
      TextView txtImageDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtImageDesc == null) {
        break missingId;
      }

      id = R.id.txtLimitImageSize;
      TextView txtLimitImageSize = ViewBindings.findChildViewById(rootView, id);
      if (txtLimitImageSize == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtMessageRequired;
      TextView txtMessageRequired = ViewBindings.findChildViewById(rootView, id);
      if (txtMessageRequired == null) {
        break missingId;
      }

      id = R.id.txtProvideMoreInfo;
      TextView txtProvideMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtProvideMoreInfo == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      FrameLayout viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new DescriptiveScreenBinding((LinearLayout) rootView, btnSubmit, btnSubmitTicket, callEmergency, composeBottomSheet, containerContactUs, divider, edtMessage, llProvideMoreInfo, rootLayout, scrollView, space, titleText, binding_toolbar, tvRequiredImage, tvRequiredMessage, txtImage, txtImageDesc, txtLimitImageSize, txtMessage, txtMessageRequired, txtProvideMoreInfo, viewProgress, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
