/*
 * Wraps an inflated card_item layout whose root is a CardView, exposing its buttons, containers,
 * dividers and five text views as typed fields. inflate and inflateAndAttach inflate the layout
 * and pass the root to bind. bind checks the required children in a fixed order and throws for the
 * first one that is absent. composeView is the one child that may be missing: its lookup has no
 * null check, so that field can hold null. cardContainer is not looked up at all but is the root
 * view itself.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout leftContainer;

  /**
   * Bound as plain View, so any view type with the divider_1 id satisfies the lookup.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LinearLayout layoutMiddle;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * Same object as getRoot(), taken by casting the root view rather than by an id lookup.
   */
  @NonNull
  public final CardView cardContainer;

  /**
   * Nullable because bind stores whatever the lookup returns without checking it, so callers must
   * test for null before use.
   */
  @Nullable
  public final ComposeView composeView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textStatus;

  private CardItemBinding(@NonNull CardView rootView, @NonNull ImageButton closeButton,
      @NonNull ImageButton backButton, @NonNull LinearLayout leftContainer, @NonNull View divider1,
      @NonNull View divider2, @NonNull LinearLayout layoutTop,
      @NonNull LinearLayout layoutMiddle, @NonNull LinearLayout layoutBottom,
      @NonNull CardView cardContainer, ComposeView composeView, @NonNull TextView textTitle,
      @NonNull TextView textSubtitle, @NonNull TextView textPrice, @NonNull TextView textDate,
      @NonNull TextView textStatus) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.backButton = backButton;
    this.leftContainer = leftContainer;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.layoutTop = layoutTop;
    this.layoutMiddle = layoutMiddle;
    this.layoutBottom = layoutBottom;
    this.cardContainer = cardContainer;
    this.composeView = composeView;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.textPrice = textPrice;
    this.textDate = textDate;
    this.textStatus = textStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached; the caller adds it
    // where needed.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup parentRoot, boolean attachToParentRoot) {
    // attachToRoot is false, so the call returns the inflated CardView itself. The parent, if any,
    // only shapes its layout params.
    View root = inflater.inflate(me.com.bravono.R.layout.card_item, parentRoot, false);
    if (attachToParentRoot) {
      // Attaching after inflation keeps the view passed to bind as the CardView root, not the
      // parent.
      parentRoot.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close_button;
      // First in the check order, so a layout missing both close_button and text_status reports
      // close_button.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.left_container;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.divider_1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layout_middle;
      LinearLayout layoutMiddle = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiddle == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      // Reached only after the eight lookups above pass. A root that is not a CardView then fails
      // with ClassCastException rather than the missing-view message.
      CardView cardContainer = (CardView) rootView;

      id = R.id.compose_view;
      // No break on null here, unlike every other lookup, so a missing compose_view still yields a
      // binding with composeView null. id is overwritten on the next line, so this id never
      // appears in the error message.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_status;
      TextView textStatus = ViewBindings.findChildViewById(rootView, id);
      if (textStatus == null) {
        break missingId;
      }

      // rootView is passed twice: once as the root and once as cardContainer.
      return new CardItemBinding((CardView) rootView, closeButton, backButton, leftContainer, divider1,
          divider2, layoutTop, layoutMiddle, layoutBottom, cardContainer, composeView, textTitle,
          textSubtitle, textPrice, textDate, textStatus);
    }
    // id still holds the lookup that failed, so the message names that view, for example
    // "me.com.bravono:id/close_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
