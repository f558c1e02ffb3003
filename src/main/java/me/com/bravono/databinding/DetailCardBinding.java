/*
 * Wraps an inflated detail_card layout whose root is a ConstraintLayout, exposing a button, two
 * guidelines, images, a ComposeView, text views and an included footer section as typed fields.
 * inflate and inflateAndAttach inflate the layout and pass its root to bind. bind checks fourteen
 * child ids in a fixed order and throws a NullPointerException naming the first one that is
 * absent. The footer's view is passed to ToolbarBinding2.bind, so that nested section gets its own
 * binding. The private constructor runs only after every lookup succeeds.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import me.com.bravono.R;

public final class DetailCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton primaryButton;

  /**
   * Guidelines are bound like any other child, so a layout without start_guideline or
   * end_guideline fails in bind.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatImageView badgeImage;

  /**
   * Required here, unlike the nullable composeView in CardItemBinding; a missing composeView id
   * stops bind.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final AppCompatTextView headerText;

  /**
   * Holds the binding returned by ToolbarBinding2.bind for the included_footer view, not the view
   * itself.
   */
  @NonNull
  public final ToolbarBinding2 includedFooter;

  @NonNull
  public final AppCompatTextView detailText1;

  @NonNull
  public final AppCompatTextView detailText2;

  @NonNull
  public final AppCompatTextView detailText3;

  @NonNull
  public final AppCompatTextView detailText4;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView dateText;

  private DetailCardBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialButton primaryButton, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull ImageView imageView,
      @NonNull AppCompatImageView badgeImage, @NonNull ComposeView composeView,
      @NonNull AppCompatTextView headerText, @NonNull ToolbarBinding2 includedFooter,
      @NonNull AppCompatTextView detailText1, @NonNull AppCompatTextView detailText2,
      @NonNull AppCompatTextView detailText3, @NonNull AppCompatTextView detailText4,
      @NonNull TextView priceText, @NonNull TextView dateText) {
    this.rootLayout = rootLayout;
    this.primaryButton = primaryButton;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.imageView = imageView;
    this.badgeImage = badgeImage;
    this.composeView = composeView;
    this.headerText = headerText;
    this.includedFooter = includedFooter;
    this.detailText1 = detailText1;
    this.detailText2 = detailText2;
    this.detailText3 = detailText3;
    this.detailText4 = detailText4;
    this.priceText = priceText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent layout params and stays detached.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static DetailCardBinding inflateAndAttach(@NonNull LayoutInflater inflater,
      @Nullable android.view.ViewGroup parentRoot, boolean attachToParentRoot) {
    // attachToRoot is false, so the inflated ConstraintLayout itself is returned and later passed
    // to bind; the parent only supplies layout params.
    View root = inflater.inflate(me.com.bravono.R.layout.detail_card, parentRoot, false);
    if (attachToParentRoot) {
      // Added only on request, after inflation.
      parentRoot.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailCardBinding bind(@NonNull View rootView) {
    // Holds the untyped view found for included_footer until it is passed to ToolbarBinding2.bind.
    // It is declared outside the block but used only inside it.
    View view;
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.primary_button;
      // First in the check order, so if primary_button and date_text are both missing, only
      // primary_button is reported.
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.badge_image;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.header_text;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.included_footer;
      // Looked up as a plain View because its children are bound separately by
      // ToolbarBinding2.bind, not by this method.
      view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }
      // If ToolbarBinding2.bind throws, that happens before the four detail text lookups, so a
      // footer problem surfaces ahead of a missing detail_text_1.
      ToolbarBinding2 includedFooter = ToolbarBinding2.bind(view);

      id = R.id.detail_text_1;
      AppCompatTextView detailText1 = ViewBindings.findChildViewById(rootView, id);
      if (detailText1 == null) {
        break missingId;
      }

      id = R.id.detail_text_2;
      AppCompatTextView detailText2 = ViewBindings.findChildViewById(rootView, id);
      if (detailText2 == null) {
        break missingId;
      }

      id = R.id.detail_text_3;
      AppCompatTextView detailText3 = ViewBindings.findChildViewById(rootView, id);
      if (detailText3 == null) {
        break missingId;
      }

      id = R.id.detail_text_4;
      AppCompatTextView detailText4 = ViewBindings.findChildViewById(rootView, id);
      if (detailText4 == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The root view is cast here, only after all fourteen lookups pass. A root that is not a
      // ConstraintLayout then fails with ClassCastException rather than the missing-view message.
      return new DetailCardBinding((ConstraintLayout) rootView, primaryButton, startGuideline,
          endGuideline, imageView, badgeImage, composeView, headerText, includedFooter, detailText1,
          detailText2, detailText3, detailText4, priceText, dateText);
    }
    // id holds the failed lookup, for example "me.com.bravono:id/start_guideline" when that
    // guideline is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
