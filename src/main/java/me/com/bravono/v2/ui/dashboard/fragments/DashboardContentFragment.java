package me.com.bravono.v2.ui.dashboard.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * The content of the dashboard, shown inside DashboardFragmentV2; it tells its parent once its
 * view is ready.
 */
public class DashboardContentFragment extends Fragment {

    /** Implemented by the fragment that hosts the content. */
    public interface DashboardContentListener {
        void onDashboardReady();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getParentFragment() instanceof DashboardContentListener) {
            ((DashboardContentListener) getParentFragment()).onDashboardReady();
        }
    }
}
