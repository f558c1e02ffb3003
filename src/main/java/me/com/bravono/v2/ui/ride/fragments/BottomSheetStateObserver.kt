/*
 * Feeds each booking state from the landmark view model's flow into a ScheduleStateCollector,
 * which turns it into sheet content.
 */
package me.com.bravono.v2.ui.ride.fragments

internal class BottomSheetStateObserver(
    private val fragment: RideBookingFragment
) {
    suspend fun observe() {
        val vm = fragment.getLandMarkViewModel() ?: return
        val flow = vm.bookingStateFlow() ?: return
        val collector = ScheduleStateCollector(fragment)

        flow.collect(collector)
    }
}
