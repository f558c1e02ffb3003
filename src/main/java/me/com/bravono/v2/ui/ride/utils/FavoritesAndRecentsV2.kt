package me.com.bravono.v2.ui.ride.utils

import android.location.Location
import distance.GeoDistance
import me.com.bravono.infrastructure.service.location.LocationTrackingService
import me.com.bravono.v2.RecentAddressStore
import me.com.bravono.v2.common.model.AddressV2

/**
 * The getters below read RidePreferences and RecentAddressStore directly, not these fields.
 */
data class FavoritesAndRecentsV2(
    var homeAddress: AddressV2? = null,
    var workAddress: AddressV2? = null,
    var favorites: List<AddressV2> = emptyList(),
    var recents: List<AddressV2> = emptyList(),
    var searchAddress: List<AddressV2> = emptyList()
) {
    companion object {
        const val MIN_COUNT = 1
        const val MAX_COUNT = 5
    }
    
    /**
     * Straight-line meters from location, or from the tracked position when location is null.
     */
    private fun calculateDistance(address: AddressV2, location: AddressV2? = null): Float {
        val currentLoc = location?.getLatLng() ?: LocationTrackingService.getCurrentLatLng()
        val currentLocation = Location("").apply {
            latitude = currentLoc.latitude
            longitude = currentLoc.longitude
        }
        val destinationLocation = Location("").apply {
            latitude = address.latitude
            longitude = address.longitude
        }
        return currentLocation.distanceTo(destinationLocation)
    }
    
    /**
     * True only for addresses of addressType at least 1000 m away: 999 m gives false, 1000 m gives
     * true. Uses GeoDistance, not address.distance.
     */
    private fun isFrequentWithinRange(address: AddressV2, addressType: String, location: AddressV2? = null): Boolean {
        val currentLocation = location?.getLatLng() ?: LocationTrackingService.getCurrentLatLng()
        
        return if (address.type == addressType) {
            val distance = GeoDistance.distanceMeters(
                address.latitude, address.longitude,
                currentLocation.latitude, currentLocation.longitude
            )
            distance >= 1000.0f
        } else {
            false
        }
    }
    
    /**
     * Exclude Favorites from [recentList]. Optionally sort by distance (farthest first) and limit size.
     * @param sortByDistance When true, sort by distance from the current position. Default false = storage order.
     */
    fun getRecentAddresses(
        limit: Int = -1,
        sortByDistance: Boolean = false
    ): List<AddressV2> {
        val resultList = mutableListOf<AddressV2>()
        val storedAddresses = RecentAddressStore()
        val favoriteList = RidePreferences.getFavorites()
        val recentList = storedAddresses.loadAddresses()
        
        for (address in recentList) {
            address.isFav = false // Set as not favorite initially
            // Always measured from the tracked position; this method takes no location.
            address.distance = calculateDistance(address, null).toDouble()
            
            // With an empty but non-null favorite list, both checks below match; this flag stops a
            // second add.
            var isFavoriteHandled = false
            
            if (favoriteList != null) {
                // Favorites match by geohash, so a recent with a favorite's geohash is dropped.
                val isFavorite = favoriteList.any { it.getGeohash() == address.getGeohash() }
                if (!isFavorite && address.type == AddressType.RECENT.key) {
                    resultList.add(address)
                    isFavoriteHandled = true
                }
            }
            
            // Handle case when favorite list is empty or null
            if ((favoriteList == null || favoriteList.isEmpty()) && address.type == AddressType.RECENT.key && !isFavoriteHandled) {
                resultList.add(address)
            }
        }
        
        if (sortByDistance) {
            // Sorting ascending and then reversing puts the farthest first: 300, 1200, 50 m
            // becomes 1200, 300, 50.
            resultList.sortWith { o1, o2 -> o1.distance.compareTo(o2.distance) }
            resultList.reverse()
        }
        
        // -1 means no limit; limit 0 yields an empty list. subList returns a view backed by
        // resultList.
        return if (limit != -1 && resultList.size > limit) {
            resultList.subList(0, limit)
        } else {
            resultList
        }
    }
    
    /**
     * Exclude Favorites from the stored frequent addresses. Optionally filter and sort using distance and limit list size.
     * @param useDistance When true, keep only addresses at least 1000 m away and sort by distance (farthest first).
     * When false, no distance constraint.
     */
    fun getFrequentAddresses(
        limit: Int = -1,
        useDistance: Boolean = true,
        location: AddressV2? = null
    ): List<AddressV2> {
        val resultList = mutableListOf<AddressV2>()
        val favoriteList = RidePreferences.getFavorites()
        val storedAddresses = RecentAddressStore()
        val recentList = storedAddresses.loadAddresses()
        
        for (address in recentList) {
            address.isFav = false // Set as not favorite
            // Uses the passed location when given, otherwise the tracked position.
            address.distance = calculateDistance(address, location).toDouble()
            
            if (useDistance) {
                if (favoriteList != null) {
                    val isFavorite = favoriteList.any { it.getGeohash() == address.getGeohash() }
                    if (!isFavorite && address.type == AddressType.FREQUENT.key) {
                        // The range check repeats the FREQUENT type test, so here only the 1000 m
                        // rule filters.
                        if (isFrequentWithinRange(address, AddressType.FREQUENT.key, location)) {
                            resultList.add(address)
                        }
                    }
                }
                
                // Handle case when favorite list is null
                if (favoriteList == null) {
                    if (address.type == AddressType.FREQUENT.key && 
                        isFrequentWithinRange(address, AddressType.FREQUENT.key, location)) {
                        resultList.add(address)
                    }
                }
            } else {
                // Without distance filtering
                if (favoriteList != null) {
                    val isFavorite = favoriteList.any { it.getGeohash() == address.getGeohash() }
                    if (!isFavorite && address.type == AddressType.FREQUENT.key) {
                        resultList.add(address)
                    }
                }
                
                if (favoriteList == null && address.type == AddressType.FREQUENT.key) {
                    resultList.add(address)
                }
            }
        }
        
        // Only the distance mode is sorted; otherwise entries keep storage order.
        if (useDistance) {
            resultList.sortWith { o1, o2 -> o1.distance.compareTo(o2.distance) }
            resultList.reverse()
        }
        
        return if (limit != -1 && resultList.size > limit) {
            resultList.subList(0, limit)
        } else {
            resultList
        }
    }
    
    
    
    /** The rider's saved (favorite) addresses, as listed by [getNearbyFavorites]. */
    fun getSavedAddresses(limit: Int = -1, useDistance: Boolean = true): List<AddressV2> =
        getNearbyFavorites(limit, useDistance)

    fun getAddressList(limit: Int, useDistance: Boolean, location: AddressV2?, maxDistance: Int): List<AddressV2> =
        getNearbyFavorites(limit, useDistance, location, maxDistance)

    /**
     * List favorite addresses with optional filtering and sorting
     * @param limit Maximum number of items to return (-1 for no limit)
     * @param useDistance Whether to apply distance filtering and sorting (farthest first)
     * @param location Current location for distance calculation
     * @param maxDistance Distance in meters that a favorite must exceed to be kept when filtering
     * @return Filtered and sorted list of favorite addresses
     */
    fun getNearbyFavorites(
        limit: Int = -1,
        useDistance: Boolean = true,
        location: AddressV2? = null,
        maxDistance: Int = 1000
    ): List<AddressV2> {
        val resultList = mutableListOf<AddressV2>()
        val favoritesList = RidePreferences.getFavorites()
        
        // Null favorites give an empty list. Each favorite gets fav = true and a fresh distance.
        favoritesList?.forEach { address ->
            address.isFav = true
            address.distance = calculateDistance(address, location).toDouble()
            
            // Strictly greater: with the default 1000, a favorite exactly 1000 m away is dropped,
            // while the frequent filter keeps 1000 m.
            if (useDistance && address.distance > maxDistance) {
                resultList.add(address)
            } else if (!useDistance) {
                resultList.add(address)
            }
        }
        
        if (useDistance) {
            resultList.sortWith { o1, o2 -> o1.distance.compareTo(o2.distance) }
            resultList.reverse()
        }
        
        return if (limit != -1 && resultList.size > limit) {
            resultList.subList(0, limit)
        } else {
            resultList
        }
    }
}
