/*
 * Declares the abstract binding for a drawer screen. It holds final references to every view and
 * to two included bindings, plus protected observable variables that concrete subclasses store and
 * watch. The static inflate and bind methods all go through ViewDataBinding with one layout
 * constant and cast the result to this type, so the runtime picks the concrete subclass. Getters
 * read the protected fields directly, while the setters are abstract, so storing and observing
 * each value happens in the subclass.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.navigation.NavigationView;

import me.com.bravono.v2.ui.ride.utils.RideRequestState;

/**
 * Every view field is final and assigned once in the constructor, so an instance refers to one
 * inflated view tree for its whole life.
 */
public abstract class MainDrawerBinding extends ViewDataBinding {
   @NonNull
   public final ComposeView composeRoot;
   @NonNull
   public final LinearLayout panelLayout;
   /**
    * Typed as RideRequestBinding rather than a View, so the included layout's views are reached
    * through that object's own fields.
    */
   @NonNull
   public final RideRequestBinding toolbarInclude;
   @NonNull
   public final ImageButton menuButton;
   @NonNull
   public final ShapeableImageView avatarImage;
   @NonNull
   public final ConstraintLayout rootConstraint;
   @NonNull
   public final MaterialCardView cardView;
   /**
    * Likewise an included layout, held as ImageTextBinding.
    */
   @NonNull
   public final ImageTextBinding headerInclude;
   @NonNull
   public final DrawerLayout drawerLayout;
   @NonNull
   public final Guideline guideline;
   @NonNull
   public final TextView titleLabel;
   @NonNull
   public final ConstraintLayout bottomConstraint;
   @NonNull
   public final ImageView iconLeft;
   @NonNull
   public final ImageView iconRight;
   @NonNull
   public final ShapeableImageView photoTop;
   @NonNull
   public final ShapeableImageView photoBottom;
   @NonNull
   public final ImageView iconTop;
   @NonNull
   public final ImageView iconBottom;
   @NonNull
   public final ShapeableImageView badgeImage;
   @NonNull
   public final AppCompatImageView backImage;
   @NonNull
   public final ComposeView overlayCompose;
   @NonNull
   public final FrameLayout contentFrame;
   @NonNull
   public final ComposeView sideCompose;
   @NonNull
   public final ConstraintLayout footerConstraint;
   @NonNull
   public final FrameLayout bottomFrame;
   @NonNull
   public final ComposeView footerCompose;
   @NonNull
   public final NavigationView startNav;
   @NonNull
   public final LinearLayout bottomPanel;
   @NonNull
   public final NavigationView endNav;
   @NonNull
   public final NavigationView bottomNav;
   @NonNull
   public final ComposeView topCompose;
   @NonNull
   public final ComposeView middleCompose;
   @NonNull
   public final NestedScrollView scrollContainer;
   @NonNull
   public final View dividerTop;
   @NonNull
   public final TextView captionLabel;
   @NonNull
   public final ComposeView bottomCompose;
   @NonNull
   public final View dividerBottom;
   /**
    * No code in this class assigns these variables, so each stays null until a subclass setter
    * stores one. Each getter below returns the raw field.
    */
   protected ObservableBoolean mMapVisible;
   protected ObservableBoolean mDrawerOpen;
   protected ObservableBoolean mSheetExpanded;
   protected ObservableBoolean mRouteActive;
   protected ObservableBoolean mBannerShown;
   protected ObservableField<String> mAddressText;
   protected ObservableField<String> mTitleText;
   /**
    * A field of this class, distinct from any owner passed to ViewDataBinding.setLifecycleOwner.
    */
   protected androidx.lifecycle.LifecycleOwner mLifecycleOwner;
   protected ObservableField<RideRequestState> mRideState;

