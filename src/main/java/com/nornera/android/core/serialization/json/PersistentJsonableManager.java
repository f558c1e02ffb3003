package com.nornera.android.core.serialization.json;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nornera.android.core.data.local.SharedPreferencesManager;

/**
 * Manages all stored persistent jsonables
 *
 * @see PersistentJsonableModel
 */
public final class PersistentJsonableManager
{

    /**
     * Resolves to "com.nornera.persistentModel".
     */
    private static final String storeName = prefixedName("persistentModel");

    /**
     * Model entries use the same prefix, so a unique name "x" is stored as "com.nornera.x".
     */
    static String prefixedName(String name)
    {
        return addPackagePrefix(name);
    }

    private static String addPackagePrefix(String name)
    {
        return "com.nornera." + name;
    }

    /**
     * Every call wipes this store first. sdk_version is written and committed only if the clear
     * succeeds.
     */
    @SuppressLint("CommitPrefEdits")
    public static synchronized void init(Context context, int sdkVersion)
    {
        if (clearEntry(context))
        {
            getEntry(context)
                    .put("sdk_version", sdkVersion)
                    .commit();
        }
    }

    private static boolean clearEntry(Context context)
    {
        return getEntry(context).clear();
    }

    private static SharedPreferencesManager.Entry getEntry(Context context)
    {
        return SharedPreferencesManager.getInstance(context).getEntry(storeName);
    }


}
