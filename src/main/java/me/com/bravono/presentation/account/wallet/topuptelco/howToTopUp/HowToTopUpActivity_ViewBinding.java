/*
 * Connects the how-to-top-up activity to its views. It stores the top-up layout on the activity
 * and sends clicks on the add-money button to the activity's onTopupNowClick. unbind reverses both
 * steps: it clears the field and removes the listener.
 */
package me.com.bravono.presentation.account.wallet.topuptelco.howToTopUp;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.com.bravono.R;

public class HowToTopUpActivity_ViewBinding implements Unbinder {
    private HowToTopUpActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was attached to.
     */
    private View topupButton;

    public HowToTopUpActivity_ViewBinding(HowToTopUpActivity target) {
        // Searches the whole window starting from its decor view, so the activity's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public HowToTopUpActivity_ViewBinding(final HowToTopUpActivity target, View source) {
        this.target = target;

        View view;
        target.rlTopupNow = Utils.findRequiredViewAsType(source, R.id.layout_add_wallet_amount, "field 'rlTopupNow'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_add_money_top_bar, "method 'onTopupNowClick'");
        topupButton = view;
        // The debouncing listener ignores repeat clicks that come in quick succession, so a double
        // tap calls onTopupNowClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTopupNowClick();
            }
        });
    }

    @Override
    public void unbind() {
        HowToTopUpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTopupNow = null;

        // Removing the listener stops the button from keeping a reference to the activity after
        // unbinding.
        topupButton.setOnClickListener(null);
        topupButton = null;
    }
}
