/*
 * Fragment version of the coming-soon placeholder. It inflates its layout, binds the toolbar and
 * routes the toolbar's navigation click to the dashboard navigator's back action. Views are bound
 * in onCreateView and released in onDestroyView, so the toolbar field is only valid between those
 * two calls.
 */
package me.com.bravono.presentation.account.wallet.topuptelco.comingSoon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import me.com.bravono.R;
import me.com.bravono.presentation.dashboard.BaseDashboardFragment;

public class ComingSoonTopupFragment extends BaseDashboardFragment {

	@BindView(R.id.toolbar_actionbar)
	Toolbar toolbar;

	private Unbinder unbinder;

	public void setupBackButton() {
		super.setupToolbar(toolbar, null, false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no navigator is set, the click does nothing.
				if (navigator != null) {
					navigator.navigateBack();
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_coming_soon_topup, container, false);
		unbinder = ButterKnife.bind(this, rootView);

		setupBackButton();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check and reset make a second onDestroyView harmless, because the binding is
		// released only once.
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}
}
