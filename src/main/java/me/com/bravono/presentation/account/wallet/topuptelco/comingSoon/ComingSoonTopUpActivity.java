/*
 * Shows a fixed placeholder screen with an Up arrow in the action bar, and pressing that arrow
 * acts like the back key. Both carrier pickers open this screen and finish themselves when they
 * have no telco list to show.
 */
package me.com.bravono.presentation.account.wallet.topuptelco.comingSoon;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import me.com.bravono.R;
import me.com.bravono.presentation.shared.activity.BaseActivity;

public class ComingSoonTopUpActivity extends BaseActivity {

    /**
     * Uses the layout's toolbar as the action bar only if the layout has one. It then blanks both
     * the toolbar title and the activity title so no label appears.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setTitle("");
            setTitle("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_coming_soon_topup);
        ButterKnife.bind(this);

        setupToolbar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The Up arrow enabled in onCreate sends this id, and handling it as back closes this
            // screen.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
