package me.com.bravono.presentation.ride.call.service;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import me.com.bravono.models.ServiceFilter;

/**
 * The service cards of ServiceFilterViewPagerFragment's pager, one CardFragment a filter, and the
 * callback the host of a card implements.
 */
public class ServiceFilterCallbacks extends FragmentStatePagerAdapter {

    /** Implemented by the activity that holds the service cards. */
    public interface ServiceFilterListener {
        void onServiceFilterClick(ServiceFilter serviceFilter);
    }

    /** Implemented by the confirmation screen, told of service changes and of no service at all. */
    public interface Listener {
        void onServiceFilterChanged(ServiceFilter serviceFilter);

        void onNoServicesAvailable();
    }

    private final List<ServiceFilter> serviceFilters;
    private final SparseArray<CardFragment> fragments = new SparseArray<>();
    private boolean showSurgePrice;

    public ServiceFilterCallbacks(List<ServiceFilter> serviceFilters, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.serviceFilters = serviceFilters;
    }

    public void setShowSurgePrice(boolean showSurgePrice) {
        this.showSurgePrice = showSurgePrice;
    }

    public ServiceFilter getFilter(int position) {
        return serviceFilters.get(position);
    }

    /** The card on that page, or null while the pager has not created it. */
    public CardFragment getFragment(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return CardFragment.newInstance(serviceFilters.get(position), showSurgePrice);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CardFragment fragment = (CardFragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return serviceFilters.size();
    }
}
