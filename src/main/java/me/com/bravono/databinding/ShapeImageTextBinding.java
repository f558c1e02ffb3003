/*
 * Data binding for the shape_image_text layout, exposing its ConstraintLayout root, shaped image
 * and caption text as final fields set through the protected constructor of a subclass. Every
 * inflate or bind overload without a component fills in DataBindingUtil's default component. Each
 * chain ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id and
 * casts the result to this type.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import me.com.bravono.R;

public abstract class ShapeImageTextBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ShapeableImageView shapedImage;
    @NonNull
    public final MaterialTextView captionText;

    protected ShapeImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , ShapeableImageView shapedImage
        , MaterialTextView captionText
    ) {
        // _localFieldCount sets the number of listener slots in ViewDataBinding; this class
        // declares no observable variables of its own.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.shapedImage = shapedImage;
        this.captionText = captionText;
    }

    @NonNull
    public static ShapeImageTextBinding inflate(@NonNull LayoutInflater inflater) {
        // With two arguments, the app's default component goes to the component parameter, not a
        // parent. The view comes back unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShapeImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static ShapeImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false return the view unattached and without parent layout params.
        return ((ShapeImageTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.shape_image_text, null, false, component));
    }

    @Deprecated
    @NonNull
    public static ShapeImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, root must be non-null for the view to be added to it.
        return ((ShapeImageTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.shape_image_text, root, attachToRoot, component));
    }

    public static ShapeImageTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShapeImageTextBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an inflated shape_image_text for this cast to hold.
        return (ShapeImageTextBinding)ViewDataBinding.bind(component, view, R.layout.shape_image_text);
    }
}