   /**
    * Only stores its arguments. localFieldCount goes to ViewDataBinding, which sizes its table of
    * observable registrations by it, so a subclass must pass at least as many slots as it
    * registers.
    */
   protected MainDrawerBinding(Object bindingComponent, View root, int localFieldCount, ComposeView composeRoot, LinearLayout panelLayout, RideRequestBinding toolbarInclude, ImageButton menuButton, ShapeableImageView avatarImage, ConstraintLayout rootConstraint, MaterialCardView cardView, ImageTextBinding headerInclude, DrawerLayout drawerLayout, Guideline guideline, TextView titleLabel, ConstraintLayout bottomConstraint, ImageView iconLeft, ImageView iconRight, ShapeableImageView photoTop, ShapeableImageView photoBottom, ImageView iconTop, ImageView iconBottom, ShapeableImageView badgeImage, AppCompatImageView backImage, ComposeView overlayCompose, FrameLayout contentFrame, ComposeView sideCompose, ConstraintLayout footerConstraint, FrameLayout bottomFrame, ComposeView footerCompose, NavigationView startNav, LinearLayout bottomPanel, NavigationView endNav, NavigationView bottomNav, ComposeView topCompose, ComposeView middleCompose, NestedScrollView scrollContainer, View dividerTop, TextView captionLabel, ComposeView bottomCompose, View dividerBottom) {
      super(bindingComponent, root, localFieldCount);
      this.composeRoot = composeRoot;
      this.panelLayout = panelLayout;
      this.toolbarInclude = toolbarInclude;
      this.menuButton = menuButton;
      this.avatarImage = avatarImage;
      this.rootConstraint = rootConstraint;
      this.cardView = cardView;
      this.headerInclude = headerInclude;
      this.drawerLayout = drawerLayout;
      this.guideline = guideline;
      this.titleLabel = titleLabel;
      this.bottomConstraint = bottomConstraint;
      this.iconLeft = iconLeft;
      this.iconRight = iconRight;
      this.photoTop = photoTop;
      this.photoBottom = photoBottom;
      this.iconTop = iconTop;
      this.iconBottom = iconBottom;
      this.badgeImage = badgeImage;
      this.backImage = backImage;
      this.overlayCompose = overlayCompose;
      this.contentFrame = contentFrame;
      this.sideCompose = sideCompose;
      this.footerConstraint = footerConstraint;
      this.bottomFrame = bottomFrame;
      this.footerCompose = footerCompose;
      this.startNav = startNav;
      this.bottomPanel = bottomPanel;
      this.endNav = endNav;
      this.bottomNav = bottomNav;
      this.topCompose = topCompose;
      this.middleCompose = middleCompose;
      this.scrollContainer = scrollContainer;
      this.dividerTop = dividerTop;
      this.captionLabel = captionLabel;
      this.bottomCompose = bottomCompose;
      this.dividerBottom = dividerBottom;
   }

   @NonNull
   public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Uses the default DataBindingComponent from DataBindingUtil, which is null when none was
      // set.
      return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   @Deprecated
   public static MainDrawerBinding inflateWithComponent(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
      // inflateInternal inflates the layout for this constant and returns the binding the runtime
      // maps to it. The cast throws ClassCastException if that binding is not a MainDrawerBinding.
      return (MainDrawerBinding)ViewDataBinding.inflateInternal(inflater, 2131558443, parent, attachToParent, component);
   }

   @NonNull
   @Deprecated
   public static MainDrawerBinding inflateWithComponent(@NonNull LayoutInflater inflater, Object component) {
      // With a null parent and no attach, the root is inflated detached, and layout params
      // declared on the root are not resolved against any parent.
      return (MainDrawerBinding)ViewDataBinding.inflateInternal(inflater, 2131558443, (ViewGroup)null, false, component);
   }

   @NonNull
   public static MainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
      // Detached variant of inflate that uses the default component.
      return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
   }

   public static MainDrawerBinding bind(@NonNull View view) {
      // For a view tree already inflated from this layout; the default component is used as in
      // inflate.
      return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static MainDrawerBinding bindWithComponent(@NonNull View view, Object component) {
      // Uses the same layout constant as both inflation paths. All three must stay equal, or the
      // casts can receive a different binding class.
      return (MainDrawerBinding)ViewDataBinding.bind(component, view, 2131558443);
   }

   /**
    * Setters are abstract, so each concrete binding decides the registration slot and dirty bit of
    * a variable. The getters below never trigger a rebind.
    */
   public abstract void setMapVisible(ObservableBoolean mapVisible);

   public abstract void setTitleText(ObservableField<String> titleText);

   public abstract void setBannerShown(ObservableBoolean bannerShown);

   public abstract void setRideState(ObservableField<RideRequestState> rideState);

   /**
    * Returns the ObservableField itself, not its current string. Callers read it with get() and
    * must expect null before a subclass stores one.
    */
   public ObservableField<String> getTitleText() {
      return this.mTitleText;
   }

   public androidx.lifecycle.LifecycleOwner getLifecycleOwnerValue() {
      return this.mLifecycleOwner;
   }

   public ObservableBoolean getDrawerOpen() {
      return this.mDrawerOpen;
   }

   public ObservableBoolean getRouteActive() {
      return this.mRouteActive;
   }

   public ObservableBoolean getSheetExpanded() {
      return this.mSheetExpanded;
   }

   public ObservableBoolean getBannerShown() {
      return this.mBannerShown;
   }

   public ObservableField<String> getAddressText() {
      return this.mAddressText;
   }

   public ObservableBoolean getMapVisible() {
      return this.mMapVisible;
   }

   public ObservableField<RideRequestState> getRideState() {
      return this.mRideState;
   }

   public abstract void setAddressText(ObservableField<String> addressText);

   /**
    * getLifecycleOwnerValue reads mLifecycleOwner, so it reflects this setter only where the
    * subclass writes that field.
    */
   public abstract void setLifecycleOwnerValue(androidx.lifecycle.LifecycleOwner lifecycleOwner);

   public abstract void setRouteActive(ObservableBoolean routeActive);

   public abstract void setSheetExpanded(ObservableBoolean sheetExpanded);

   public abstract void setDrawerOpen(ObservableBoolean drawerOpen);
}
