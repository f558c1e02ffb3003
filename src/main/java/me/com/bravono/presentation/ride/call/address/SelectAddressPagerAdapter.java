package me.com.bravono.presentation.ride.call.address;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import me.com.bravono.R;
import me.com.bravono.domain.ride.model.Position;
import me.com.bravono.presentation.favorite.FavoritesFragment;

/** The address search's Nearby, Recent and Favorites tabs. */
public class SelectAddressPagerAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final Fragment[] fragments;

    public SelectAddressPagerAdapter(Context context, FragmentManager fragmentManager, Position position, boolean isDestination,
                                     boolean setLocationOnMapRequired) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        fragments = new Fragment[]{
                NearbyFragment.newInstance(position, setLocationOnMapRequired),
                RecentFragment.newInstance(position, isDestination),
                FavoritesFragment.newInstanceWithOptions(isDestination, position, false, setLocationOnMapRequired)};
    }

    public Fragment getFragment(int position) {
        return fragments[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int[] titles = {R.string.order_tab_nearby, R.string.order_tab_recent, R.string.order_tab_favorites};
        return context.getString(titles[position]);
    }
}
