/*
 * Fills the six view fields of the second carrier picker from a root view, and clears them again
 * in unbind. The one-argument constructor uses the window's decor view as the root, so it must run
 * after setContentView. Each lookup fails if its id is missing or points to a view of the wrong
 * type. No click listeners are attached here; the activity wires its buttons itself.
 */
package me.com.bravono.presentation.account.wallet.topuptelco.selectTelo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class SelectTelcoActivityV2_ViewBinding implements Unbinder {
    private SelectTelcoActivityV2 target;

    public SelectTelcoActivityV2_ViewBinding(SelectTelcoActivityV2 target) {
        // The decor view covers the whole window, so all six ids are searched across the full
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public SelectTelcoActivityV2_ViewBinding(SelectTelcoActivityV2 target, View source) {
        this.target = target;

        target.txtWalletBalanceVal = Utils.findRequiredViewAsType(source, R.id.txt_wallet_balance_value, "field 'txtWalletBalanceVal'", TextView.class);
        target.txtSelectTelcoText = Utils.findRequiredViewAsType(source, R.id.txt_select_telco_text, "field 'txtSelectTelcoText'", TextView.class);
        target.btnTopup = Utils.findRequiredViewAsType(source, R.id.btn_topup, "field 'btnTopup'", Button.class);
        target.rvTelco = Utils.findRequiredViewAsType(source, R.id.rv_telco, "field 'rvTelco'", RecyclerView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SelectTelcoActivityV2 target = this.target;
        // unbind may only run once; a second call throws because target is already null. The
        // target is cleared before the fields, so the failing check comes first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtWalletBalanceVal = null;
        target.txtSelectTelcoText = null;
        target.btnTopup = null;
        target.rvTelco = null;
        target.btnNext = null;
        target.toolbar = null;
    }
}
