/*
 * Manages saved favourite addresses through accountApi. The fetch, save and delete calls all
 * report an array of AddressV2Response to the caller, so a change answers with the address list
 * just as a plain fetch does.
 */
package me.com.bravono.network.retrofit.endpoints

import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller
import me.com.bravono.v2.common.model.AddressV2Response
import me.com.bravono.v2.common.model.AddressV2

class FavoriteAddressEndpoint : ApiCaller() {
    fun deleteFavorite(id: Long, callback: ApiCallback<in Array<AddressV2Response>>) {
        enqueue(accountApi.deleteFavorite(id), callback)
    }

    fun getFavorites(callback: ApiCallback<in Array<AddressV2Response>>) {
        enqueue(accountApi.getFavoritesCall(), callback)
    }

    fun saveFavorite(favoriteAddress: AddressV2, callback: ApiCallback<in Array<AddressV2Response>>) {
        // Flattens the AddressV2 into separate fields. Coordinates are sent as strings from
        // toString, so 24.7136 becomes "24.7136", and the geohash comes from the address's
        // getGeohash.
        enqueue(accountApi.addFavoriteCall(
            lat = favoriteAddress.latitude.toString(),
            lng = favoriteAddress.longitude.toString(),
            geohash = favoriteAddress.getGeohash(),
            name = favoriteAddress.name,
            address = favoriteAddress.street,
            number = favoriteAddress.number,
            reference = favoriteAddress.reference,
            neighborhood = favoriteAddress.neighborhood,
            city = favoriteAddress.city,
            state = favoriteAddress.state,
            country = favoriteAddress.country,
            type = favoriteAddress.type,
        ), callback)
    }
}
