package me.com.bravono.v2.ui.dashboard.callbacks;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * What the dashboard's host screen offers its tabs and menu: the drawer, going home, the logout
 * question and the home tab's refresh switch.
 */
public interface DashboardCallbacks {
    DrawerLayout getDrawerLayout();

    void resetToHome();

    void showLogoutDialog();

    void setRefreshEnabled(boolean enabled);
}
