package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

/**
 * Binding for layout compose_host: a ConstraintLayout root with one required ComposeView.
 */
public final class ComposeHostBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Never null on a constructed instance, because bind throws when the view is absent.
     */
    @NonNull
    public final ComposeView composeView;

    private ComposeHostBinding(@NonNull ConstraintLayout rootView,
            @NonNull ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Bind a view and create an instance of the binding.
     *
     * @param view View to bind
     * @return A new instance of {@link ComposeHostBinding} for the bound view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static ComposeHostBinding bind(@NonNull View view) {
        int id$;
        // The lookup uses R.id.compose_host, not an id matching the field name.
        ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, R.id.compose_host) ;
        if (composeView != null) {
            // Throws ClassCastException if the root of the bound view is not a ConstraintLayout.
            return new ComposeHostBinding((ConstraintLayout) view, composeView) ;
        } else {
            id$ = R.id.compose_host;
        }
        // The message ends with the full resource name, in the form package:id/compose_host; an
        // unknown id throws Resources.NotFoundException.
        String resourceName = view.getResources().getResourceName(id$);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return A new instance of {@link ComposeHostBinding} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static ComposeHostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater  The LayoutInflater used to inflate the view.
     * @param container The view group that should be the parent of the inflated view.
     * @return A new instance of {@link ComposeHostBinding} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static ComposeHostBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToRoot) {
        // Inflated against the container for layout params but not attached; attachToRoot true
        // requires a non-null container for addView.
        View inflaterRoot = inflater.inflate(R.layout.compose_host, container, false);
        if (attachToRoot) {
            container.addView(inflaterRoot);
        }
        return bind(inflaterRoot);
    }
}
