/*
 * Binds FullScreenImageActivity's ivImage and clears it again: the one-argument constructor
 * searches the window's decor view, the two-argument one finds R.id.iv_image as a ZoomageView, and
 * unbind drops both references.
 */
package me.com.bravono.orderdelivery.presentation.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jsibbold.zoomage.ZoomageView;

import me.com.bravono.R;

public class FullScreenImageActivity_ViewBinding implements Unbinder {
    private FullScreenImageActivity target;

    public FullScreenImageActivity_ViewBinding(FullScreenImageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FullScreenImageActivity_ViewBinding(FullScreenImageActivity target, View source) {
        this.target = target;

        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ZoomageView.class);
    }

    @Override
    public void unbind() {
        FullScreenImageActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
    }
}
