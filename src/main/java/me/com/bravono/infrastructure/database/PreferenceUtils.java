/*
 * Thin static wrappers that read and write named string preferences through PreferenceStore,
 * passing the caller's default value through.
 */
package me.com.bravono.infrastructure.database;

import me.com.bravono.infrastructure.preferences.PreferenceStore;

public class PreferenceUtils {

	public static String getPreference(String name, String defaultVal) {
		return PreferenceStore.INSTANCE.getValueOrDefault(name, defaultVal);
	}

	public static void setPreference(String name, String value) {
		PreferenceStore.saveValue(name, value);
	}
}
