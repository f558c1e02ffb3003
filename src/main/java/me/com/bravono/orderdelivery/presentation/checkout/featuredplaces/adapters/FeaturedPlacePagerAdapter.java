package me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import me.com.bravono.orderdelivery.model.FeaturedPlace;
import me.com.bravono.orderdelivery.model.FeaturedPlaceMenu;
import me.com.bravono.orderdelivery.model.OrderCategoryInfo;
import me.com.bravono.orderdelivery.presentation.checkout.featuredplaces.fragments.FeaturedPlaceItemListFragment;

/** One tab per menu of the featured place, titled by the menu, listing its items. */
public class FeaturedPlacePagerAdapter extends FragmentStatePagerAdapter {

    private final FeaturedPlace place;
    private final OrderCategoryInfo categoryInfo;

    public FeaturedPlacePagerAdapter(FragmentManager fm, FeaturedPlace place, OrderCategoryInfo categoryInfo) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.place = place;
        this.categoryInfo = categoryInfo;
    }

    private FeaturedPlaceMenu menu(int position) {
        return place.getDetail().getMenus().get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return FeaturedPlaceItemListFragment.newInstance(place, menu(position), categoryInfo);
    }

    @Override
    public int getCount() {
        return place == null || place.getDetail() == null || place.getDetail().getMenus() == null
                ? 0 : place.getDetail().getMenus().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return menu(position).getTitle();
    }
}
