/*
 * Holds typed references to the children of an inflated card layout whose root is a CardView: one
 * image, five text views and one separator. Both inflate overloads inflate the same layout
 * resource and pass the resulting view to bind. bind looks up every required child by id in a
 * fixed order and builds the binding only when all of them are found. If any lookup fails, it
 * throws with the resource name of the first id that was missing. Once built, an instance never
 * changes, because every view field is final.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each public field is set exactly once, in the constructor, and the annotations promise non-null,
 * so callers can use the views without checking them.
 */
public final class CardItemBinding2 implements ViewBinding {
    @NonNull
    private final CardView root;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView titleText;

    /**
     * The constructor is private, so bind is the only way an instance is created. Its parameter
     * order is the order bind passes arguments, not the order the fields are declared.
     */
    private CardItemBinding2(
            @NonNull CardView root,
            @NonNull ImageView image,
            @NonNull TextView detailText,
            @NonNull TextView priceText,
            @NonNull TextView subtitleText,
            @NonNull TextView timeText,
            @NonNull TextView titleText,
            @NonNull View separator
    ) {
        this.root = root;
        this.detailText = detailText;
        this.image = image;
        this.priceText = priceText;
        this.separator = separator;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    /**
     * Works on any view that already has this layout's children, as well as on views that inflate
     * produces. Children are found with ViewBindings.findChildViewById, which searches beneath
     * rootView.
     */
    @NonNull
    public static CardItemBinding2 bind(@NonNull View rootView) {
        // Before each lookup, id is set to the id about to be searched, so the throw can report
        // exactly which child was absent.
        int id;
        // When any null check fails, control falls out of the nested ifs to the throw below. The
        // method returns only when all seven lookups succeed.
        missingId: {
            id = 2131362518;
            ImageView image = ViewBindings.findChildViewById(rootView, 2131362518);
            if (image != null) {
                id = 2131363199;
                TextView detailText = ViewBindings.findChildViewById(rootView, 2131363199);
                if (detailText != null) {
                    id = 2131363200;
                    TextView priceText = ViewBindings.findChildViewById(rootView, 2131363200);
                    if (priceText != null) {
                        id = 2131363201;
                        TextView subtitleText = ViewBindings.findChildViewById(rootView, 2131363201);
                        if (subtitleText != null) {
                            id = 2131363202;
                            TextView timeText = ViewBindings.findChildViewById(rootView, 2131363202);
                            if (timeText != null) {
                                id = 2131363228;
                                TextView titleText = ViewBindings.findChildViewById(rootView, 2131363228);
                                if (titleText != null) {
                                    id = 2131363263;
                                    View separator = ViewBindings.findChildViewById(rootView, 2131363263);
                                    if (separator != null) {
                                        // The cast requires the layout root to be a CardView; any
                                        // other root type fails here with a ClassCastException.
                                        return new CardItemBinding2(
                                                (CardView) rootView,
                                                image,
                                                detailText,
                                                priceText,
                                                subtitleText,
                                                timeText,
                                                titleText,
                                                separator
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message ends with the resource name for the failing id, which tells a maintainer
        // which view is missing from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardItemBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false here, so inflate returns the card itself rather than the
        // parent, and bind receives the right view. Passing parent still lets the root take layout
        // params suited to that container.
        View view = inflater.inflate(2131558550, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with a NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }
}
