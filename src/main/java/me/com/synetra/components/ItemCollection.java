/*
 * Contract for adding, removing and reading back BannerItem entries as a List.
 */
package me.com.synetra.components;

import me.com.synetra.models.BannerItem;

import java.util.List;

public interface ItemCollection {
    void add(BannerItem bannerItem);

    List<BannerItem> getItems();

    void remove(BannerItem bannerItem);
}
