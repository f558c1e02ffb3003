package me.com.bravono.presentation.account.wallet.topuptelco.comingSoon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.com.bravono.R;
import me.com.bravono.presentation.dashboard.BaseDashboardFragment;

/**
 * Fragment form of the coming-soon screen. Back goes through the dashboard navigator rather than
 * finishing an activity.
 */
public class ComingSoonTopupFragment extends BaseDashboardFragment {

	@BindView(R.id.toolbar_actionbar)
	Toolbar toolbar;

	public void setupBackButton() {
		super.setupToolbar(toolbar, null, false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When navigator is null, the click does nothing.
				if (navigator != null) {
					navigator.navigateBack();
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_coming_soon_topup, container, false);
		ButterKnife.bind(this, rootView);

		// Must follow bind, which fills toolbar.
		setupBackButton();

		return rootView;
	}
}
