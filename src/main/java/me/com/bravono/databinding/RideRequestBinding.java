/*
 * Declares the data-binding contract for a ride-request layout: the public final fields reference
 * its views and two included layouts' bindings, and five protected observable variables are read
 * through getters. Subclasses implement the abstract setters that store the ride, expanded flag,
 * selected flag, request state and text. Every inflate and bind overload ends up in
 * ViewDataBinding's static helpers with the same layout resource id. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(). The view fields are fixed at construction,
 * while the observable variables change through the setters after that.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import me.com.bravono.models.Ride;
import me.com.bravono.v2.ui.ride.utils.RideRequestState;

/**
 * Abstract, so callers get a concrete instance only through the static inflate and bind methods,
 * which return whatever ViewDataBinding creates for this layout.
 */
public abstract class RideRequestBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView captionText;

    @NonNull
    public final FrameLayout captionContainer;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout detailsLayout;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final View headerDivider;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final AppCompatImageView leadingIcon;

    @NonNull
    public final FrameLayout leadingContainer;

    @NonNull
    public final FrameLayout statusContainer;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView priceLabel;

    /**
     * This field and includedPanel are bindings of included layouts, not plain views. Their own
     * fields give access to the views inside those layouts.
     */
    @NonNull
    public final RelativeListBinding bottomPanel;

    @NonNull
    public final ComposeView composeBottom;

    @NonNull
    public final AppCompatImageView trailingIcon;

    @NonNull
    public final LinearLayoutCompat actionBar;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ComposeView composeTop;

    @NonNull
    public final ConstraintLayout actionsLayout;

    @NonNull
    public final NestedScrollView scrollContainer;

    @NonNull
    public final ComposeListBinding includedPanel;

    @NonNull
    public final ConstraintLayout extraLayout;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final View extraDivider;

    /**
     * Stays null until setRide is called. Like the other four variables, it is read by getRide and
     * written only by subclasses, so the getter returns whatever the last setter stored.
     */
    protected ObservableField<Ride> ride;

    @Nullable
    public ObservableField<Ride> getRide() {
        return ride;
    }

    /**
     * Every setter accepts null and is abstract, so what happens when a value is stored, and
     * whether the views refresh, is decided by the implementing subclass.
     */
    public abstract void setRide(@Nullable ObservableField<Ride> ride);

    /**
     * Observable, so views bound to it can follow later changes to the flag without calling the
     * setter again.
     */
    protected ObservableBoolean expanded;

    @Nullable
    public ObservableBoolean getExpanded() {
        return expanded;
    }

    public abstract void setExpanded(@Nullable ObservableBoolean expanded);

    protected ObservableBoolean selected;

    @Nullable
    public ObservableBoolean getSelected() {
        return selected;
    }

    public abstract void setSelected(@Nullable ObservableBoolean selected);

    /**
     * Holds the request state as an observable field, so it can change while the binding stays the
     * same.
     */
    protected ObservableField<RideRequestState> rideRequestState;

    @Nullable
    public ObservableField<RideRequestState> getRideRequestState() {
        return rideRequestState;
    }

    public abstract void setRideRequestState(
            @Nullable ObservableField<RideRequestState> rideRequestState);

    protected ObservableField<String> text;

    @Nullable
    public ObservableField<String> getText() {
        return text;
    }

    public abstract void setText(@Nullable ObservableField<String> text);

    /**
     * _localFieldCount is handed to ViewDataBinding, which uses it to size its tracking of
     * observable variables. The long view list arrives in constructor order and is then assigned
     * to fields.
     */
    protected RideRequestBinding(
            @Nullable Object _bindingComponent,
            @NonNull View _root,
            int _localFieldCount,
            @NonNull ConstraintLayout contentLayout,
            @NonNull AppCompatImageView leadingIcon,
            @NonNull FrameLayout captionContainer,
            @NonNull ConstraintLayout detailsLayout,
            @NonNull View footerDivider,
            @NonNull LinearLayoutCompat actionBar,
            @NonNull TextView headerTitle,
            @NonNull ShapeableImageView avatarImage,
            @NonNull AppCompatImageView trailingIcon,
            @NonNull RelativeListBinding bottomPanel,
            @NonNull ComposeView composeBottom,
            @NonNull View headerDivider,
            @NonNull ImageView statusIcon,
            @NonNull TextView statusText,
            @NonNull FrameLayout leadingContainer,
            @NonNull TextView priceLabel,
            @NonNull ConstraintLayout headerLayout,
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout actionsLayout,
            @NonNull NestedScrollView scrollContainer,
            @NonNull ComposeListBinding includedPanel,
            @NonNull ConstraintLayout extraLayout,
            @NonNull TextView extraText,
            @NonNull View extraDivider,
            @NonNull ComposeView composeTop,
            @NonNull AppCompatTextView captionText,
            @NonNull FrameLayout statusContainer,
            @NonNull AppCompatTextView footerText
    ) {
        // The superclass constructor must run first, because Java requires it before any field
        // assignment.
        super(_bindingComponent, _root, _localFieldCount);
        this.captionText = captionText;
        this.captionContainer = captionContainer;
        this.contentLayout = contentLayout;
        this.detailsLayout = detailsLayout;
        this.statusIcon = statusIcon;
        this.footerText = footerText;
        this.footerDivider = footerDivider;
        this.headerTitle = headerTitle;
        this.headerDivider = headerDivider;
        this.avatarImage = avatarImage;
        this.headerLayout = headerLayout;
        this.leadingIcon = leadingIcon;
        this.leadingContainer = leadingContainer;
        this.statusContainer = statusContainer;
        this.statusText = statusText;
        this.priceLabel = priceLabel;
        this.bottomPanel = bottomPanel;
        this.composeBottom = composeBottom;
        this.trailingIcon = trailingIcon;
        this.actionBar = actionBar;
        this.rootLayout = rootLayout;
        this.composeTop = composeTop;
        this.actionsLayout = actionsLayout;
        this.scrollContainer = scrollContainer;
        this.includedPanel = includedPanel;
        this.extraLayout = extraLayout;
        this.extraText = extraText;
        this.extraDivider = extraDivider;
    }

    @NonNull
    public static RideRequestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload forwards the app's default component, so the deprecated overload below does
        // the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout under root, and attaches it when attachToRoot is true. The given
     * component, which may be null, is supplied to the binding for its binding adapters.
     */
    @Deprecated
    @NonNull
    public static RideRequestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // ViewDataBinding.inflateInternal is generic, so its result is returned as
        // RideRequestBinding without an explicit cast.
        return ViewDataBinding.inflateInternal(inflater, 2131558746, root, attachToRoot, component);
    }

    @NonNull
    public static RideRequestBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards the app's default component and a null parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RideRequestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null parent and attachToRoot false, so the root is not attached and gets no container
        // layout params.
        return ViewDataBinding.inflateInternal(inflater, 2131558746, null, false, component);
    }

    public static RideRequestBinding bind(@NonNull View view) {
        // Forwards the app's default component to the deprecated overload.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RideRequestBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind returns the general binding type, which is cast to this class. The
        // layout id tells the library which binding to build for view.
        return (RideRequestBinding) ViewDataBinding.bind(component, view, 2131558746);
    }
}
