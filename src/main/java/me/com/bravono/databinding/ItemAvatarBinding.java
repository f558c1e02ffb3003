/*
 * Binds a RelativeLayout-rooted layout to one image view and two text views, exposed as final
 * fields. The inflate overloads create the layout and hand its root to bind. bind looks the three
 * children up in order and throws NullPointerException naming the first one it cannot find.
 */
package me.com.bravono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAvatarBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;

    @NonNull public final ImageView icon;
    @NonNull public final TextView text1;
    @NonNull public final TextView text2;

    private ItemAvatarBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView icon,
            @NonNull TextView text1,
            @NonNull TextView text2) {
        this.rootView = rootView;
        this.icon = icon;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAvatarBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params here. Attachment is done by addView, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(2131558728, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAvatarBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup so that the error message names whichever child is
        // missing. A found icon with a missing text1 reports the resource name of text1.
        id = 2131362428;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = 2131363160;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 != null) {
                id = 2131363164;
                TextView text2 = ViewBindings.findChildViewById(rootView, id);
                if (text2 != null) {
                    // Requires the bound view to be a RelativeLayout; otherwise the cast throws
                    // ClassCastException.
                    return new ItemAvatarBinding((RelativeLayout) rootView, icon, text1, text2);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
