package me.com.bravono.infrastructure.service.location

import androidx.fragment.app.FragmentActivity

/**
 * Keeps the location tracking service bound for as long as an activity is started, through a
 * headless [LocationHelperFragment] added to it.
 */
object LocationService {

    @JvmStatic
    fun bindActivity(activity: FragmentActivity): LocationHelperFragment =
        LocationHelperFragment.getOrCreateForActivity(activity)

    @JvmStatic
    fun attach(activity: FragmentActivity): LocationHelperFragment = bindActivity(activity)
}
