package me.com.bravono.v3.landmark.presentation.viewmodel

import data.landmark.LandmarkCategory
import org.junit.Assert.assertEquals
import org.junit.Test

class TransportFirstComparatorTest {

    @Test
    fun transportCategoriesMoveFirstAndKeepTheirOrder() {
        val mall = LandmarkCategory(titleEn = "Malls", categorySlug = "malls")
        val metro = LandmarkCategory(titleEn = "Metro Stations", categorySlug = "stations")
        val airport = LandmarkCategory(titleEn = "Airports", categorySlug = "airports")
        val bus = LandmarkCategory(titleEn = null, categorySlug = "city-BUS-stops")

        val sorted = listOf(mall, metro, airport, bus).sortedWith(TransportFirstComparator())

        assertEquals(listOf(metro, bus, mall, airport), sorted)
    }
}
