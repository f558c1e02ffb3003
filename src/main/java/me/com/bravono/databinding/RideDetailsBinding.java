/*
 * Declares the typed view references for a ride details screen and the static entry points that
 * create or attach a data binding for it. The constructor fills every field once, with views a
 * subclass has already looked up, so the fields are fixed handles into one inflated tree. All
 * inflate overloads end in ViewDataBinding.inflateInternal, and both bind overloads end in
 * ViewDataBinding.bind, each with the same numeric layout resource. The overloads without a
 * component supply DataBindingUtil's default, and the object returned is whatever binding the
 * library creates for that layout, cast to this type.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import me.com.bravono.v2.common.utils.MaxHeightScrollView;

/**
 * Abstract because variable handling and executeBindings are supplied by RideDetailsBindingImpl;
 * this type only holds the views.
 */
public abstract class RideDetailsBinding extends ViewDataBinding {

  /**
   * The five barriers and two guidelines are ConstraintLayout helpers with no content of their
   * own, but they are exposed like any other view.
   */
  @NonNull
  public final Barrier firstBarrier;

  @NonNull
  public final Barrier secondBarrier;

  @NonNull
  public final Barrier thirdBarrier;

  @NonNull
  public final Barrier fourthBarrier;

  @NonNull
  public final Barrier fifthBarrier;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ShapeableImageView avatarImage;

  /**
   * RideDetailsBindingImpl fills this field from bindings[0], the root slot.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ContentLoadingProgressBar loadingProgress;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaxHeightScrollView maxHeightScroll;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView priceText;

  @NonNull
  public final MaterialTextView distanceText;

  @NonNull
  public final MaterialTextView etaText;

  @NonNull
  public final MaterialTextView statusText;

  /**
   * _localFieldCount is the number of observable slots the subclass registers. The constructor
   * does no lookups or checks of its own; the views arrive already resolved.
   */
  protected RideDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier firstBarrier, Barrier secondBarrier, Barrier thirdBarrier, Barrier fourthBarrier,
      Barrier fifthBarrier, MaterialButton actionButton, ChipGroup chipGroup,
      ConstraintLayout contentLayout, MaterialDivider divider, TextInputEditText inputField,
      Guideline startGuideline, Guideline endGuideline, ShapeableImageView avatarImage,
      NestedScrollView scrollView, ContentLoadingProgressBar loadingProgress,
      AppCompatRatingBar ratingBar, RecyclerView recyclerView, MaxHeightScrollView maxHeightScroll,
      MaterialTextView titleText, MaterialTextView subtitleText, MaterialTextView priceText,
      MaterialTextView distanceText, MaterialTextView etaText, MaterialTextView statusText) {
    // The base constructor must run first; ViewDataBinding uses the component, root and slot count
    // to track observables.
    super(_bindingComponent, _root, _localFieldCount);
    this.firstBarrier = firstBarrier;
    this.secondBarrier = secondBarrier;
    this.thirdBarrier = thirdBarrier;
    this.fourthBarrier = fourthBarrier;
    this.fifthBarrier = fifthBarrier;
    this.actionButton = actionButton;
    this.chipGroup = chipGroup;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.inputField = inputField;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.avatarImage = avatarImage;
    this.scrollView = scrollView;
    this.loadingProgress = loadingProgress;
    this.ratingBar = ratingBar;
    this.recyclerView = recyclerView;
    this.maxHeightScroll = maxHeightScroll;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.distanceText = distanceText;
    this.etaText = etaText;
    this.statusText = statusText;
  }

  @NonNull
  public static RideDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is passed to the Object-component overload, so the view is inflated
    // with no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes through to the deprecated overload with the default component. root is used by the
   * inflater, and attachToRoot decides whether the result is added to it.
   */
  @NonNull
  public static RideDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RideDetailsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout resource given by the number and returns its binding,
    // which is cast here; every inflate and bind overload in this type uses that same number.
    return ((RideDetailsBinding)ViewDataBinding.inflateInternal(inflater, 2131558520, root, attachToRoot, component));
  }

  @Deprecated
  @NonNull
  public static RideDetailsBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    // Same as the overload above, but with no parent and no attaching.
    return ((RideDetailsBinding)ViewDataBinding.inflateInternal(inflater, 2131558520, null, false, component));
  }

  public static RideDetailsBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RideDetailsBinding bind(@NonNull View view, Object component) {
    // ViewDataBinding.bind resolves a binding for the view under the given layout resource; the
    // result is cast to this type.
    return (RideDetailsBinding)ViewDataBinding.bind(component, view, 2131558520);
  }
}
