/*
 * Persists a JsonableModel subclass as its JSON string in a preferences entry named after
 * getUniqueName, together with the model version, a save timestamp and how the string was encoded.
 * save serializes the model and optionally encrypts it. restore compares the stored version with
 * the current one: on a match it parses the stored JSON back into this instance; otherwise it
 * hands the decoded string to onUpgrade or onDowngrade and then saves again. Restored data can
 * expire after getValidateTime milliseconds, and the storage methods are synchronized on the
 * instance.
 */
package com.nornera.android.core.serialization.json;

import android.content.Context;
import android.util.Log;

import com.nornera.android.core.data.local.SharedPreferencesManager;
import com.nornera.android.core.exception.InvalidMappingException;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.Base64Utils;
import com.nornera.android.core.util.CryptographyUtils;

import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PersistentJsonableModel
        extends JsonableModel
{

    private static final String TAG = Logger.makeTag(PersistentJsonableModel.class);

    /**
     * Written with every save and compared on restore to choose between parsing the stored JSON
     * and calling the upgrade or downgrade callback.
     */
    private int version;
    /**
     * When true, the JSON is encrypted before storage, with a fallback to Base64 if encryption
     * throws.
     */
    private boolean cryptEnabled;

    /**
     * Called from restore when the stored version is lower than the current one, with the stored
     * string already decoded. The model is saved under the current version afterwards.
     */
    protected abstract void onUpgrade(int savedVersion, String savedModelString);

    /**
     * Called the same way when the stored version is higher than the current one.
     */
    protected abstract void onDowngrade(int savedVersion, String savedModelString);

    public abstract String getUniqueName();

    /**
     * The expiration time, quantity of milliseconds to keep the data.
     * After this time, the data is invalidated.
     *
     * @return the expiration time, 0 by default (never expires)
     */
    public long getValidateTime()
    {
        return 0;
    }

    public PersistentJsonableModel(int version)
    {
        this(version, false);
    }

    public PersistentJsonableModel(int version, boolean cryptEnabled)
    {
        super();
        this.version = version;
        this.cryptEnabled = cryptEnabled;
    }

    private SharedPreferencesManager.Entry getStorageEntry(Context context)
    {
        // The unique name is passed through prefixedName, so models with different unique names
        // use separate entries.
        return SharedPreferencesManager.getInstance(context)
                .getEntry(PersistentJsonableManager.prefixedName(getUniqueName()));
    }

    protected synchronized boolean clear(Context context)
    {
        return getStorageEntry(context).clear();
    }

    protected synchronized boolean restore(Context context)
    {
        // Uses the default key "object", the same key save(Context) writes.
        return restore(context, "object");
    }

    protected synchronized boolean save(Context context)
    {
        boolean saved = false;
        try
        {
            saved = saveModel(getStorageEntry(context), this, version, cryptEnabled, "object");
        }
        catch (InvalidMappingException e)
        {
            Log.e(TAG, "Could not save model " + getUniqueName(), e);
        }
        return saved;
    }

    protected synchronized boolean restore(Context context, String key)
    {
        // Returns true when stored data was applied or migrated. It returns false for a null
        // context, nothing saved, a missing or expired value, or any Throwable raised while
        // restoring.
        if (context == null)
        {
            return false;
        }

        final SharedPreferencesManager.Entry entry = getStorageEntry(context);

        //not even version is saved, nothing was saved before at all
        if (!entry.contains("version"))
        {
            return false;
        }

        try
        {
            // The default of 0 is never used here, because contains("version") was checked above.
            int savedVersion = entry.getInt("version", 0);

            if (version == savedVersion)
            {
                if (!restoreModel(entry, this, version, getValidateTime(), key))
                {
                    return false;
                }
            }
            else
            {
                //if crypt is enabled, decrypt first and then call onUpgrade or onDowngrade with a decrypted savedJson
                String savedJson = entry.getString(key, null);
                if (entry.getBoolean("crypt", false))
                {
                    savedJson = decodeStoredValue(entry, savedJson);
                }
                // With current version 3 and stored 2, this calls onUpgrade(2, json); with current
                // 1 and stored 2, it calls onDowngrade(2, json).
                if (version > savedVersion)
                {
                    onUpgrade(savedVersion, savedJson);
                }
                else
                {
                    onDowngrade(savedVersion, savedJson);
                }
                //save the new model to avoid invoking onUpgrade/onDowngrade again
                saveModel(entry, this, version, cryptEnabled, key);
            }
            return true;
        }
        catch (Throwable throwable)
        {
            return false;
        }
    }


    protected synchronized boolean save(Context context, String key)
    {
        boolean saved = false;
        try
        {
            saved = saveModel(getStorageEntry(context), this, version, cryptEnabled, key);
        }
        catch (InvalidMappingException e)
        {
            Log.e(TAG, "Could not save model " + getUniqueName() + " under key " + key, e);
        }
        return saved;
    }

    private static String appendSuffix(String key, String suffix)
    {
        return key + suffix;
    }

    /**
     * Each save writes version, crypt and encoding_type at entry level, plus a timestamp under key
     * + "save_timestamp". Models saved under several keys in one entry therefore share a single
     * version and crypt flag.
     */
    private static boolean saveModel(SharedPreferencesManager.Entry entry, JsonableModel model, int version, boolean cryptEnabled, String key)
            throws InvalidMappingException
    {
        String stringValue = model.parseToJSON().toString();
        // encoding types: 0 plain, 1 encrypted, 2 base64
        int encoding = 0;

        // then try to encrypt if cryptEnabled, if it goes wrong defaults to BASE64
        if (cryptEnabled)
        {
            try
            {
                stringValue = CryptographyUtils.encrypt(stringValue);
                encoding = 1;
            }
            catch (Exception e1)
            {
                stringValue = Base64Utils.encode(stringValue);
                encoding = 2;

            }
        }
        // The result of commit is returned as the result of the save.
        return entry
                .put(key, stringValue)
                .put(appendSuffix(key, "save_timestamp"), System.currentTimeMillis())
                .put("version", version)
                .put("crypt", cryptEnabled)
                .put("encoding_type", encoding)
                .commit();
    }

    private static boolean restoreModel(SharedPreferencesManager.Entry entry, JsonableModel model, int version, long validateTime, String key)
            throws GeneralSecurityException, JSONException, InvalidMappingException
    {
        // These InvalidMappingExceptions, like the version check below, are caught by restore and
        // reported as false.
        if (!entry.contains(key) || !entry.contains("version") || !entry.contains("crypt"))
        {
            throw new InvalidMappingException("The saved model must contain \"version\", \"cryptography_enabled\" and the json \"object\"");
        }

        int savedVersion = entry.getInt("version", 0);

        if (version != savedVersion)
        {
            throw new InvalidMappingException("The saved model and the current model has different versions.");
        }
        // Runs before the read. If the entry was cleared and the key no longer holds a value, the
        // null check below returns false.
        clearIfExpired(entry, key, validateTime);

        String savedJson = entry.getString(key, null);

        if (savedJson == null)
        {
            return false;
        }

        if (entry.getBoolean("crypt", false))
        {
            savedJson = decodeStoredValue(entry, savedJson);
        }
        // A decoded string that is not valid JSON raises a JSONException, which propagates.
        model.parseFromJSON(new JSONObject(savedJson));
        return true;
    }

    private static String decodeStoredValue(SharedPreferencesManager.Entry entry, String value)
            throws GeneralSecurityException
    {
        // Only called when crypt is true. A missing encoding_type defaults to 1 and is decrypted;
        // type 0 leaves the string unchanged.
        int encodingtype = entry.getInt("encoding_type", 1);
        switch (encodingtype)
        {
            case 2:
                value = Base64Utils.decode(value);
                break;
            case 1:
                value = CryptographyUtils.decrypt(value);
                break;
            default:
                // plain value, nothing to decode
                break;
        }
        return value;
    }

    private static void clearIfExpired(SharedPreferencesManager.Entry entry, String key, long validateTime)
    {
        // A missing timestamp reads as 0, so with a nonzero validateTime, elapsed equals the
        // current epoch time. The data then counts as expired unless validateTime is larger than
        // that.
        long timestamp = entry.getLong(appendSuffix(key, "save_timestamp"), 0);
        long elapsed = System.currentTimeMillis() - timestamp;

        // With validateTime 60000 and a save 90000 ms ago, elapsed 90000 > 60000 and the entry is
        // cleared. A validateTime of 0 disables expiry.
        if (validateTime != 0 && elapsed > validateTime)
        {
            entry.clear();
        }
    }

}
