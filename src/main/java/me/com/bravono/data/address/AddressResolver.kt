package me.com.bravono.data.address

import app.ride.data.AddressDataSource
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import me.com.bravono.domain.ride.model.Address
import me.com.bravono.domain.ride.model.AddressGeocoder
import me.com.bravono.domain.ride.model.Position
import me.com.bravono.v2.common.model.AddressV2

/**
 * Address lookups of the favourite screens: place autocomplete around a position and reverse
 * geocoding of a map point.
 */
class AddressResolver(
    private val dataSource: AddressDataSource = me.com.bravono.v2.ui.ride.utils.AddressDataSource()
) : me.com.bravono.domain.ride.model.AddressGeocoder {

    /**
     * Blocks the calling thread until the autocomplete answers, so it must not run on the main
     * thread (the autocomplete adapter calls it from its filter thread). A failure, or no answer
     * within SEARCH_TIMEOUT_SECONDS, gives an empty list.
     */
    fun search(position: Position, query: String): List<Address> {
        val done = CountDownLatch(1)
        var results: List<Address> = emptyList()
        dataSource.autocomplete(position, query, SOURCE, object : AddressDataSource.ResultCallback<List<AddressV2>, Throwable> {
            override fun onSuccess(value: List<AddressV2>) {
                results = value.map { Address.fromAddressV2(it) }
                done.countDown()
            }

            override fun onError(error: Throwable) {
                done.countDown()
            }
        })
        done.await(SEARCH_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        return results
    }

    /** Reverse geocodes the point; exactly one of the two callbacks runs. */
    fun resolve(position: Position, onResolved: (Address) -> Unit, onFailed: () -> Unit) {
        dataSource.reverseGeocode(position, object : AddressDataSource.ResultCallback<AddressV2, Throwable> {
            override fun onSuccess(value: AddressV2) {
                onResolved(Address.fromAddressV2(value))
            }

            override fun onError(error: Throwable) {
                onFailed()
            }
        })
    }

    override fun resolve(position: Position, callback: me.com.bravono.domain.ride.model.AddressGeocoder.AddressCallback<Address, Throwable>) {
        dataSource.reverseGeocode(position, object : AddressDataSource.ResultCallback<AddressV2, Throwable> {
            override fun onSuccess(value: AddressV2) {
                callback.onSuccess(Address.fromAddressV2(value))
            }

            override fun onError(error: Throwable) {
                callback.onError(error)
            }
        })
    }

    override fun reverseGeocode(
        latitude: Double,
        longitude: Double,
        callback: me.com.bravono.domain.ride.model.AddressGeocoder.AddressCallback<Address, Throwable>
    ) = resolve(Position(latitude, longitude), { callback.onSuccess(it) }, { callback.onError(IllegalStateException("No address found")) })

    override fun reverseGeocode(position: Position, callback: me.com.bravono.domain.ride.model.AddressGeocoder.AddressCallback<Address, Throwable>) =
        resolve(position, callback)

    companion object {
        /** Favourites are places the customer goes to, so they are searched as destinations. */
        private const val SOURCE = "destination"
        private const val SEARCH_TIMEOUT_SECONDS = 30L
    }
}
