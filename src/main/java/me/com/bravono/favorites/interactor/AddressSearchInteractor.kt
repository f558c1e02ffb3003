package me.com.bravono.favorites.interactor

import me.com.bravono.data.address.AddressRepository
import me.com.bravono.data.address.AddressResolver
import me.com.bravono.domain.ride.model.Address
import me.com.bravono.domain.ride.model.Position

/**
 * Finds addresses and saves labelled favourites for the favourite screens.
 */
class AddressSearchInteractor(
    private val resolver: AddressResolver,
    private val repository: AddressRepository
) {

    /** Blocking; see AddressResolver.search. */
    fun search(position: Position, query: String): List<Address> = resolver.search(position, query)

    fun resolve(position: Position, onResolved: (Address) -> Unit, onFailed: () -> Unit) =
        resolver.resolve(position, onResolved, onFailed)

    fun saveFavorite(
        address: Address,
        type: String,
        previousAddress: Address?,
        onSaved: (List<Address>) -> Unit,
        onFailed: () -> Unit
    ) = repository.saveLabelled(address, type, previousAddress, onSaved, onFailed)
}
