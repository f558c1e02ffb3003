package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

/**
 * Generated view binding for layout resource {@code item_info}.
 */
public final class ItemInfoBinding implements ViewBinding {
    /**
     * Same object as contentLayout; both refer to the bound root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Binding for {@code headerLayout}
     */
    @NonNull
    public final ConstraintLayout headerLayout;

    /**
     * Binding for {@code iconView}
     */
    @NonNull
    public final ImageView iconView;

    /**
     * Binding for {@code contentLayout}
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Binding for {@code labelText}
     */
    @NonNull
    public final TextView labelText;

    /**
     * rootView and contentLayout always receive the same instance from bind, so changes made
     * through either field show up in the other.
     */
    private ItemInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout headerLayout, @NonNull ImageView iconView,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView labelText) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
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
     * @return A new instance of {@link ItemInfoBinding} for the bound view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static ItemInfoBinding bind(@NonNull View view) {
       int id$;
       // Children are checked in the order headerLayout, iconView, labelText; a later lookup runs
       // only if every earlier one succeeded.
       ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.headerLayout) ;
       if (headerLayout != null) {
           ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.iconView) ;
           if (iconView != null) {
               // the root layout doubles as the content layout
               ConstraintLayout contentLayout = (ConstraintLayout) view;
               // Only three ids can trigger the exception, since contentLayout needs no lookup.
               TextView labelText = (TextView) ViewBindings.findChildViewById(view, R.id.labelText) ;
               if (labelText != null) {
                   // Throws ClassCastException if the root is not a ConstraintLayout.
                   return new ItemInfoBinding((ConstraintLayout) view, headerLayout, iconView,
                           contentLayout, labelText);
               } else {
                   id$ = R.id.labelText;
               }
           } else {
               id$ = R.id.iconView;
           }
       } else {
           id$ = R.id.headerLayout;
       }
       // getResourceName can itself throw Resources.NotFoundException for an unknown id, taking
       // the place of the NullPointerException.
       String resourceName = view.getResources().getResourceName(id$);
       throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return A new instance of {@link ItemInfoBinding} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater  The LayoutInflater used to inflate the view.
     * @param container The view group that should be the parent of the inflated view.
     * @return A new instance of {@link ItemInfoBinding} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static ItemInfoBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToRoot) {
        // Inflated without attaching; when attachToRoot is true the container must be non-null for
        // addView.
        View inflaterRoot = inflater.inflate(R.layout.item_info, container, false);
        if (attachToRoot) {
            container.addView(inflaterRoot);
        }
        return bind(inflaterRoot);
    }
}
