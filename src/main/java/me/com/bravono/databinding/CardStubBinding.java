/*
 * Binds a CardView-rooted layout that contains an ImageButton, a LinearLayout, a ConstraintLayout,
 * an ImageView, a ViewStub and two TextViews. Both inflate overloads end in bind, which resolves
 * the children by id in declaration order and stops at the first one missing. The cardView field
 * is not looked up; it is the root itself, so it and getRoot return the same object.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

/**
 * A view binding for a card that holds a view stub.
 */
public final class CardStubBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView image;

  /**
   * Same object as rootView; bind assigns both from the cast of the view it receives.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ViewStub stub;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  private CardStubBinding(@NonNull CardView rootView, @NonNull ImageButton button,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView image, @NonNull CardView cardView, @NonNull ViewStub stub,
      @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.button = button;
    this.linearLayout = linearLayout;
    this.constraintLayout = constraintLayout;
    this.image = image;
    this.cardView = cardView;
    this.stub = stub;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardStubBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates against the parent only for layout params; the root is added to the parent
    // afterwards, and only when attachToParent is true.
    View root = inflater.inflate(2131558514, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardStubBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so a break leaves id set to the view that could
    // not be found. When several are absent, only the earliest in this order is reported. For
    // example, a missing card_footer is reported even if card_icon is also missing.
    missingId: {
      id = 2131362021;
      ImageButton button = ViewBindings.findChildViewById(rootView, 2131362021);
      if (button == null) {
        break missingId;
      }

      id = R.id.card_content;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.card_content);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.card_footer;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, R.id.card_footer);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.card_icon;
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.card_icon);
      if (image == null) {
        break missingId;
      }

      // Taken from the cast rather than looked up, because ViewBindings.findChildViewById searches
      // only below rootView and never returns the root itself. A root that is not a CardView
      // throws ClassCastException here, before the remaining lookups run.
      CardView cardView = (CardView) rootView;

      id = R.id.card_stub;
      // The ViewStub must still be in the hierarchy under this id when bind runs; otherwise bind
      // throws.
      ViewStub stub = ViewBindings.findChildViewById(rootView, R.id.card_stub);
      if (stub == null) {
        break missingId;
      }

      id = 2131362046;
      TextView textView = ViewBindings.findChildViewById(rootView, 2131362046);
      if (textView == null) {
        break missingId;
      }

      id = 2131362047;
      TextView textView2 = ViewBindings.findChildViewById(rootView, 2131362047);
      if (textView2 == null) {
        break missingId;
      }

      return new CardStubBinding((CardView) rootView, button, linearLayout, constraintLayout,
          image, cardView, stub, textView, textView2);
    }
    // Converts the recorded id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
