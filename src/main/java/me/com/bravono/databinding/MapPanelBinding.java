/*
 * Declares the typed view fields and one observable variable for a data-binding layout, and leaves
 * the binding logic to a concrete subclass that implements setProgressState. Every static bind and
 * inflate overload ends in ViewDataBinding's bind or inflateInternal with the same layout resource
 * and casts the result back to this type. The overloads without a component use DataBindingUtil's
 * default component. footerInclude and statusInclude hold binding objects for included layouts
 * rather than plain views.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

public abstract class MapPanelBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView imageBackground;

    @NonNull
    public final RideOverviewBinding footerInclude;

    @NonNull
    public final MainContentBinding statusInclude;

    @NonNull
    public final CoordinatorLayout coordinatorTop;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final CoordinatorLayout coordinatorBottom;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ProgressBar progressBar;

    protected MapPanelBinding(
        Object bindingComponent,
        View root,
        int localFieldCount,
        AppCompatImageView imageBackground,
        RideOverviewBinding footerInclude,
        MainContentBinding statusInclude,
        CoordinatorLayout coordinatorTop,
        ConstraintLayout contentLayout,
        FrameLayout frameContainer,
        ComposeView composeView,
        CoordinatorLayout coordinatorBottom,
        AppCompatTextView titleText,
        ProgressBar progressBar
    ) {
        // localFieldCount is forwarded to ViewDataBinding, which uses it to size its tracking of
        // observed fields.
        super(bindingComponent, root, localFieldCount);
        this.imageBackground = imageBackground;
        this.footerInclude = footerInclude;
        this.statusInclude = statusInclude;
        this.coordinatorTop = coordinatorTop;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
        this.composeView = composeView;
        this.coordinatorBottom = coordinatorBottom;
        this.titleText = titleText;
        this.progressBar = progressBar;
    }

    public static MapPanelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MapPanelBinding bind(@NonNull View view, Object bindingComponent) {
        // The same layout resource appears again in both inflateInternal calls below. All three
        // must stay equal so that binding an existing view and inflating a new one agree on the
        // layout.
        return (MapPanelBinding) bind(bindingComponent, view, 2131558431);
    }

    @NonNull
    public static MapPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapPanelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MapPanelBinding inflate(
        @NonNull LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent,
        Object bindingComponent
    ) {
        return (MapPanelBinding) inflateInternal(inflater, 2131558431, parent, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static MapPanelBinding inflate(@NonNull LayoutInflater inflater, Object bindingComponent) {
        // Behaves like the four-argument overload with a null parent and no attachment.
        return (MapPanelBinding) inflateInternal(inflater, 2131558431, null, false, bindingComponent);
    }

    /**
     * Stays null until it is assigned; getProgressState returns it as it is.
     */
    protected ObservableBoolean progressState;

    /**
     * Being abstract, each concrete binding decides how a new ObservableBoolean is stored and
     * which views it affects.
     */
    public abstract void setProgressState(ObservableBoolean progressState);

    public ObservableBoolean getProgressState() {
        return progressState;
    }
}
