package me.com.bravono.orderdelivery.presentation.historyAndTracking.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import me.com.bravono.R;
import me.com.bravono.orderdelivery.model.MyOrderHistory;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments.TrackOrderDetailsFragment;
import me.com.bravono.orderdelivery.presentation.historyAndTracking.fragments.TrackOrderDetailsMapFragment;

/**
 * The pages of the order details screen: the tracking map while the order is active, then the
 * order's details (bill and rating).
 */
public class OrderDetailsPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private TrackOrderDetailsMapFragment trackFragment;
    private TrackOrderDetailsFragment detailsFragment;

    public OrderDetailsPagerAdapter(FragmentManager fm, MyOrderHistory orderHistory, boolean isOrderActive,
                                    Context context, boolean chatPushEnabled) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.trackFragment = isOrderActive ? TrackOrderDetailsMapFragment.newInstance(orderHistory, chatPushEnabled) : null;
        this.detailsFragment = TrackOrderDetailsFragment.newInstance(orderHistory);
    }

    public TrackOrderDetailsMapFragment getTrackFragment() {
        return trackFragment;
    }

    public TrackOrderDetailsFragment getDetailsFragment() {
        return detailsFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return trackFragment != null && position == 0 ? trackFragment : detailsFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (trackFragment != null && item instanceof TrackOrderDetailsMapFragment) {
            trackFragment = (TrackOrderDetailsMapFragment) item;
        } else if (item instanceof TrackOrderDetailsFragment) {
            detailsFragment = (TrackOrderDetailsFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        return trackFragment != null ? 2 : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(getItem(position) == trackFragment ? R.string.order_details_tab_track : R.string.order_details_tab_details);
    }
}
