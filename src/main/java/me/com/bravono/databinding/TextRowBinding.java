package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

/**
 * Generated view binding for layout resource {@code text_row}.
 */
public final class TextRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Binding for {@code iconView}
     */
    @NonNull
    public final AppCompatImageView iconView;

    /**
     * Binding for {@code textView}
     */
    @NonNull
    public final AppCompatTextView textView;

    /**
     * Binding for {@code contentLayout}
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * contentLayout is always the root itself, so it and rootView hold the same instance.
     */
    private TextRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView textView,
            @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.textView = textView;
        this.contentLayout = contentLayout;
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
     * @return A new instance of {@link TextRowBinding} for the bound view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static TextRowBinding bind(@NonNull View view) {
       int id$;
       // The layout id is icon_view while textView keeps its field name as id; both must match the
       // layout exactly.
       AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_view) ;
       if (iconView != null) {
           AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.textView) ;
           if (textView != null) {
               // Not a child lookup: findChildViewById searches only below the root, so the root
               // is taken by casting, which throws ClassCastException for any other root type.
               ConstraintLayout contentLayout = (ConstraintLayout) view;
               return new TextRowBinding((ConstraintLayout) view, iconView, textView, contentLayout
               ) ;
           } else {
               id$ = R.id.textView;
           }
       } else {
           id$ = R.id.icon_view;
       }
       // getResourceName throws Resources.NotFoundException if the id is unknown, before the
       // NullPointerException is built.
       String resourceName = view.getResources().getResourceName(id$);
       throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return A new instance of {@link TextRowBinding} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static TextRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater  The LayoutInflater used to inflate the view.
     * @param container The view group that should be the parent of the inflated view.
     * @return A new instance of {@link TextRowBinding} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static TextRowBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToRoot) {
        // The container provides layout params only; attaching happens below and needs a non-null
        // container when attachToRoot is true.
        View inflaterRoot = inflater.inflate(R.layout.text_row, container, false);
        if (attachToRoot) {
            container.addView(inflaterRoot);
        }
        return bind(inflaterRoot);
    }
}
