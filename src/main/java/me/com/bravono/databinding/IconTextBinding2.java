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
 * Generated view binding for layout resource {@code icon_text2}.
 */
public final class IconTextBinding2 implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Binding for {@code imageView}
     */
    @NonNull
    public final ImageView imageView;

    /**
     * Binding for {@code textView}
     */
    @NonNull
    public final TextView textView;

    /**
     * Private, so both views have already passed bind's null checks.
     */
    private IconTextBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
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
     * @return A new instance of {@link IconTextBinding2} for the bound view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static IconTextBinding2 bind(@NonNull View view) {
       int id$;
       // image_view is checked before text_view; if the image is missing, the text is never looked
       // up.
       ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view) ;
       if (imageView != null) {
           TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view) ;
           if (textView != null) {
               // Throws ClassCastException if the root of the bound view is not a
               // ConstraintLayout.
               return new IconTextBinding2((ConstraintLayout) view, imageView, textView) ;
           } else {
               id$ = R.id.text_view;
           }
       } else {
           id$ = R.id.image_view;
       }
       // The message names the missing id, e.g. in the form package:id/text_view. An unknown id
       // throws Resources.NotFoundException instead.
       String resourceName = view.getResources().getResourceName(id$);
       throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return A new instance of {@link IconTextBinding2} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static IconTextBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater  The LayoutInflater used to inflate the view.
     * @param container The view group that should be the parent of the inflated view.
     * @return A new instance of {@link IconTextBinding2} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static IconTextBinding2 inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToRoot) {
        // Inflated without attaching; when attachToRoot is true the container must be non-null.
        View inflaterRoot = inflater.inflate(R.layout.icon_text2, container, false);
        if (attachToRoot) {
            container.addView(inflaterRoot);
        }
        return bind(inflaterRoot);
    }
}
