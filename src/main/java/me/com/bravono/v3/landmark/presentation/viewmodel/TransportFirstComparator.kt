/*
 * Sorts landmark categories by a keyword test on their English title and slug.
 */
package me.com.bravono.v3.landmark.presentation.viewmodel

import data.landmark.LandmarkCategory

// Orders transport-related categories before all others.
internal class TransportFirstComparator : Comparator<LandmarkCategory> {
    override fun compare(o1: LandmarkCategory, o2: LandmarkCategory): Int {
        val isLeftTransport = o1.isTransport()
        val isRightTransport = o2.isTransport()
        // compareValues orders false before true, so the arguments are swapped. For a transport
        // left and non-transport right, compareValues(false, true) is negative, so the transport
        // category sorts first. Two categories of the same kind compare equal.
        return compareValues(isRightTransport, isLeftTransport)
    }

    private fun LandmarkCategory.isTransport(): Boolean {
        // Matching is a case-insensitive substring test on either field; a null title or slug
        // counts as empty and never matches.
        val keywords = listOf("brt", "metro", "train", "rcrc", "bus")
        return keywords.any {
            (this.titleEn ?: "").contains(it, ignoreCase = true) ||
                    (this.categorySlug ?: "").contains(it, ignoreCase = true)
        }
    }
}
