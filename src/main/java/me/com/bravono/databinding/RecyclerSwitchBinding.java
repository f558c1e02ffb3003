/*
 * Binds a ConstraintLayout-rooted layout containing an AppCompatImageView, a LinearLayout, a
 * RecyclerView, a SwitchCompat and three text views, the last an AppCompatTextView. Both inflate
 * overloads pass the inflated root to bind. bind checks the six children by id in declaration
 * order and builds the binding only when all are present. The constraintLayout field is the root
 * itself.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

public final class RecyclerSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Same object as rootView; it comes from the cast in bind, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  private RecyclerSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwitchCompat switchView, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull AppCompatTextView textView3) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.constraintLayout = constraintLayout;
    this.recyclerView = recyclerView;
    this.switchView = switchView;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerSwitchBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root. It is attached only by the addView call
    // below, and only when requested.
    View root = inflater.inflate(2131558497, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Before each search id takes that view's id, so a break leaves id naming the first missing
    // child. With icon and linear_background present but recycler_view absent, the message names
    // recycler_view and later views are not checked.
    missingId: {
      id = R.id.icon;
      // The result is assigned to AppCompatImageView, so the view under R.id.icon in this layout
      // must be of that type or a subclass, or a ClassCastException is thrown. ButtonPairBinding
      // reads the same id as a plain ImageView.
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linear_background;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linear_background);
      if (linearLayout == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById searches only below the root. A root
      // that is not a ConstraintLayout fails here with ClassCastException, before the remaining
      // lookups run.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.switch_compatibility;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, R.id.switch_compatibility);
      if (switchView == null) {
        break missingId;
      }

      // The two plain TextViews are found by numeric ids. A missing one is reported through
      // getResourceName the same way as the named ids.
      id = 2131363148;
      TextView textView = ViewBindings.findChildViewById(rootView, 2131363148);
      if (textView == null) {
        break missingId;
      }

      id = 2131363156;
      TextView textView2 = ViewBindings.findChildViewById(rootView, 2131363156);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.text_3;
      // Must be an AppCompatTextView, so a plain TextView under text_3 would fail at this
      // assignment with ClassCastException.
      AppCompatTextView textView3 = ViewBindings.findChildViewById(rootView, R.id.text_3);
      if (textView3 == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded.
      return new RecyclerSwitchBinding((ConstraintLayout) rootView, imageView, linearLayout,
          constraintLayout, recyclerView, switchView, textView, textView2, textView3);
    }
    // Turns the recorded id into the resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
