package me.com.bravono.features.waiting;

import androidx.fragment.app.Fragment;

/**
 * Headless fragment of the screen that waits for the chosen driver to accept; its activity
 * implements Listener.
 */
public class WaitingDriverFragment extends Fragment {

    public static final String TAG = "WaitingDriverFragment";

    public interface Listener {
        void onStatusChanged(int status);

        void setCancelEnabled(boolean enabled);

        void onNavigateHome();

        boolean canGoBack();
    }
}
