/*
 * Abstract data-binding holder for a toolbar layout with a back image, a Toolbar and a title text
 * view, each exposed as a final field. Every static bind and inflate overload ends in
 * ViewDataBinding.bind or ViewDataBinding.inflateInternal with the same fixed id and casts the
 * result to this type. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() and delegate to the @Deprecated overload that takes one.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding2 extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;

    /**
     * Stores the three views given by the subclass; the remaining arguments go unchanged to
     * ViewDataBinding.
     */
    protected ToolbarBinding2(Object localFieldId, View view, int depth, AppCompatImageView appCompatImageView, Toolbar toolbar, TextView textView) {
        super(localFieldId, view, depth);
        this.backButton = appCompatImageView;
        this.toolbar = toolbar;
        this.titleText = textView;
    }

    @Deprecated
    public static ToolbarBinding2 bind(@NonNull View view, Object obj) {
        // Builds the binding registered for this id from a view that is already inflated; the cast
        // assumes the view came from that layout.
        return (ToolbarBinding2) ViewDataBinding.bind(obj, view, 2131558748);
    }

    /**
     * The app's default component is passed on as the component.
     */
    public static ToolbarBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ToolbarBinding2 inflate(@NonNull LayoutInflater layoutInflater, Object obj) {
        // With no parent and attach set to false, the views come back detached, and the caller
        // must place them.
        return (ToolbarBinding2) ViewDataBinding.inflateInternal(layoutInflater, 2131558748, null, false, obj);
    }

    @Deprecated
    @NonNull
    public static ToolbarBinding2 inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // When z is true, inflateInternal adds the inflated views to viewGroup; when it is false,
        // viewGroup is not changed.
        return (ToolbarBinding2) ViewDataBinding.inflateInternal(layoutInflater, 2131558748, viewGroup, z, obj);
    }

    @NonNull
    public static ToolbarBinding2 inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ToolbarBinding2 inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Same as the four-argument overload, with the default component filled in.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }
}
