/*
 * Binds an inflated layout whose root is a ConstraintLayout, exposing an image, a ComposeView and
 * a FrameLayout container. Both inflate overloads inflate the layout resource and pass the view to
 * bind. bind finds the three children in a fixed order and throws if any one is missing. The
 * binding keeps no other state.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageComposeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView image;

    /**
     * Only bind calls this private constructor; every argument has already been checked for null
     * by then.
     */
    private ImageComposeBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView image,
            @NonNull ComposeView composeView,
            @NonNull FrameLayout container
    ) {
        this.root = root;
        this.composeView = composeView;
        this.container = container;
        this.image = image;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Works on a view from inflate or on any view that holds these children;
     * ViewBindings.findChildViewById searches beneath rootView.
     */
    @NonNull
    public static ImageComposeBinding bind(@NonNull View rootView) {
        int id;
        // A failed null check leaves the nested ifs and reaches the throw. id still holds the id
        // of the failing lookup, so the message names it.
        missingId: {
            id = 2131362524;
            ImageView image = ViewBindings.findChildViewById(rootView, 2131362524);
            if (image != null) {
                id = 2131362806;
                ComposeView composeView = ViewBindings.findChildViewById(rootView, 2131362806);
                if (composeView != null) {
                    id = 2131362807;
                    FrameLayout container = ViewBindings.findChildViewById(rootView, 2131362807);
                    if (container != null) {
                        // The layout root must be a ConstraintLayout, or this cast throws.
                        return new ImageComposeBinding(
                                (ConstraintLayout) rootView,
                                image,
                                composeView,
                                container
                        );
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static ImageComposeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageComposeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflation never attaches the view, so bind always gets the layout root. When
        // attachToParent is true, parent is added to manually and must not be null.
        View view = inflater.inflate(2131558441, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
