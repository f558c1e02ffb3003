package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

/**
 * Generated view binding for layout resource {@code compose_web}.
 */
public final class ComposeWebBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Binding for {@code composeView}
     */
    @NonNull
    public final ComposeView composeView;

    /**
     * Binding for {@code webView}
     */
    @NonNull
    public final WebView webView;

    /**
     * Private, so both children are known to be non-null: bind checks each one before calling
     * this.
     */
    private ComposeWebBinding(@NonNull ConstraintLayout rootView,
            @NonNull ComposeView composeView, @NonNull WebView webView) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.webView = webView;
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
     * @return A new instance of {@link ComposeWebBinding} for the bound view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static ComposeWebBinding bind(@NonNull View view) {
       int id$;
       // composeView is checked before webView; if it is missing, the WebView is never looked up
       // and the exception names composeView.
       ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(view, R.id.composeView) ;
       if (composeView != null) {
           WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.webView) ;
           if (webView != null) {
               // Throws ClassCastException if the root of the bound view is not a
               // ConstraintLayout.
               return new ComposeWebBinding((ConstraintLayout) view, composeView, webView) ;
           } else {
               id$ = R.id.webView;
           }
       } else {
           id$ = R.id.composeView;
       }
       // The message names the first missing id; an id with no resource entry throws
       // Resources.NotFoundException instead.
       String resourceName = view.getResources().getResourceName(id$);
       throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return A new instance of {@link ComposeWebBinding} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static ComposeWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater  The LayoutInflater used to inflate the view.
     * @param container The view group that should be the parent of the inflated view.
     * @return A new instance of {@link ComposeWebBinding} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static ComposeWebBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToRoot) {
        // Inflated against the container without attaching; attachToRoot true requires a non-null
        // container.
        View inflaterRoot = inflater.inflate(R.layout.compose_web, container, false);
        if (attachToRoot) {
            container.addView(inflaterRoot);
        }
        return bind(inflaterRoot);
    }
}
