/*
 * Wraps an inflated search_header layout whose root is a ConstraintLayout, exposing a text input,
 * buttons, icons, an avatar, a ComposeView, two containers, two RecyclerViews and an empty-state
 * text as typed fields. inflate and inflateAndAttach inflate the layout and pass the root to bind.
 * bind checks eleven child ids in a fixed order and throws a NullPointerException naming the first
 * one absent. contentLayout is taken from the root itself rather than by id, so it and getRoot()
 * are one object.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.mikhaellopez.circularimageview.CircularImageView;

import me.com.bravono.R;

public final class SearchHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores the same ConstraintLayout here and in contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final AppCompatImageButton clearButton;

  @NonNull
  public final AppCompatImageView iconLeft;

  @NonNull
  public final AppCompatImageView iconRight;

  @NonNull
  public final CircularImageView avatarImage;

  /**
   * Not found by id: bind casts the root view, so this is the same layout returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * Two RecyclerViews are bound separately by the list_primary and list_secondary ids; both must
   * exist.
   */
  @NonNull
  public final RecyclerView listPrimary;

  @NonNull
  public final RecyclerView listSecondary;

  @NonNull
  public final TextView emptyText;

  private SearchHeaderBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextInputEditText searchInput, @NonNull AppCompatImageButton clearButton,
      @NonNull AppCompatImageView iconLeft, @NonNull AppCompatImageView iconRight,
      @NonNull CircularImageView avatarImage, @NonNull ConstraintLayout contentLayout,
      @NonNull ComposeView composeView, @NonNull LinearLayout headerLayout,
      @NonNull RelativeLayout footerLayout, @NonNull RecyclerView listPrimary,
      @NonNull RecyclerView listSecondary, @NonNull TextView emptyText) {
    this.rootLayout = rootLayout;
    this.searchInput = searchInput;
    this.clearButton = clearButton;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.composeView = composeView;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.listPrimary = listPrimary;
    this.listSecondary = listSecondary;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied and the root stays detached.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static SearchHeaderBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup parentRoot, boolean attachToParentRoot) {
    // attachToRoot is false, so the inflated root itself is returned and handed to bind; the
    // parent only supplies layout params.
    View root = inflater.inflate(me.com.bravono.R.layout.search_header, parentRoot, false);
    if (attachToParentRoot) {
      // Attached here, after inflation, only when requested.
      parentRoot.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so a layout missing both search_input and empty_text reports search_input.
      id = R.id.search_input;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.clear_button;
      AppCompatImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.icon_left;
      AppCompatImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      CircularImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // This cast sits between lookups. After the five checks above pass, a root that is not a
      // ConstraintLayout fails here with ClassCastException before composeView is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.composeView;
      // Required here: a missing composeView id stops bind, unlike the unchecked lookup in
      // CardItemBinding.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.list_primary;
      RecyclerView listPrimary = ViewBindings.findChildViewById(rootView, id);
      if (listPrimary == null) {
        break missingId;
      }

      id = R.id.list_secondary;
      RecyclerView listSecondary = ViewBindings.findChildViewById(rootView, id);
      if (listSecondary == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // rootView is passed twice: once as the root and once as contentLayout.
      return new SearchHeaderBinding((ConstraintLayout) rootView, searchInput, clearButton, iconLeft,
          iconRight, avatarImage, contentLayout, composeView, headerLayout, footerLayout, listPrimary,
          listSecondary, emptyText);
    }
    // Reports only the single id that failed, as "package:id/name", for example
    // "me.com.bravono:id/search_input".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
