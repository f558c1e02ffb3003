/*
 * Binds an inflated form view to typed references for two parallel entry rows, a "from" side and a
 * "to" side. Each row has a label, a clear icon, a delayed autocomplete field, a container and a
 * hint text. Callers either inflate the layout through an inflate overload, which ends in bind, or
 * pass an existing view straight to bind. bind looks up every child by id under the given root and
 * builds the object only when all ten are present; otherwise it throws. After construction the
 * references are final, and getRoot returns the root the lookups ran against.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;
import me.com.bravono.presentation.shared.widgets.AutocompleteTextViewDelayed;

/**
 * Only bind calls the private constructor, and only after every lookup has returned a view, so
 * every public field is non-null once an object exists.
 */
public final class AutocompleteFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView fromLabel;

  @NonNull
  public final TextView toLabel;

  @NonNull
  public final AppCompatImageView fromClearIcon;

  @NonNull
  public final AutocompleteTextViewDelayed fromAutocomplete;

  @NonNull
  public final LinearLayout fromContainer;

  @NonNull
  public final AppCompatImageView toClearIcon;

  @NonNull
  public final AutocompleteTextViewDelayed toAutocomplete;

  @NonNull
  public final LinearLayout toContainer;

  @NonNull
  public final TextView fromHintText;

  @NonNull
  public final TextView toHintText;

  /**
   * Stores the views exactly as given and does no lookups or checks of its own, which is why only
   * bind calls it.
   */
  private AutocompleteFormBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView fromLabel, @NonNull TextView toLabel,
      @NonNull AppCompatImageView fromClearIcon,
      @NonNull AutocompleteTextViewDelayed fromAutocomplete,
      @NonNull LinearLayout fromContainer, @NonNull AppCompatImageView toClearIcon,
      @NonNull AutocompleteTextViewDelayed toAutocomplete,
      @NonNull LinearLayout toContainer, @NonNull TextView fromHintText,
      @NonNull TextView toHintText) {
    this.rootView = rootView;
    this.fromLabel = fromLabel;
    this.toLabel = toLabel;
    this.fromClearIcon = fromClearIcon;
    this.fromAutocomplete = fromAutocomplete;
    this.fromContainer = fromContainer;
    this.toClearIcon = toClearIcon;
    this.toAutocomplete = toAutocomplete;
    this.toContainer = toContainer;
    this.fromHintText = fromHintText;
    this.toHintText = toHintText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AutocompleteFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutocompleteFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so it only supplies layout params;
    // attaching happens in the next step through addView. The numeric value is the layout resource
    // to inflate.
    View root = inflater.inflate(2131558732, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so when a child is missing the exception comes after the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static AutocompleteFormBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // id is set before each lookup so that on a break it still holds the id that failed. For
      // example, if toAutocomplete is missing, the code after the block reports
      // R.id.toAutocomplete and none of the later ids are looked up.
      id = R.id.fromLabel;
      TextView fromLabel = ViewBindings.findChildViewById(rootView, id);
      if (fromLabel == null) {
        break missingId;
      }

      id = R.id.toLabel;
      TextView toLabel = ViewBindings.findChildViewById(rootView, id);
      if (toLabel == null) {
        break missingId;
      }

      id = R.id.fromClearIcon;
      AppCompatImageView fromClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (fromClearIcon == null) {
        break missingId;
      }

      id = R.id.fromAutocomplete;
      AutocompleteTextViewDelayed fromAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (fromAutocomplete == null) {
        break missingId;
      }

      id = R.id.fromContainer;
      LinearLayout fromContainer = ViewBindings.findChildViewById(rootView, id);
      if (fromContainer == null) {
        break missingId;
      }

      id = R.id.toClearIcon;
      AppCompatImageView toClearIcon = ViewBindings.findChildViewById(rootView, id);
      if (toClearIcon == null) {
        break missingId;
      }

      id = R.id.toAutocomplete;
      AutocompleteTextViewDelayed toAutocomplete = ViewBindings.findChildViewById(rootView, id);
      if (toAutocomplete == null) {
        break missingId;
      }

      id = R.id.toContainer;
      LinearLayout toContainer = ViewBindings.findChildViewById(rootView, id);
      if (toContainer == null) {
        break missingId;
      }

      id = R.id.fromHintText;
      TextView fromHintText = ViewBindings.findChildViewById(rootView, id);
      if (fromHintText == null) {
        break missingId;
      }

      id = R.id.toHintText;
      TextView toHintText = ViewBindings.findChildViewById(rootView, id);
      if (toHintText == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayoutCompat; any other root type throws
      // ClassCastException here even when all children were found.
      return new AutocompleteFormBinding((LinearLayoutCompat) rootView, fromLabel, toLabel,
          fromClearIcon, fromAutocomplete, fromContainer, toClearIcon, toAutocomplete, toContainer,
          fromHintText, toHintText);
    }
    // Reached only through a break. The saved id is turned into its full resource name for the
    // message, and a NullPointerException signals the missing view rather than a null result.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
