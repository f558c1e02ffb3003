/*
 * Orders service filters by the result of RideBookingFragment.isScheduleOnly for each filter.
 */
package me.com.bravono.v2.ui.ride.fragments

import java.util.Comparator
import me.com.bravono.models.ServiceFilter

/**
 * Sort comparator for [ServiceFilter] lists, ordering by [RideBookingFragment.isScheduleOnly].
 */
class ServiceFilterComparator<T> : Comparator<ServiceFilter> {
    override fun compare(o1: ServiceFilter, o2: ServiceFilter): Int {
        val a = RideBookingFragment.isScheduleOnly(o1)
        val b = RideBookingFragment.isScheduleOnly(o2)
        // compareValues puts null first, then uses natural order. Equal results return 0, so a
        // stable sort keeps those filters in their existing order.
        return compareValues(a, b)
    }
}
