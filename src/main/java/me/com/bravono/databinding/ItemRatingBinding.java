/*
 * Wraps a ConstraintLayout-rooted layout holding a divider, two image views and two text views.
 * Creation goes from inflate to bind, or straight to bind for an existing view. bind resolves the
 * five children one after another, and the holder is built only once all five are present, so
 * every public field refers to a found view.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRatingBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final View divider;
    @NonNull public final ImageView icon1;
    @NonNull public final ImageView icon2;
    @NonNull public final TextView text1;
    @NonNull public final TextView text2;

    private ItemRatingBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View divider,
            @NonNull ImageView icon1,
            @NonNull ImageView icon2,
            @NonNull TextView text1,
            @NonNull TextView text2) {
        this.rootView = rootView;
        this.divider = divider;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRatingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRatingBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so that the parent only supplies layout params.
        // addView then attaches the root when asked, which requires parent to be non-null in that
        // case.
        View root = inflater.inflate(2131558727, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRatingBinding bind(@NonNull View rootView) {
        // Tracks the ID of the current lookup, and the final throw turns it into a resource name.
        // A missing icon2 therefore produces a message naming icon2, even though divider and icon1
        // were already found.
        int id;
        id = 2131362195;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            id = 2131362534;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 != null) {
                id = 2131362536;
                ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
                if (icon2 != null) {
                    id = 2131363158;
                    TextView text1 = ViewBindings.findChildViewById(rootView, id);
                    if (text1 != null) {
                        id = 2131363163;
                        TextView text2 = ViewBindings.findChildViewById(rootView, id);
                        if (text2 != null) {
                            // rootView must itself be a ConstraintLayout; otherwise this cast
                            // throws ClassCastException after all five lookups have succeeded.
                            return new ItemRatingBinding(
                                    (ConstraintLayout) rootView, divider, icon1, icon2, text1, text2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
