package me.com.bravono.v2.ui.dashboard

import me.com.bravono.infrastructure.network.response.config.FeatureBanner
import org.junit.Assert.assertEquals
import org.junit.Test

class FeatureBannerComparatorTest {

    @Test
    fun bannersAreOrderedByDisplayOrderWithUnorderedOnesFirst() {
        val banners = listOf(
            FeatureBanner(name = "third", displayOrder = 3),
            FeatureBanner(name = "none", displayOrder = null),
            FeatureBanner(name = "first", displayOrder = 1),
            FeatureBanner(name = "second", displayOrder = 2)
        )

        val sorted = banners.sortedWith(FeatureBannerComparator<FeatureBanner>())

        assertEquals(listOf("none", "first", "second", "third"), sorted.map { it.name })
    }
}
