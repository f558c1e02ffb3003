/*
 * Orders feature banners by ascending displayOrder, and compareValues places a null order before
 * any non-null one.
 */
package me.com.bravono.v2.ui.dashboard

import me.com.bravono.infrastructure.network.response.config.FeatureBanner

class FeatureBannerComparator<T> : Comparator<FeatureBanner> {
    override fun compare(o1: FeatureBanner, o2: FeatureBanner): Int {
        val orderText1 = o1.displayOrder
        val orderText2 = o2.displayOrder
        return compareValues(orderText1, orderText2)
    }
}
