/*
 * Binds the icon_text layout to typed fields for its LinearLayoutCompat root, an image view and
 * two text views. inflate builds the view tree and passes it to bind. bind looks up each child by
 * id in a fixed order. It returns a binding only when all three are present, and otherwise throws,
 * naming the first one it could not find.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import me.com.bravono.R;

public final class IconTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  private IconTextBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false leaves attaching
    // to the step below; attachToParent true therefore needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.icon_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextBinding bind(@NonNull View rootView) {
    // id holds the view id that is looked up last, for the error message below.
    int id;
    // Each failed lookup leaves this labelled block with id already naming the absent view, so
    // only the first absent one is reported.
    missingId: {
      id = R.id.item_icon;
      // The icon field is filled from R.id.item_icon.
      AppCompatImageView icon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.item_icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title_view;
      AppCompatTextView titleView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.title_view);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      AppCompatTextView subtitleView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.subtitle_view);
      if (subtitleView == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of another type fails
      // here with ClassCastException rather than with the message below.
      return new IconTextBinding((LinearLayoutCompat) rootView, icon, titleView, subtitleView);
    }
    // For example, with title_view absent, id is R.id.title_view here and the message ends with
    // its name in package:id/title_view form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
