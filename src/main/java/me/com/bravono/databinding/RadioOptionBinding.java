package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.com.bravono.R;

/**
 * Binding for layout radio_option: a ConstraintLayout root with one required RadioButton.
 */
public final class RadioOptionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Never null on a constructed instance, since bind throws instead of passing a missing view.
     */
    @NonNull
    public final RadioButton radioButton;

    private RadioOptionBinding(@NonNull ConstraintLayout rootView,
            @NonNull RadioButton radioButton) {
        this.rootView = rootView;
        this.radioButton = radioButton;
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
     * @return A new instance of {@link RadioOptionBinding} for the bound view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static RadioOptionBinding bind(@NonNull View view) {
        int id$;
        // The lookup id is radio_button, not the field name.
        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(view, R.id.radio_button) ;
        if (radioButton != null) {
            // Throws ClassCastException if the root of the bound view is not a ConstraintLayout.
            return new RadioOptionBinding((ConstraintLayout) view, radioButton) ;
        } else {
            id$ = R.id.radio_button;
        }
        // The message ends with the full resource name, in the form package:id/radio_button; an
        // unknown id throws Resources.NotFoundException instead.
        String resourceName = view.getResources().getResourceName(id$);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater The LayoutInflater used to inflate the view.
     * @return A new instance of {@link RadioOptionBinding} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static RadioOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Inflate, and bind the view.
     *
     * @param inflater  The LayoutInflater used to inflate the view.
     * @param container The view group that should be the parent of the inflated view.
     * @return A new instance of {@link RadioOptionBinding} for the inflated view.
     * @throws NullPointerException   if a required view binding is null.
     * @throws Resources$NotFoundException if an id in the resources cannot be looked up.
     */
    @NonNull
    public static RadioOptionBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container, boolean attachToRoot) {
        // Inflated without attaching; attachToRoot true requires a non-null container for addView.
        View inflaterRoot = inflater.inflate(R.layout.radio_option, container, false);
        if (attachToRoot) {
            container.addView(inflaterRoot);
        }
        return bind(inflaterRoot);
    }
}
