package me.com.bravono.presentation.dashboard;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

/**
 * Base of the dashboard tabs. While attached to a BackNavigator host, backNavigator and navigator
 * both point at it; otherwise they are null.
 */
public abstract class BaseDashboardFragment extends Fragment {
  protected BackNavigator backNavigator;

  protected BackNavigator navigator;

  /** Whether the tab may reload its content; the host turns it off after a logout. */
  protected boolean refreshEnabled = true;

  public void setRefreshEnabled(boolean enabled) {
    refreshEnabled = enabled;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof BackNavigator) {
      backNavigator = (BackNavigator) context;
      navigator = backNavigator;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    backNavigator = null;
    navigator = null;
  }

  /**
   * Sets the tab's toolbar title (none when null) and the handler of its navigation icon.
   */
  protected void configureToolbar(
      Toolbar toolbar, String title, boolean hasOptionsMenu, View.OnClickListener onNavigationClick) {
    toolbar.setTitle(title != null ? title : "");
    toolbar.setNavigationOnClickListener(onNavigationClick);
    setHasOptionsMenu(hasOptionsMenu);
  }

  protected void initToolbar(
      Toolbar toolbar, String title, boolean hasOptionsMenu, View.OnClickListener onNavigationClick) {
    configureToolbar(toolbar, title, hasOptionsMenu, onNavigationClick);
  }

  protected void setupToolbar(
      Toolbar toolbar, String title, boolean hasOptionsMenu, View.OnClickListener onNavigationClick) {
    configureToolbar(toolbar, title, hasOptionsMenu, onNavigationClick);
  }
}
