/*
 * Holds typed references to the views of one inflated layout whose root is a ConstraintLayout: two
 * image buttons, a divider, an icon and three text views. Callers either use an inflate overload
 * or call bind on a view they already have. Both inflate overloads end in bind. bind resolves each
 * child by resource ID in a fixed order and builds the holder only when every lookup succeeds. The
 * fields are final, so a holder keeps pointing at the same views for its whole life.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemActionBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
     * than as a plain View.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final ImageButton buttonOne;
    @NonNull public final ImageButton buttonTwo;
    @NonNull public final View divider;
    @NonNull public final ImageView imageIcon;
    /**
     * Refers to the same object as rootView, because bind fills it from the root itself, so a
     * change made through either field affects one view.
     */
    @NonNull public final ConstraintLayout layoutSecondary;
    @NonNull public final TextView textOne;
    @NonNull public final TextView textTwo;
    @NonNull public final TextView textThree;

    private ItemActionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageButton buttonOne,
            @NonNull ImageButton buttonTwo,
            @NonNull View divider,
            @NonNull ImageView imageIcon,
            @NonNull ConstraintLayout layoutSecondary,
            @NonNull TextView textOne,
            @NonNull TextView textTwo,
            @NonNull TextView textThree) {
        this.rootView = rootView;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.divider = divider;
        this.imageIcon = imageIcon;
        this.layoutSecondary = layoutSecondary;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemActionBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the new root gets no layout params from a container and
        // stays detached, so the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemActionBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, since attachToParent is passed as false.
        // Attaching happens below through addView, so attachToParent true with a null parent
        // throws NullPointerException.
        View root = inflater.inflate(2131558519, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemActionBinding bind(@NonNull View rootView) {
        // Each lookup first stores its ID in id, so when a lookup returns null the throw at the
        // end names exactly that view. For example, if buttonOne is found but buttonTwo is not, id
        // still holds the buttonTwo ID.
        int id;
        id = 2131361977;
        ImageButton buttonOne = ViewBindings.findChildViewById(rootView, id);
        if (buttonOne != null) {
            id = 2131361983;
            ImageButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
            if (buttonTwo != null) {
                id = 2131362220;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    id = 2131362531;
                    ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
                    if (imageIcon != null) {
                        // the secondary layout is the root view itself
                        ConstraintLayout layoutSecondary = (ConstraintLayout) rootView;
                        id = 2131363175;
                        TextView textOne = ViewBindings.findChildViewById(rootView, id);
                        if (textOne != null) {
                            id = 2131363185;
                            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
                            if (textTwo != null) {
                                id = 2131363227;
                                TextView textThree = ViewBindings.findChildViewById(rootView, id);
                                if (textThree != null) {
                                    // This cast throws ClassCastException if the bound view is not
                                    // a ConstraintLayout, even after all seven lookups have
                                    // succeeded.
                                    return new ItemActionBinding(
                                            (ConstraintLayout) rootView,
                                            buttonOne,
                                            buttonTwo,
                                            divider,
                                            imageIcon,
                                            layoutSecondary,
                                            textOne,
                                            textTwo,
                                            textThree);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
