/*
 * Binds the placeholder fragment's toolbar field. The constructor looks the toolbar up by id in
 * the given root view and stores it on the fragment, and unbind sets the field back to null.
 */
package me.com.bravono.presentation.account.wallet.topuptelco.comingSoon;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class ComingSoonTopupFragment_ViewBinding implements Unbinder {
    private ComingSoonTopupFragment target;

    public ComingSoonTopupFragment_ViewBinding(ComingSoonTopupFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ComingSoonTopupFragment target = this.target;
        // Calling unbind a second time throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
