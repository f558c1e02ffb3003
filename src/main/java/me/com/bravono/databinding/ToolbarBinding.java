package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import me.com.bravono.R;

/**
 * Generated view binding for layout resource {@code toolbar}.
 */
public final class ToolbarBinding implements ViewBinding {
    /**
     * The root is an AppBarLayout, and getRoot returns it with that type.
     */
    @NonNull
    private final AppBarLayout rootView;

    /**
     * Binding for {@code toolbar}
     */
    @NonNull
    public final Toolbar toolbar;

    private ToolbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    /**
     * Bind a view and create an instance of the binding.
     *
     * @param view View to bind
     * @return A new instance of {@link ToolbarBinding} for the bound view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static ToolbarBinding bind(@NonNull View view) {
        int id$;
        // findChildViewById searches only below the root, so a Toolbar that is itself the root
        // would not be found.
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar) ;
        if (toolbar != null) {
            // Throws ClassCastException if the root is not an AppBarLayout.
            return new ToolbarBinding((AppBarLayout) view, toolbar) ;
        } else {
            id$ = R.id.toolbar;
        }
        // getResourceName throws Resources.NotFoundException for an unknown id, before the
        // NullPointerException is created.
        String resourceName = view.getResources().getResourceName(id$);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return A new instance of {@link ToolbarBinding} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater  The LayoutInflater used to inflate the view.
     * @param container The view group that should be the parent of the inflated view.
     * @return A new instance of {@link ToolbarBinding} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static ToolbarBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToRoot) {
        // The container supplies layout params only; addView below needs it to be non-null when
        // attachToRoot is true.
        View inflaterRoot = inflater.inflate(R.layout.toolbar, container, false);
        if (attachToRoot) {
            container.addView(inflaterRoot);
        }
        return bind(inflaterRoot);
    }
}
