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
import me.com.bravono.presentation.shared.widgets.AutocompleteTextViewDelayed;

/**
 * Generated view binding for layout resource {@code search_field}.
 */
public final class SearchFieldBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, so callers get the root typed as a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Binding for {@code imageView}
     */
    @NonNull
    public final AppCompatImageView imageView;

    /**
     * Binding for {@code autoCompleteInput}
     */
    @NonNull
    public final AutocompleteTextViewDelayed autoCompleteInput;

    /**
     * Binding for {@code titleText}
     */
    @NonNull
    public final AppCompatTextView titleText;

    private SearchFieldBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageView,
            @NonNull AutocompleteTextViewDelayed autoCompleteInput,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.autoCompleteInput = autoCompleteInput;
        this.titleText = titleText;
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
     * @return A new instance of {@link SearchFieldBinding} for the bound view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static SearchFieldBinding bind(@NonNull View view) {
       int id$;
       // Children are looked up in this order, and the first one missing decides which id the
       // exception names. The field names differ from the layout ids (imageView is
       // R.id.search_image, titleText is R.id.search_title).
       AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.search_image) ;
       if (imageView != null) {
           AutocompleteTextViewDelayed autoCompleteInput = (AutocompleteTextViewDelayed) ViewBindings.findChildViewById(view, R.id.autoCompleteInput) ;
           if (autoCompleteInput != null) {
               AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.search_title) ;
               if (titleText != null) {
                   // The root is cast rather than looked up by id, and throws ClassCastException
                   // if the bound view is not a ConstraintLayout.
                   return new SearchFieldBinding((ConstraintLayout) view, imageView, autoCompleteInput, titleText) ;
               } else {
                   id$ = R.id.search_title;
               }
           } else {
               id$ = R.id.autoCompleteInput;
           }
       } else {
           id$ = R.id.search_image;
       }
       // getResourceName throws Resources.NotFoundException if the id cannot be resolved, so the
       // intended NullPointerException may never be reached.
       String resourceName = view.getResources().getResourceName(id$);
       throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return A new instance of {@link SearchFieldBinding} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static SearchFieldBinding inflate(@NonNull LayoutInflater inflater) {
        // With no container, the root's layout_ attributes have no parent to build layout params
        // against.
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater  The LayoutInflater used to inflate the view.
     * @param container The view group that should be the parent of the inflated view.
     * @return A new instance of {@link SearchFieldBinding} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static SearchFieldBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToRoot) {
        // The container only supplies layout params here; attaching is done by hand below, which
        // needs a non-null container whenever attachToRoot is true.
        View inflaterRoot = inflater.inflate(R.layout.search_field, container, false);
        if (attachToRoot) {
            container.addView(inflaterRoot);
        }
        return bind(inflaterRoot);
    }
}
