package me.com.bravono.v2.ui.address.presenter

import app.ride.data.AddressDataSource
import app.ride.data.AddressRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.com.bravono.domain.ride.model.Position
import me.com.bravono.event.favorite.AddressesChangedEvent
import me.com.bravono.models.Area
import me.com.bravono.ridehailing.utils.ArgsCallback
import me.com.bravono.v2.common.callbacks.AddressCallback
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.address.view.AddressSearchView
import me.com.bravono.v2.ui.ride.interactors.AddressInteractor
import me.com.bravono.v2.ui.ride.interactors.AreaValidator
import org.greenrobot.eventbus.EventBus

/**
 * The add-address screen's presenter: searches places near the given position, resolves a picked
 * or pinned place, checks its service area and saves it as a favourite.
 */
class AddressPresenter(
    private val view: AddressSearchView,
    private val interactor: AddressInteractor,
    focused: AddressV2?,
    private val position: Position,
    private val isDestination: Boolean,
) {

    /** Turns a pinned spot into a place at the same point; the view then saves it. */
    fun createPlace(address: AddressV2) {
        interactor.findAddressAt(address.latitude, address.longitude, object : AddressDataSource.ResultCallback<AddressV2, Throwable> {
            override fun onSuccess(value: AddressV2) {
                value.latitude = address.latitude
                value.longitude = address.longitude
                value.isTempAddress = false
                view.onAddressSaved(value)
            }

            override fun onError(error: Throwable) = view.onConnectionError()
        })
    }

    /** A suggestion with a link is resolved first; one without is picked as it is. */
    fun selectAddress(address: AddressV2?) {
        if (address == null) return
        if (address.link.isEmpty()) {
            view.onAddressPicked(address)
            return
        }
        interactor.lookupAddress(address.link, object : ArgsCallback<AddressV2> {
            override fun acceptWithArgs(i: AddressV2?, vararg arg: Any) {
                if (i == null) view.onSearchError() else view.onAddressPicked(i)
            }
        })
    }

    /** Saves the address in place of the previous one (added when there is none). */
    fun saveFavorite(address: AddressV2, previous: AddressV2?) {
        interactor.updateAddress(previous, address, object : AddressRepository.AddressCallback {
            override fun onLoaded(list: List<AddressV2>) = view.onFavoritesSelected(list)

            override fun onFailed() = view.onConnectionError()
        })
    }

    /** Blocks the calling thread (the search field's filter thread) until the search ends. */
    fun getSuggestions(query: String): List<AddressV2> = interactor.autocomplete(position, query, !isDestination)

    /** Searches off the main thread and picks the first place found. */
    fun search(query: String) {
        Observable.fromCallable { getSuggestions(query) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ found ->
                view.onSearchEnded()
                if (found.isEmpty()) view.onSearchError() else selectAddress(found[0])
            }, { view.onSearchError() })
    }

    /** Resolves a suggestion by its link and stores the result as a favourite. */
    fun loadPlace(link: String) {
        interactor.lookupAddress(link, object : ArgsCallback<AddressV2> {
            override fun acceptWithArgs(i: AddressV2?, vararg arg: Any) {
                if (i == null) {
                    view.onConnectionError()
                    return
                }
                interactor.addAddress(i, object : AddressRepository.AddressCallback {
                    override fun onLoaded(list: List<AddressV2>) = EventBus.getDefault().post(AddressesChangedEvent())

                    override fun onFailed() = view.onConnectionError()
                })
            }
        })
    }

    /** The view hears the area, or null when the spot is outside service. */
    fun checkArea(address: AddressV2, listener: AddressCallback) {
        interactor.validateArea(address.getGeohash(), object : AreaValidator.AreaLookupListener {
            override fun onNoArea() = view.onAreaChecked(null, address, listener)

            override fun onError() = view.onConnectionError()

            override fun onAreaLoaded(area: Area) = view.onAreaChecked(area, address, listener)
        })
    }
}
