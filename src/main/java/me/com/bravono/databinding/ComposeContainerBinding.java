/*
 * Gives typed access to the two child views of the compose_container layout, a ComposeView and a
 * FrameLayout, under a ConstraintLayout root. The inflate overloads build the view tree and pass
 * its root to bind, which looks each child up by id and throws as soon as one is absent, naming
 * that id's resource.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import me.com.bravono.R;

public final class ComposeContainerBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final FrameLayout frameContainer;

    private ComposeContainerBinding(@NonNull ConstraintLayout root,
            @NonNull ComposeView composeView, @NonNull FrameLayout frameContainer) {
        this.root = root;
        this.composeView = composeView;
        this.frameContainer = frameContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ComposeContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComposeContainerBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the inflated root rather than the parent, so bind
        // gets the layout's own root. When attachToParent is true, parent must be non-null for the
        // addView call.
        View root = inflater.inflate(R.layout.compose_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComposeContainerBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is left on the first lookup that fails, with id still holding the id
        // that was searched for. For example, if compose_view is found but frame_container is not,
        // the error names R.id.frame_container.
        missingId: {
            id = R.id.compose_view;
            ComposeView composeView = (ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.frame_container;
            FrameLayout frameContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            // rootView must itself be a ConstraintLayout for this cast to succeed.
            return new ComposeContainerBinding((ConstraintLayout) rootView, composeView,
                    frameContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
