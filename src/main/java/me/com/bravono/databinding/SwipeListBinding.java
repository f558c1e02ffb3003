/*
 * Binds a LinearLayoutCompat-rooted layout that holds a ComposeView, a swipe-menu RecyclerView,
 * three text views and an included header. bind walks the children in a fixed order. For the
 * include, it finds the include's root view and hands it to ToolbarBinding2.bind, so the header
 * gets its own binding object. The holder is built only when all six lookups succeed; otherwise a
 * NullPointerException names the first missing ID.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tubb.smrv.SwipeMenuRecyclerView;

public final class SwipeListBinding implements ViewBinding {
    @NonNull private final LinearLayoutCompat rootView;

    /**
     * Points at the same object as rootView, because bind casts the root itself into this field.
     */
    @NonNull public final LinearLayoutCompat container;
    @NonNull public final ComposeView composeTitle;
    @NonNull public final SwipeMenuRecyclerView recyclerMenu;
    @NonNull public final TextView textOne;
    @NonNull public final TextView textTwo;
    @NonNull public final TextView textThree;
    @NonNull public final ToolbarBinding2 includedHeader;

    private SwipeListBinding(
            @NonNull LinearLayoutCompat rootView,
            @NonNull LinearLayoutCompat container,
            @NonNull ComposeView composeTitle,
            @NonNull SwipeMenuRecyclerView recyclerMenu,
            @NonNull TextView textOne,
            @NonNull TextView textTwo,
            @NonNull TextView textThree,
            @NonNull ToolbarBinding2 includedHeader) {
        this.rootView = rootView;
        this.container = container;
        this.composeTitle = composeTitle;
        this.recyclerMenu = recyclerMenu;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.includedHeader = includedHeader;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static SwipeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwipeListBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout params only. Attachment happens through addView when
        // requested, which fails on a null parent.
        View root = inflater.inflate(2131558430, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwipeListBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not a LinearLayoutCompat fails with
        // ClassCastException rather than with the missing-view error below.
        LinearLayoutCompat container = (LinearLayoutCompat) rootView;

        int id;
        id = 2131362705;
        ComposeView composeTitle = ViewBindings.findChildViewById(rootView, id);
        if (composeTitle != null) {
            id = 2131362881;
            SwipeMenuRecyclerView recyclerMenu = ViewBindings.findChildViewById(rootView, id);
            if (recyclerMenu != null) {
                id = 2131363165;
                TextView textOne = ViewBindings.findChildViewById(rootView, id);
                if (textOne != null) {
                    id = 2131363215;
                    TextView textTwo = ViewBindings.findChildViewById(rootView, id);
                    if (textTwo != null) {
                        id = 2131363220;
                        TextView textThree = ViewBindings.findChildViewById(rootView, id);
                        if (textThree != null) {
                            id = 2131363268;
                            // The include is first found as a plain View, and binding it is
                            // delegated. Anything missing inside the header is handled by
                            // ToolbarBinding2.bind, not by the throw at the end of this method.
                            View child = ViewBindings.findChildViewById(rootView, id);
                            if (child != null) {
                                ToolbarBinding2 includedHeader = ToolbarBinding2.bind(child);
                                return new SwipeListBinding(
                                        (LinearLayoutCompat) rootView,
                                        container,
                                        composeTitle,
                                        recyclerMenu,
                                        textOne,
                                        textTwo,
                                        textThree,
                                        includedHeader);
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any check above fails, with id holding the last ID tried. For example,
        // a missing textTwo yields the resource name of textTwo.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
