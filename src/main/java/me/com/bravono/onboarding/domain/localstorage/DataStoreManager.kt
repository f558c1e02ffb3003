/*
 * Reads, writes and wipes typed entries in the Context's Preferences DataStore. Callers get a key
 * from the companion getters and pass it to one of two paths. readFromDataStore takes a default
 * and returns a Flow that emits again on each store change. saveToDataStore takes a value and must
 * be called from a coroutine. Every instance goes through the same datastore extension, so all of
 * them see the same data.
 */
package me.com.bravono.onboarding.domain.localstorage

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.io.IOException

class DataStoreManager(val context: Context) {

    companion object {
        private val isFirstTimeKey = booleanPreferencesKey("IS_FIRST_TIME")
        private val phoneOrEmailKey = stringPreferencesKey("PHONE_NUMBER_OR_EMAIL")
        private val dialCodeKey = stringPreferencesKey("DIAL_CODE")
        private val flagImgKey = stringPreferencesKey("FLAG_IMG")

        fun getIsFirstTimeKey(): Preferences.Key<Boolean>{
            return isFirstTimeKey
        }

        fun getPhoneOrEmailKey(): Preferences.Key<String>{
            return phoneOrEmailKey
        }

        fun getDialCodeKey(): Preferences.Key<String>{
            return dialCodeKey
        }

        fun getFlagImgKey(): Preferences.Key<String>{
            return flagImgKey
        }
    }

    fun clear() {
        // This launches a new IO scope on each call and returns at once, so a read started right
        // afterwards may still see the old entries.
        CoroutineScope(Dispatchers.IO).launch {
            context.datastore.edit {
                it.clear()
            }
        }

    }

    /**
     * The default's runtime type picks the branch, and a missing entry falls back to that default:
     * readFromDataStore(getIsFirstTimeKey(), true) yields true until something is saved. Any other
     * default type throws on the first emission, not when this is called.
     */
    inline fun <reified T> readFromDataStore(key: Preferences.Key<T>, value: T): Flow<T> = context.datastore.data
        .catch { e ->
            // A store that can't be read is treated as empty
            if (e is IOException) emit(emptyPreferences())
            else throw e
        }
        .map { preferences ->
            when (value) {
                is Int -> preferences[key]
                is Long -> preferences[key]
                is Boolean -> preferences[key]
                is Float -> preferences[key]
                is String -> preferences[key]
                else -> throw IllegalArgumentException(
                    "Type not supported: ${T::class.java.simpleName}")
            } ?: value
        }

    /**
     * An unsupported type throws inside edit, so nothing is written.
     */
    suspend inline fun <reified T> saveToDataStore(key: Preferences.Key<T>, value: T) {
        context.datastore.edit { preferences ->
            when (value) {
                is Int -> preferences[key] = value
                is Long ->  preferences[key] = value
                is Boolean -> preferences[key] = value
                is Float -> preferences[key] = value
                is String -> preferences[key] = value
                else -> throw IllegalArgumentException(
                    "Type not supported: ${T::class.java.simpleName}"
                )
            }
        }
    }
}
