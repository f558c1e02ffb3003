/*
 * Wraps a card layout whose root is a CardView and exposes five text views and a separator. The
 * inflate overloads inflate the layout resource and delegate to bind. bind resolves each child by
 * id in order from first to fifth text, then the separator, and throws when any is missing. The
 * fields are final, so an instance never changes after it is built.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextCardBinding implements ViewBinding {
    @NonNull
    private final CardView root;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    /**
     * Private, so instances come only from bind. The parameters follow the on-screen text order,
     * while the fields are assigned in their declaration order.
     */
    private TextCardBinding(
            @NonNull CardView root,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText,
            @NonNull TextView fourthText,
            @NonNull TextView fifthText,
            @NonNull View separator
    ) {
        this.root = root;
        this.fifthText = fifthText;
        this.firstText = firstText;
        this.fourthText = fourthText;
        this.separator = separator;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    /**
     * rootView may come from inflate or be any view that already contains these children; lookups
     * search its descendants through ViewBindings.findChildViewById.
     */
    @NonNull
    public static TextCardBinding bind(@NonNull View rootView) {
        // id is updated before each lookup. This lets the exception report the first missing child
        // rather than the last one checked.
        int id;
        // Any null result skips the remaining checks and falls through to the throw. Success
        // requires all six views to be present.
        missingId: {
            id = 2131363234;
            TextView firstText = ViewBindings.findChildViewById(rootView, 2131363234);
            if (firstText != null) {
                id = 2131363235;
                TextView secondText = ViewBindings.findChildViewById(rootView, 2131363235);
                if (secondText != null) {
                    id = 2131363236;
                    TextView thirdText = ViewBindings.findChildViewById(rootView, 2131363236);
                    if (thirdText != null) {
                        id = 2131363237;
                        TextView fourthText = ViewBindings.findChildViewById(rootView, 2131363237);
                        if (fourthText != null) {
                            id = 2131363238;
                            TextView fifthText = ViewBindings.findChildViewById(rootView, 2131363238);
                            if (fifthText != null) {
                                id = 2131363267;
                                View separator = ViewBindings.findChildViewById(rootView, 2131363267);
                                if (separator != null) {
                                    // Assumes the layout root is a CardView, and the cast throws
                                    // otherwise.
                                    return new TextCardBinding(
                                            (CardView) rootView,
                                            firstText,
                                            secondText,
                                            thirdText,
                                            fourthText,
                                            fifthText,
                                            separator
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the saved id into the resource name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
                rootView.getResources().getResourceName(id))
        );
    }

    @NonNull
    public static TextCardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so no container layout params are applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes inflate return the card itself, which bind needs. Attachment is done
        // manually below, and parent must be non-null when attachToParent is true.
        View view = inflater.inflate(2131558551, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
