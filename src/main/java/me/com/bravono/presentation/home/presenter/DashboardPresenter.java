package me.com.bravono.presentation.home.presenter;

import androidx.fragment.app.FragmentManager;

/**
 * The v1 dashboard's tab history. Each tab the dashboard shows is one back stack entry of its
 * fragment manager; the first one (home) is kept, so stepping back never empties the screen.
 */
public class DashboardPresenter {

    /** The dashboard screen; a FragmentActivity gives getSupportFragmentManager itself. */
    public interface DashboardView {
        FragmentManager getSupportFragmentManager();

        void resetToHome();

        void onLogoutComplete();
    }

    private final DashboardView view;
    private boolean refreshEnabled = true;

    private DashboardPresenter(DashboardView view) {
        this.view = view;
    }

    public static DashboardPresenter create(DashboardView view) {
        return new DashboardPresenter(view);
    }

    public boolean canGoBack() {
        return view.getSupportFragmentManager().getBackStackEntryCount() > 1;
    }

    public void goBack() {
        view.getSupportFragmentManager().popBackStack();
    }

    /** Drops every tab shown after the first one. */
    public void resetFragments() {
        FragmentManager fragmentManager = view.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(1).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public void navigateHome() {
        view.resetToHome();
    }

    /** The session has ended (the screen did the logout); the screen goes back home. */
    public void logout() {
        view.resetToHome();
        view.onLogoutComplete();
    }

    /** Off after a logout, until the screen turns it on again. */
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }
}
