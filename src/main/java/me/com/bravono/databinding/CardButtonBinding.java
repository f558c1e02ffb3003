/*
 * Holds typed references to a card layout's button and two text views, built either by inflating
 * card_with_button or by wrapping a root view that already exists. Both inflate overloads end in
 * bind, which looks up each child by id and builds the holder only when all three are found;
 * otherwise it throws. getRoot returns the CardView that bind received as the layout root.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import me.com.bravono.R;

public final class CardButtonBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView bodyText;

    @NonNull
    private final CardView rootCard;

    @NonNull
    public final TextView titleText;

    private CardButtonBinding(@NonNull CardView cardView, @NonNull Button button, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootCard = cardView;
        this.actionButton = button;
        this.titleText = textView;
        this.bodyText = textView2;
    }

    @NonNull
    public static CardButtonBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, no layout params come from a parent and nothing is attached.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @NonNull
    public static CardButtonBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing viewGroup with attach set to false lets the inflater take layout params from the
        // parent without adding the view; attaching is done separately just below.
        View inflate = layoutInflater.inflate(R.layout.card_with_button, viewGroup, false);
        // When z is true, viewGroup must be non-null because addView is called on it.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static CardButtonBinding bind(@NonNull View view) {
        // i always holds the id being looked up, so the exception can name the first missing view;
        // for example, if actionButton is found but titleText is not, i is R.id.titleText when the
        // throw is reached.
        int i = R.id.actionButton;
        Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.actionButton);
        if (button != null) {
            i = R.id.titleText;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.titleText);
            if (textView != null) {
                i = R.id.bodyText;
                TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.bodyText);
                if (textView2 != null) {
                    // view itself must be a CardView; this cast runs only once all three children
                    // have been found.
                    return new CardButtonBinding((CardView) view, button, textView, textView2);
                }
            }
        }
        // getResourceName turns the int id into its full resource name, so the message names the
        // missing view rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return this.rootCard;
    }
}
