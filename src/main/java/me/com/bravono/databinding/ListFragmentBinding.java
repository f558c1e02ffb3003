/*
 * Wraps an inflated list_fragment layout whose root is a ConstraintLayout, exposing a ComposeView,
 * progress bar, RecyclerView, two text views and an included footer section as typed fields.
 * inflate and inflateAndAttach inflate the layout and pass the root to bind. bind checks six child
 * ids in order, throws a NullPointerException naming the first missing one, and binds the footer's
 * view through ToolbarBinding2.bind.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

public final class ListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView itemList;

  /**
   * The nested binding returned by ToolbarBinding2.bind for the included_footer view, not the view
   * itself.
   */
  @NonNull
  public final ToolbarBinding2 includedFooter;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView subtitleText;

  private ListFragmentBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ComposeView composeView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView itemList, @NonNull ToolbarBinding2 includedFooter,
      @NonNull AppCompatTextView titleText, @NonNull TextView subtitleText) {
    this.rootLayout = rootLayout;
    this.composeView = composeView;
    this.progressBar = progressBar;
    this.itemList = itemList;
    this.includedFooter = includedFooter;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied and the root stays detached.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static ListFragmentBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup parentRoot, boolean attachToParentRoot) {
    // attachToRoot is false, so the inflated root comes back and is what bind receives; the parent
    // only supplies layout params.
    View root = inflater.inflate(me.com.bravono.R.layout.list_fragment, parentRoot, false);
    if (attachToParentRoot) {
      parentRoot.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFragmentBinding bind(@NonNull View rootView) {
    // Holds the untyped included_footer view until ToolbarBinding2.bind turns it into
    // includedFooter.
    View view;
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so a layout missing both composeView and item_list reports composeView.
      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.included_footer;
      // Found as plain View because ToolbarBinding2.bind, not this method, binds its children.
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      // If ToolbarBinding2.bind throws, that happens before title_text and subtitle_text are
      // checked.
      ToolbarBinding2 includedFooter = ToolbarBinding2.bind(view);

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast runs only after all six lookups pass, so a root of another type fails here with
      // ClassCastException.
      return new ListFragmentBinding((ConstraintLayout) rootView, composeView, progressBar, itemList,
          includedFooter, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
