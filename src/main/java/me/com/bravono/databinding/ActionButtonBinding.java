/*
 * Abstract data-binding holder for a layout made of a button, an image, a ComposeView and a
 * subtitle text view, each exposed as a final field. Every static bind and inflate overload ends
 * in ViewDataBinding.bind or ViewDataBinding.inflateInternal with the same fixed id, and the
 * result is cast to this type. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() and then delegate to the @Deprecated overload that takes
 * one.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class ActionButtonBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final MaterialTextView subtitleText;

    /**
     * Takes the four views from the subclass and stores them once; localFieldId, view and depth go
     * unchanged to ViewDataBinding.
     */
    protected ActionButtonBinding(Object localFieldId, View view, int depth, MaterialButton materialButton, AppCompatImageView appCompatImageView, ComposeView composeView, MaterialTextView materialTextView) {
        super(localFieldId, view, depth);
        this.actionButton = materialButton;
        this.iconImage = appCompatImageView;
        this.composeView = composeView;
        this.subtitleText = materialTextView;
    }

    @Deprecated
    public static ActionButtonBinding bind(@NonNull View view, Object obj) {
        // ViewDataBinding.bind builds the binding registered for this id from an already inflated
        // view, and the cast assumes the view came from that layout.
        return (ActionButtonBinding) ViewDataBinding.bind(obj, view, 2131558444);
    }

    /**
     * The app's default component is passed on as the component.
     */
    public static ActionButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActionButtonBinding inflate(@NonNull LayoutInflater layoutInflater, Object obj) {
        // With a null parent and attach set to false, the inflated views are returned detached,
        // and the caller must add them to a container.
        return (ActionButtonBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558444, null, false, obj);
    }

    @Deprecated
    @NonNull
    public static ActionButtonBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // z is the attach flag: when it is true, inflateInternal adds the inflated views to
        // viewGroup.
        return (ActionButtonBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558444, viewGroup, z, obj);
    }

    /**
     * Inflates with no parent and unattached, with the app's default component.
     */
    @NonNull
    public static ActionButtonBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActionButtonBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Same as the four-argument overload, with the default component supplied.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }
}
