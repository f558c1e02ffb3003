package me.com.bravono.v2.ui.ride.fragments

internal class PromoCodeEventsLauncher(private val fragment: RideBookingFragment) {

    /**
     * Events are handled one at a time, in the order emitted, by one collector.
     */
    suspend fun invokeSuspend() {
        // The promo event flow never completes
        fragment.promoViewModel.promoEvents.collect(PromoCodeEventCollector(fragment))
    }
}
