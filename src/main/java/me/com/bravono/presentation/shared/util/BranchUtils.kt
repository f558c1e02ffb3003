package me.com.bravono.presentation.shared.util

import android.location.Location
import me.com.bravono.orderdelivery.model.FeaturePlaceBranch

object BranchUtils {
    /** The branch nearest (in a straight line) to the point; the list must not be empty. */
    @JvmStatic
    fun findClosestBranch(branches: List<FeaturePlaceBranch>, latitude: Double, longitude: Double): FeaturePlaceBranch =
        branches.minBy { branch ->
            FloatArray(1).also { Location.distanceBetween(latitude, longitude, branch.location.latitude, branch.location.longitude, it) }[0]
        }
}
