/*
 * Gives typed access to a RelativeLayout-rooted layout containing a RecyclerView, an image view
 * and a text label. inflate creates the layout and passes its root to bind. bind resolves the
 * three children in order and builds the holder only when all of them are found.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRecyclerBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final RecyclerView recyclerList;
    @NonNull public final AppCompatImageView imageIcon;
    @NonNull public final AppCompatTextView textLabel;

    private ItemRecyclerBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RecyclerView recyclerList,
            @NonNull AppCompatImageView imageIcon,
            @NonNull AppCompatTextView textLabel) {
        this.rootView = rootView;
        this.recyclerList = recyclerList;
        this.imageIcon = imageIcon;
        this.textLabel = textLabel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-specific layout params and stays detached until
        // the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecyclerBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation and attachment are kept separate. parent supplies layout params only, and
        // addView runs just when attachToParent is true, so parent must not be null in that case.
        View root = inflater.inflate(2131558729, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecyclerBinding bind(@NonNull View rootView) {
        int id;
        // If the RecyclerView is absent, the chain of checks stops here and the exception names
        // this ID. The later IDs are never looked up.
        id = 2131362068;
        RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
        if (recyclerList != null) {
            id = 2131362069;
            AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon != null) {
                id = 2131363093;
                AppCompatTextView textLabel = ViewBindings.findChildViewById(rootView, id);
                if (textLabel != null) {
                    return new ItemRecyclerBinding((RelativeLayout) rootView, recyclerList, imageIcon, textLabel);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
