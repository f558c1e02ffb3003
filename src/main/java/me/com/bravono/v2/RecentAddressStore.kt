/*
 * Keeps a most-recent-first list of AddressV2 entries as one JSON string under the "addresses"
 * preference. Each public call loads the whole list, changes it in memory and writes it back, so
 * the stored string is the only shared state.
 */
package me.com.bravono.v2

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.utils.AddressType

class RecentAddressStore {
    /**
     * Runs just before an insert at the front: at exactly MAX_SIZE entries it drops the tail, so
     * 20 entries become 19, and then 20 again after the insert.
     */
    private fun trimToLimit(list: ArrayList<AddressV2>) {
        if (list.size == MAX_SIZE) {
            list.remove(list.last())
        }
    }

    private fun saveAddresses(list: ArrayList<AddressV2>) {
        val type = SaveAddressListType().type
        val listString = Gson().toJson(list, type)

        PreferenceStore.saveValue("addresses", listString)
    }

    fun addRecent(
        address: AddressV2?,
        countFrequent: Boolean = false,
    ) {
        if (address == null) return
        address.type = AddressType.RECENT.key
        val list = loadAddresses()
        if (!list.contains(address) && address.isFav == false) {
            trimToLimit(list)
            list.add(0, address)
        } else if (countFrequent && address.isFav == false) {
            // A known non-favourite address gains one count per call with countFrequent set, and
            // becomes FREQUENT once the count passes 2, e.g. on going from 2 to 3.
            list.find { it == address }?.apply {
                frequentCount += 1
                if (frequentCount > 2) {
                    type = AddressType.FREQUENT.key
                }
                list[list.indexOf(this)] = this
            }
        }
        saveAddresses(list)
    }

    fun loadAddresses(): ArrayList<AddressV2> {
        return try {
            val jsonString = PreferenceStore.getValueOrDefault("addresses", "[]")
            val type = LoadAddressListType().type
            // Gson yields null for an empty string, hence the fallback; a parse failure instead
            // resets the stored value to "[]".
            Gson().fromJson(jsonString, type) ?: ArrayList()
        } catch (e: Exception) {
            PreferenceStore.saveValue("addresses", "[]")
            ArrayList()
        }
    }

    fun getRecentAddresses(maxCount: Int): List<AddressV2> {
        val recent = loadAddresses()
        return if (recent.size <= maxCount) {
            recent
        } else {
            // Gives a view of the first maxCount entries, e.g. 20 stored and maxCount 5 gives
            // indexes 0 to 4.
            recent.subList(INITIAL_COUNT, maxCount)
        }
    }

    companion object {
        const val MAX_SIZE: Int = 20
        const val INITIAL_COUNT: Int = 0

        @JvmStatic
        fun clearRecentAddresses(context: Context) {
            val instance = RecentAddressStore()
            instance.saveAddresses(arrayListOf())
        }
    }
    /**
     * These subclasses keep the generic list type at runtime, which Gson needs to build AddressV2
     * elements.
     */
    private class SaveAddressListType : TypeToken<ArrayList<AddressV2?>?>()
    private class LoadAddressListType : TypeToken<ArrayList<AddressV2?>?>()
}
