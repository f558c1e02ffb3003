/*
 * Declares one Preferences DataStore on Context under a fixed file name, with the delegate keeping
 * a single instance per process.
 */
package me.com.bravono.onboarding.domain.localstorage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.datastore: DataStore<Preferences>
        by preferencesDataStore("EXAMPLE_PASSENGER_DATASTORE")
