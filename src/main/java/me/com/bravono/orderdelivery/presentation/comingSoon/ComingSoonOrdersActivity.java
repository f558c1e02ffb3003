/*
 * Activity that shows two description texts under a toolbar whose up arrow acts like the back
 * button. Each text is built by TextHighlighter from string resources, with chosen phrases given
 * their own colors. onCreate has to set the layout and bind the views before setupToolbar and the
 * text setup run, since both use views from that layout.
 */
package me.com.bravono.orderdelivery.presentation.comingSoon;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.com.bravono.R;
import me.com.bravono.presentation.shared.activity.BaseActivity;
import me.com.bravono.presentation.shared.util.TextHighlighter;

public class ComingSoonOrdersActivity extends BaseActivity {

    @BindView(R.id.txt_description_one)
    TextView txtDescriptionOne;
    @BindView(R.id.txt_description_two)
    TextView txtDescriptionTwo;

    @Override
    public String getScreenName() {
        return null;
    }

    /**
     * Installs the layout's toolbar as the action bar and blanks both the toolbar and activity
     * titles, so no title text appears.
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
        setContentView(R.layout.act_order_coming_soon);
        ButterKnife.bind(this);

        setupToolbar();
        // The support action bar is set only when setupToolbar found a toolbar, so this call
        // depends on that step running first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both texts are rebuilt from resources each time the activity is created, so a
        // configuration change picks up the matching strings and colors.
        txtDescriptionOne.setText(TextHighlighter.highlightTwoParts(getResources().getString(R.string.order_description_one), getResources().getString(R.string.dollar_sing_s),
                getResources().getString(R.string.zalnevia_delivery), getResources().getColor(R.color.black), getResources().getColor(R.color.screen_color_2)));
        txtDescriptionTwo.setText(TextHighlighter.highlightFourParts(getResources().getString(R.string.order_description_two), getResources().getString(R.string.dollar_sing_s_one),
                getResources().getString(R.string.dollar_sing_s_two), getResources().getString(R.string.deliveries_jeenies), getResources().getString(R.string.three_simple_step),
                getResources().getColor(R.color.black), getResources().getColor(R.color.primary), getResources().getColor(R.color.screen_color_2)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow; handling it returns true so the event stops here, and
        // any other item goes to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
