/*
 * Exposes the views of the view_ride_assign_driver layout as final fields that the protected
 * constructor fills once, with a concrete subclass passing the views in a fixed parameter order.
 * The static inflate and bind methods form chains. Each overload without a component adds
 * DataBindingUtil's default component and delegates to a deprecated overload. Only those
 * deprecated overloads call ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * layout id and cast the result to this type.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import me.com.bravono.R;

/**
 * Abstract data binding for view_ride_assign_driver. It holds six ObservableBoolean variables that are read
 * through getters and written only through the abstract setters, which a concrete subclass must
 * implement.
 */
public abstract class RideOverviewBinding extends ViewDataBinding {

    // variables
    protected ObservableBoolean expandedState;
    /**
     * Each getter returns its protected field as it is. Nothing in this class assigns these
     * fields, so they read null until a subclass does.
     */
    public ObservableBoolean getExpandedState() { return expandedState; }
    protected ObservableBoolean collapsedState;
    public ObservableBoolean getCollapsedState() { return collapsedState; }
    protected ObservableBoolean dashboardEnabled;
    public ObservableBoolean getDashboardEnabled() { return dashboardEnabled; }
    protected ObservableBoolean bookingEnabled;
    public ObservableBoolean getBookingEnabled() { return bookingEnabled; }
    protected ObservableBoolean loadingState;
    public ObservableBoolean getLoadingState() { return loadingState; }
    protected ObservableBoolean newDashboardEnabled;
    public ObservableBoolean getNewDashboardEnabled() { return newDashboardEnabled; }
    // widgets
    @NonNull
    public final TextView titleText;
    /**
     * All widget and view fields are final and set only in the constructor, so a binding keeps the
     * same view references for its whole life.
     */
    @NonNull
    public final RelativeLayout bottomPanel;
    @NonNull
    public final ComposeView composeHeader;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final View indicatorView;
    @NonNull
    public final View statusIndicator;
    @NonNull
    public final View shadowView;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final Guideline startGuideline;
    @NonNull
    public final Guideline endGuideline;
    // views
    @NonNull
    public final AppCompatImageView backIcon;
    @NonNull
    public final AppCompatImageView shareIcon;
    @NonNull
    public final AppCompatImageView menuIcon;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final AppCompatImageButton helpButton;
    @NonNull
    public final View badgeView;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final ComposeView dashboardSheet;
    @NonNull
    public final AppCompatImageView infoIcon;
    @NonNull
    public final NestedScrollView scrollContainer;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final TextView pickupText;
    @NonNull
    public final TextView dropoffText;
    @NonNull
    public final AppCompatTextView driverNameText;
    @NonNull
    public final TextView vehicleText;
    @NonNull
    public final TextView plateText;
    @NonNull
    public final TextView ratingText;
    @NonNull
    public final TextView etaText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final AppCompatTextView cancelText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView footerText;

    /**
     * A subclass passes the views in this parameter order, and each is stored in the field of the
     * same name. _localFieldCount tells ViewDataBinding how many observable listener slots to
     * keep.
     */
    protected RideOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , RelativeLayout bottomPanel
        , ComposeView composeHeader
        , ConstraintLayout contentLayout
        , View dividerTop
        , View dividerBottom
        , View indicatorView
        , View statusIndicator
        , View shadowView
        , ConstraintLayout headerLayout
        , Guideline startGuideline
        , Guideline endGuideline
        , AppCompatImageView backIcon
        , AppCompatImageView shareIcon
        , AppCompatImageView menuIcon
        , ConstraintLayout footerLayout
        , AppCompatImageView closeIcon
        , AppCompatImageButton helpButton
        , View badgeView
        , TextView durationText
        , ComposeView dashboardSheet
        , AppCompatImageView infoIcon
        , NestedScrollView scrollContainer
        , TextView priceText
        , TextView distanceText
        , TextView pickupText
        , TextView dropoffText
        , AppCompatTextView driverNameText
        , TextView vehicleText
        , TextView plateText
        , TextView ratingText
        , TextView etaText
        , TextView statusText
        , AppCompatTextView cancelText
        , TextView confirmText
        , TextView noteText
        , TextView timeText
        , TextView footerText
    ) {
        // Java requires the superclass constructor to run first, so the root and component are in
        // place before any view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.bottomPanel = bottomPanel;
        this.composeHeader = composeHeader;
        this.contentLayout = contentLayout;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.indicatorView = indicatorView;
        this.statusIndicator = statusIndicator;
        this.shadowView = shadowView;
        this.headerLayout = headerLayout;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.backIcon = backIcon;
        this.shareIcon = shareIcon;
        this.menuIcon = menuIcon;
        this.footerLayout = footerLayout;
        this.closeIcon = closeIcon;
        this.helpButton = helpButton;
        this.badgeView = badgeView;
        this.durationText = durationText;
        this.dashboardSheet = dashboardSheet;
        this.infoIcon = infoIcon;
        this.scrollContainer = scrollContainer;
        this.priceText = priceText;
        this.distanceText = distanceText;
        this.pickupText = pickupText;
        this.dropoffText = dropoffText;
        this.driverNameText = driverNameText;
        this.vehicleText = vehicleText;
        this.plateText = plateText;
        this.ratingText = ratingText;
        this.etaText = etaText;
        this.statusText = statusText;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.noteText = noteText;
        this.timeText = timeText;
        this.footerText = footerText;
    }

    /**
     * Reaches inflateInternal through the deprecated two-argument overload below.
     */
    @NonNull
    public static RideOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        // The two-argument overload takes a component, not a parent: the app's default component
        // goes with no parent. The view is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Reaches inflateInternal through the deprecated four-argument overload below.
     */
    @NonNull
    public static RideOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Parent and attach flag are forwarded unchanged, with the app's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    /**
     * With a null parent, the inflater drops the root's own layout params from the XML, and the
     * caller has to attach the view itself.
     */
    @Deprecated
    @NonNull
    public static RideOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ((RideOverviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_ride_assign_driver, null, false, component));
    }

    @Deprecated
    @NonNull
    public static RideOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast on the assumption that view_ride_assign_driver produces a RideOverviewBinding.
        // When attachToRoot is true, root has to be non-null for the view to be added.
        return ((RideOverviewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_ride_assign_driver, root, attachToRoot, component));
    }

    /**
     * Reaches ViewDataBinding.bind through the deprecated overload below.
     */
    public static RideOverviewBinding bind(@NonNull View view) {
        // The view is bound with the app's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RideOverviewBinding bind(@NonNull View view, @Nullable Object component) {
        // The view is expected to be the root of an inflated view_ride_assign_driver. The return is cast to
        // this type.
        return (RideOverviewBinding)ViewDataBinding.bind(component, view, R.layout.view_ride_assign_driver);
    }

    /**
     * The six abstract setters are not called anywhere in this class. Each concrete implementation
     * decides how the new observable is registered and when the views rebind. Code outside the
     * subclass has to go through these setters because the fields are protected.
     */
    public abstract void setBookingEnabled(ObservableBoolean bookingEnabled);

    public abstract void setLoadingState(ObservableBoolean loadingState);

    public abstract void setCollapsedState(ObservableBoolean collapsedState);

    public abstract void setExpandedState(ObservableBoolean expandedState);

    public abstract void setNewDashboardEnabled(ObservableBoolean newDashboardEnabled);

    public abstract void setDashboardEnabled(ObservableBoolean dashboardEnabled);

}
