/*
 * Fragment that inflates its own layout with a toolbar and two description texts, then fills the
 * texts through TextHighlighter with chosen phrases colored. The toolbar's navigation click asks
 * backNavigator to go back and does nothing when none is set. In onCreateView the views must be
 * bound before setupToolbar and the text setup, since both read the bound fields.
 */
package me.com.bravono.orderdelivery.presentation.comingSoon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.com.bravono.R;
import me.com.bravono.presentation.dashboard.BaseDashboardFragment;
import me.com.bravono.presentation.shared.util.TextHighlighter;

public class ComingSoonOrdersFragment extends BaseDashboardFragment {

    @BindView(R.id.txt_description_one)
    TextView txtDescriptionOne;
    @BindView(R.id.txt_description_two)
    TextView txtDescriptionTwo;
    @BindView(R.id.toolbar_actionbar)
    Toolbar toolbar;

    /**
     * Passes the bound toolbar field, so it runs only after ButterKnife.bind has filled it.
     */
    private void setupToolbar() {
        configureToolbar(toolbar, null, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // backNavigator may be unset, and then the click is ignored rather than failing.
                if (backNavigator != null)
                    backNavigator.navigateBack();

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coming_soon_orders, container, false);
        // Binding right after inflating gives the fields their views before any code below uses
        // them.
        ButterKnife.bind(this, view);

        setupToolbar();

        txtDescriptionOne.setText(TextHighlighter.highlightTwoParts(getResources().getString(R.string.order_description_one), getResources().getString(R.string.dollar_sing_s),
                getResources().getString(R.string.zalnevia_delivery), getResources().getColor(R.color.black), getResources().getColor(R.color.screen_color_2)));
        txtDescriptionTwo.setText(TextHighlighter.highlightFourParts(getResources().getString(R.string.order_description_two), getResources().getString(R.string.dollar_sing_s_one),
                getResources().getString(R.string.dollar_sing_s_two), getResources().getString(R.string.deliveries_jeenies), getResources().getString(R.string.three_simple_step),
                getResources().getColor(R.color.black), getResources().getColor(R.color.primary), getResources().getColor(R.color.screen_color_2)));

        return view;
    }
}
