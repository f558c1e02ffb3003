/*
 * Collects the fourteen child views of a chat composer layout rooted in a LinearLayoutCompat into
 * one holder. The children include a RecyclerView, an EditText, a send MaterialButton, two
 * ComposeView hosts and several nested LinearLayoutCompat containers. inflate builds the root from
 * a layout resource and passes it to bind. bind resolves every child by ID in a fixed order and
 * throws NullPointerException naming the first one it cannot find. The fields never change after
 * construction, so binding a different view tree needs a new inflate or bind call.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ChatComposerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayoutCompat actionLayout;

  /**
   * A ComposeView hosts Compose content inside this view tree; nothing here sets that content, so
   * the caller has to supply it.
   */
  @NonNull
  public final ComposeView composeHeader;

  @NonNull
  public final MaterialButton sendBtn;

  @NonNull
  public final LinearLayoutCompat layoutReply;

  @NonNull
  public final EditText messageText;

  @NonNull
  public final LinearLayoutCompat messageLayout;

  @NonNull
  public final RecyclerView conversionView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ComposeView composeFooter;

  @NonNull
  public final LinearLayoutCompat layoutToolbar;

  @NonNull
  public final LinearLayoutCompat lyHeader;

  @NonNull
  public final AppCompatImageView ivEmoji;

  /**
   * Typed as a plain View, so a view of any class found under this ID is accepted without a cast
   * failure.
   */
  @NonNull
  public final View separator;

  private ChatComposerBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView tvTitle,
      @NonNull LinearLayoutCompat actionLayout, @NonNull ComposeView composeHeader,
      @NonNull MaterialButton sendBtn, @NonNull LinearLayoutCompat layoutReply,
      @NonNull EditText messageText, @NonNull LinearLayoutCompat messageLayout,
      @NonNull RecyclerView conversionView, @NonNull AppCompatImageView ivClose,
      @NonNull ComposeView composeFooter, @NonNull LinearLayoutCompat layoutToolbar,
      @NonNull LinearLayoutCompat lyHeader, @NonNull AppCompatImageView ivEmoji,
      @NonNull View separator) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.actionLayout = actionLayout;
    this.composeHeader = composeHeader;
    this.sendBtn = sendBtn;
    this.layoutReply = layoutReply;
    this.messageText = messageText;
    this.messageLayout = messageLayout;
    this.conversionView = conversionView;
    this.ivClose = ivClose;
    this.composeFooter = composeFooter;
    this.layoutToolbar = layoutToolbar;
    this.lyHeader = lyHeader;
    this.ivEmoji = ivEmoji;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root has no container layout params.
   */
  @NonNull
  public static ChatComposerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatComposerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done separately below, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558718, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatComposerBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // Lookups run in the order written, so if several views are missing, only the first in that
    // order is reported. For example, with ivClose and separator both absent, the error names
    // ivClose and the later checks never run.
    missingId: {
      id = 2131361878;
      // Each lookup's result is assigned to its declared type, so a view of the wrong class under
      // an ID throws ClassCastException instead of taking the missing-view path.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = 2131361879;
      LinearLayoutCompat actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = 2131361880;
      ComposeView composeHeader = ViewBindings.findChildViewById(rootView, id);
      if (composeHeader == null) {
        break missingId;
      }

      id = 2131361982;
      MaterialButton sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = 2131362070;
      LinearLayoutCompat layoutReply = ViewBindings.findChildViewById(rootView, id);
      if (layoutReply == null) {
        break missingId;
      }

      id = 2131362111;
      EditText messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131362112;
      LinearLayoutCompat messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = 2131362878;
      RecyclerView conversionView = ViewBindings.findChildViewById(rootView, id);
      if (conversionView == null) {
        break missingId;
      }

      id = 2131362883;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = 2131362892;
      ComposeView composeFooter = ViewBindings.findChildViewById(rootView, id);
      if (composeFooter == null) {
        break missingId;
      }

      id = 2131362905;
      LinearLayoutCompat layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = 2131362908;
      LinearLayoutCompat lyHeader = ViewBindings.findChildViewById(rootView, id);
      if (lyHeader == null) {
        break missingId;
      }

      id = 2131362909;
      AppCompatImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = 2131362944;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only after every child is found; a root of another
      // type fails at this point.
      return new ChatComposerBinding((LinearLayoutCompat) rootView, tvTitle, actionLayout,
          composeHeader, sendBtn, layoutReply, messageText, messageLayout, conversionView, ivClose,
          composeFooter, layoutToolbar, lyHeader, ivEmoji, separator);
    }
    // id still holds the value assigned just before the failed lookup, so the resource name in the
    // message matches the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
