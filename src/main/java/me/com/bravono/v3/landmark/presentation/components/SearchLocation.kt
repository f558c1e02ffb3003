/*
 * Holds a nullable list of addresses; EMPTY holds just LandMarkState.defaultAddress.
 */
package me.com.bravono.v3.landmark.presentation.components

import me.com.bravono.v2.common.model.AddressV2

data class SearchLocation(
    val searchLocations:List<AddressV2>?
){
    companion object{
        val EMPTY = SearchLocation(listOf(LandMarkState.defaultAddress))
    }
}
