package com.nornera.android.core.data.local;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.Validator;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class provides encapsulated access to a Shared Preferences file, and manages the
 * creation and deletion of preference entries. The main usage is a wrapper for the Android
 * <b>SharedPreferences</b> API that groups multiple keys in a single entry associated with a
 * custom key.
 */
@SuppressWarnings("unused")
public class SharedPreferencesManager
{
  private static final String tag = Logger.makeTag(SharedPreferencesManager.class);

  /**
   * This is a process-wide singleton. The Context given to the first getInstance call is the only
   * one used until reset().
   */
  private static SharedPreferencesManager instance;

  private Context context;
  SharedPreferences preferences;
  /**
   * Cache of entries by name. Repeated getEntry calls for one name return the same Entry object
   * with its in-memory values.
   */
  private ConcurrentHashMap<String, Entry> entries = new ConcurrentHashMap<String, Entry>();

  /**
   * Private constructor for singleton
   *
   * @param context The {@link android.content.Context} for
   *                {@link android.content.SharedPreferences}
   */
  private SharedPreferencesManager(Context context)
  {
    this.context = context.getApplicationContext();
    // Only the application context is kept. The file is opened by name, so any context of the app
    // reaches the same file.
    preferences = context.getSharedPreferences("SDK_SHARED_PREFERENCES",
        Context.MODE_PRIVATE);
  }

  /**
   * Deletes the preferences XML file from file manager.
   *
   * @param key         Preference name
   * @param packageName Package name
   */
  private static void deletePreferencesFile(String key, String packageName)
  {
    // The path comes from preferencesFile, shared with preferencesFileExists. The result of
    // delete() is ignored.
    File f = preferencesFile(key, packageName);
    if (f.exists())
    {
      f.delete();
    }
  }

  /**
   * @param context {@link android.content.Context} for {@link android.content.SharedPreferences}
   * @return Instance of a {@link com.nornera.android.core.data.local.SharedPreferencesManager}
   */
  public static synchronized SharedPreferencesManager getInstance(Context context)
  {
    if (instance == null)
    {
      instance = new SharedPreferencesManager(context);
    }
    return instance;
  }

  /**
   * Resets the SharedPreferences for a given context.
   *
   * @param context The {@link android.content.Context} for
   *                {@link android.content.SharedPreferences}
   */
  @SuppressLint("CommitPrefEdits")
  public static void reset(Context context)
  {
    // Does nothing if getInstance was never called, even when the file exists on disk.
    if (instance != null)
    {
      // Cached entries are dropped first, then the stored keys are cleared, then the file is
      // deleted. The next getInstance builds a new manager.
      instance.clearEntries();
      applyOrCommit(instance.preferences.edit().clear());
      deletePreferencesFile("SDK_SHARED_PREFERENCES", context.getPackageName());
      instance = null;
    }
  }

  /**
   * Clears the stored shared preference entries
   */
  void clearEntries()
  {
    // The map is replaced, not cleared. Entry objects already handed out keep their values and
    // editors.
    entries = new ConcurrentHashMap<String, Entry>();
  }

  /**
   * Returns an {@link Entry} object that can be used to write or read stored values.
   *
   * @param key Name of the preference to be retrieved.
   * @return Preference Entry with the specified key
   */
  @SuppressLint("CommitPrefEdits")
  public synchronized Entry getEntry(String key)
  {

    // A null key gives null, not an empty entry.
    if (key == null)
    {
      return null;
    }

    Entry entry = entries.get(key);

    // Lookup order: the cache, then a value under key in the shared file, then a separate file
    // named key, then a new empty entry.
    if (entry == null)
    {
      String encodedMap = preferences.getString(key, null);

      if (encodedMap != null)
      { // the preferences are managed in the shared
        // preferences manager
        ConcurrentHashMap<String, Object> valuesMap = ValueCodec.decodeMap(encodedMap);
        // If decoding fails, nothing is cached and null is returned, so the next call tries again.
        if (valuesMap != null)
        {
          entry = new Entry(key, preferences.edit(), valuesMap);
          entries.put(key, entry);
        }
      }
      else if (preferencesFileExists(key, context.getPackageName()))
      { // import the preferences values from the
        // previous version storage
        SharedPreferences storedPreferences = context.getSharedPreferences(key,
            Context.MODE_PRIVATE);
        // Migration: the separate file's values are copied into one Entry, which is written into
        // the shared file under key.
        entry = createEntryFromPreferences(storedPreferences, key);
        entries.put(key, entry);

        // The old file is cleared and deleted only if the write reports success. On the main
        // thread commit() uses apply() and always reports true.
        boolean saved = entry.commit();
        if (saved)
        { // data saved. remove the external preferences
          applyOrCommit(storedPreferences.edit().clear());
          deletePreferencesFile(key, context.getPackageName());
        }
      }
      else
      { // no preferences created for (key)
        // A new entry is only cached. Nothing is written until commit().
        entry = new Entry(key, preferences.edit());
        entries.put(key, entry);
      }
    }
    else
    { // Delete old preferences entry
      deletePreferencesFile(key, context.getPackageName());
    }

    return entry;
  }

  /**
   * Creates a shared preferences entry from SharedPreferences. All non-null values of the
   * source preferences are copied into the values map of the new entry.
   *
   * @param preferences Shared Preferences
   * @param key         The key to be used in Preferences storage
   * @return A
   * {@link com.nornera.android.core.data.local.SharedPreferencesManager.Entry} for
   * the source preferences
   */
  @SuppressLint("CommitPrefEdits")
  Entry createEntryFromPreferences(SharedPreferences preferences, String key)
  {
    ConcurrentHashMap<String, Object> newValuesMap = new ConcurrentHashMap<String, Object>();
    @SuppressWarnings("unchecked")
    Map<String, ?> valuesMap = preferences.getAll();
    for (Map.Entry<String, ?> value : valuesMap.entrySet())
    {
      final String name = value.getKey();
      final Object currentValue = value.getValue();
      // Null names and values are skipped because ConcurrentHashMap rejects null keys and values.
      if (name != null && currentValue != null)
      {
        newValuesMap.put(name, currentValue instanceof Set
            ? ValueCodec.encodeSet((Set<String>) currentValue) : currentValue);
      }
    }

    // Uses the shared file's editor, not the source's, so commit() writes into the shared file.
    return new Entry(key, this.preferences.edit(), newValuesMap);
  }

  /**
   * Applies or commits the Preferences Editor object received, depending on the current thread
   *
   * @param editor The {@link android.content.SharedPreferences.Editor} object to apply or commit
   * @return The value returned by the edit.commit() method in case it was called
   */
  private static boolean applyOrCommit(SharedPreferences.Editor editor)
  {
    // apply() is asynchronous and returns nothing, so true here does not confirm the write. The
    // blocking commit() is used only off the main thread.
    if (Validator.isMainThread())
    {
      editor.apply();
      return true;
    }
    else
    {
      return editor.commit();
    }
  }

  /**
   * Checks if a shared preferences file exists
   *
   * @param key         Preference name
   * @param packageName Package name
   * @return true if the preferences file exists
   */
  static boolean preferencesFileExists(String key, String packageName)
  {
    // Must match the path in deletePreferencesFile.
    File f = preferencesFile(key, packageName);
    return f.exists();
  }

  private static File preferencesFile(String key, String packageName)
  {
    SharedPreferencesManager current = instance;
    if (current != null && current.context.getPackageName().equals(packageName))
    {
      return new File(current.context.getApplicationInfo().dataDir,
          "shared_prefs/" + key + ".xml");
    }
    return new File(String.format("/data/data/%s/shared_prefs/%s.xml", packageName, key));
  }

  /**
   * Class used to encode and decode data for {@link android.content.SharedPreferences} storage.
   * Used to encode <b>Set&lt;String&gt;</b> and <b>Map&lt;String, Object&gt;</b> objects.
   */
  static class ValueCodec
  {
    private static final String tag = Logger.makeTag(ValueCodec.class);

    /**
     * Encode a Map as a String to be put in SharedPreferences. Each key-value pair is followed
     * by ";" and keys and values are separated by ":". Keys and values (that are Strings) are
     * encoded using URLEncoder for UTF-8.
     *
     * @param values The map object to encode
     * @return The string representation
     */
    static String encodeMap(ConcurrentHashMap<String, Object> values)
    {
      StringBuilder valueString = new StringBuilder();
      for (Map.Entry<String, Object> entry : values.entrySet())
      {
        Object value = entry.getValue();
        try
        {
          // Example: {a=1, b="x y"} becomes a:1;b:"x+y"; in map iteration order. Because the parts
          // are URL-encoded, ':' and ';' never appear inside them.
          valueString.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
          valueString.append(":");
          if (value != null && value instanceof String)
          {
            valueString.append('"');
            valueString.append(URLEncoder.encode(value.toString(), "UTF-8"));
            valueString.append('"');
          }
          else
          {
            // Non-String values are written through toString and lose their type. decodeMap
            // returns every value as a String, and the typed getters parse it back.
            valueString.append(value);
          }
          valueString.append(";");
        }
        catch (UnsupportedEncodingException e)
        {
          // One failure makes the whole result null, and Entry.commit() then returns false.
          return null;
        }
      }
      return valueString.toString();
    }


    /**
     * Decodes a String representation into a Set. Empty sets ("{}") or null are also allowed.
     * Elements are enclosed in ("") to avoid problems with elements that have token values (",",
     * "{" or "}"). Elements are also encoded with UTF-8 URLEncoder.
     *
     * @param encodedSet The String that encodes the set
     * @return The decoded set
     */
    static Set<String> decodeSet(String encodedSet)
    {
      if (encodedSet == null)
      {
        return null;
      }

      Set<String> decodedSet = new HashSet<String>();

      // Input not wrapped in braces gives an empty set, not null.
      if (!encodedSet.startsWith("{") || !encodedSet.endsWith("}"))
      {
        return decodedSet;
      }

      if (encodedSet.length() == 2)
      { // empty set
        return decodedSet;
      }

      // Example: {"a","b+c",} gives a and "b c". Splitting on ',' works because URLEncoder turns
      // ',' inside elements into %2C. The trailing empty piece after the last ',' is dropped by
      // split.
      String[] entries = encodedSet.substring(1, encodedSet.length() - 1).split(",");
      for (String entry : entries)
      {
        try
        {
          // encodeSet writes a null element as the bare text null. Pieces that match neither form
          // are dropped without notice.
          if (entry.equals("null"))
          {
            decodedSet.add(null);
          }
          else if (entry.length() >= 2 && entry.charAt(0) == '"'
              && entry.charAt(entry.length() - 1) == '"')
          { // is not empty && starts with opening quotes &&
            // finishes with closing quotes
            decodedSet.add(URLDecoder.decode(entry.substring(1, entry.length() - 1), "UTF-8"));
          }
        }
        catch (UnsupportedEncodingException e)
        {
          return null;
        }
      }

      return decodedSet;
    }

    /**
     * Decode a String into a Map. Elements are expected to be separated by ";", and the keys and
     * values by ":". Strings are surrounded with double quotes ("") to avoid problems with
     * strings with tokens. The String are expected to be encoded with UTF-8 URLEncoder.
     *
     * @param encodedMap The String encoded according to format and rules specified
     * @return The decoded map
     */
    static ConcurrentHashMap<String, Object> decodeMap(String encodedMap)
    {
      ConcurrentHashMap<String, Object> decodedMap = new ConcurrentHashMap<String, Object>();
      // encodedMap must not be null. An empty string splits into one empty piece with no ':', so
      // the result is an empty map.
      String[] keysAndValues = encodedMap.split(";");
      for (String keyAndValue : keysAndValues)
      {
        // A piece that does not split into exactly two parts is dropped.
        String[] elements = keyAndValue.split(":");
        try
        {
          if (elements.length == 2)
          {
            // Only the first character is checked. The last character is stripped as the closing
            // quote.
            if (elements[1].length() >= 2 && elements[1].charAt(0) == '"')
            { // if (!entry is empty) &&
              // starts with quotes
              decodedMap.put(URLDecoder.decode(elements[0], "UTF-8"),
                  URLDecoder.decode(elements[1].substring(1, elements[1].length() - 1), "UTF-8"));
            }
            else
            { // no quotes treatment
              // Unquoted values such as numbers and booleans are kept as their String form. The
              // typed getters parse them.
              decodedMap.put(URLDecoder.decode(elements[0], "UTF-8"),
                  URLDecoder.decode(elements[1], "UTF-8"));
            }
          }
        }
        catch (UnsupportedEncodingException e)
        {
          return null;
        }
      }

      return decodedMap;
    }

    /**
     * Encode a Set as a String to be put in SharedPreferences. Set is represented as a
     * String with the values surrounded by "{" and "}", separated by "," and enclosed in "".
     * Values are encoded using URLEncoder for UTF-8.
     *
     * @param set The set object to encode
     * @return The string representation
     */
    static String encodeSet(Set<String> set)
    {
      if (set == null)
      {
        return null;
      }

      StringBuilder encodedSet = new StringBuilder();
      encodedSet.append("{");
      for (String entry : set)
      {
        try
        {
          if (entry == null)
          {
            // Appending a null String writes the text null, which decodeSet maps back to a null
            // element.
            encodedSet.append((String) null);
            encodedSet.append(",");
          }
          else
          {
            encodedSet.append('"');
            encodedSet.append(URLEncoder.encode(entry, "UTF-8"));
            encodedSet.append('"');
            // Every element, the last included, is followed by ','. Example: {a, b} is written as
            // {"a","b",}. An empty set is written as {}.
            encodedSet.append(",");
          }
        }
        catch (UnsupportedEncodingException e)
        { // unsupported encoding - probably never
          // happens
        }
      }

      encodedSet.append("}");
      return encodedSet.toString();
    }

  }

  /**
   * Encapsulates a shared preference entry, comprising several preference values stored in a
   * single key. This is encoded in a String and incorporates methods to encode and decode
   * Strings and Sets from Strings. Using a Map to store and cache the values avoids using the
   * Preferences storage in case of several changes in the same entry.
   */
  public static class Entry
  {
    /**
     * Values added with put keep their Java type. Values loaded from storage are Strings, so every
     * getter accepts both forms.
     */
    private ConcurrentHashMap<String, Object> values;
    private SharedPreferences.Editor editor;
    private String key;

    /**
     * Constructor that allows a custom valuesMap to be provided.
     *
     * @param key       The name of the entry
     * @param editor    The Shared Preferences Editor object
     * @param valuesMap The values map
     */
    public Entry(String key, SharedPreferences.Editor editor,
                 ConcurrentHashMap<String, Object> valuesMap)
    {
      super();
      this.key = key;
      this.editor = editor;
      this.values = valuesMap;
    }

    /**
     * Basic constructor.
     *
     * @param key    The name of the entry
     * @param editor The Shared Preferences Editor object
     */
    public Entry(String key, SharedPreferences.Editor editor)
    {
      super();
      this.key = key;
      this.editor = editor;
      this.values = new ConcurrentHashMap<String, Object>();
    }

    /**
     * Returns a Set from a Type Set that is decoded to a string and stored.
     *
     * @param key Preference entry name
     * @return The decoded Set
     */
    Set<String> getDecodedSet(String key)
    {
      if (key == null)
      {
        return null;
      }

      // put(String, Set) stores the set already encoded. Any other non-String value fails this
      // cast.
      return ValueCodec.decodeSet((String) values.get(key));
    }

    /**
     * Clears the Entry, removing all values stored. Also clears all values cached.
     *
     * @return True if some values were successfully cleared
     */
    public boolean clear()
    {
      // The cache is cleared even when there is no editor and false is returned.
      values.clear();

      if (editor != null)
      {
        // Removes only this entry's key from the shared file, not other entries.
        editor.remove(key);
        return applyOrCommit(editor);
      }
      else
      {
        return false;
      }
    }

    /**
     * Commits the modifications and values cached to persistent storage
     *
     * @return True if value was correctly saved
     */
    public boolean commit()
    {
      // The whole map is written as one string under key, so every commit rewrites all of the
      // entry's values.
      String encoded = ValueCodec.encodeMap(values);
      if (encoded != null)
      {
        editor.putString(key, encoded);
        return applyOrCommit(editor);
      }
      else
      {
        return false;
      }
    }

    /**
     * Checks if a key is present in cached map
     *
     * @param key The key to check
     * @return True if key is present
     */
    public boolean contains(String key)
    {
      return values != null && values.containsKey(key);
    }

    /**
     * @param key Name of the entry to get the value
     * @return The stored value, or false if the key is null
     */
    public boolean getBoolean(String key)
    {
      // The key must be present. A missing value reaches the unboxing cast and throws
      // NullPointerException. The overload with a default avoids this. getDouble, getInt and
      // getLong behave the same.
      if (key == null)
      {
        return false;
      }

      Object value = values.get(key);

      if (value instanceof String)
      {
        return Boolean.parseBoolean((String) value);
      }
      else
      {
        return (Boolean) value;
      }
    }

    /**
     * @param key Name of the entry to get the value
     * @return The stored value, or 0.0 if the key is null
     */
    public double getDouble(String key)
    {
      if (key == null)
      {
        return 0.0;
      }

      Object value = values.get(key);

      if (value instanceof String)
      {
        return Double.parseDouble((String) values.get(key));
      }
      else
      {
        return (Double) value;
      }
    }

    /**
     * @param key Name of the entry to get the value
     * @return The value if present or defaultValue if not
     */
    public float getFloat(String key, float defaultValue)
    {
      if (key == null)
      {
        return defaultValue;
      }

      Object value = values.get(key);

      if (value == null)
      {
        return defaultValue;
      }

      if (value instanceof String)
      {
        return Float.parseFloat((String) value);
      }
      else
      {
        return (Float) value;
      }
    }

    /**
     * @param key Name of the entry to get the value
     * @return The stored value, or 0 if the key is null
     */
    public int getInt(String key)
    {
      if (key == null)
      {
        return 0;
      }

      Object value = values.get(key);

      if (value instanceof String)
      {
        return Integer.parseInt((String) value);
      }
      else
      {
        return (Integer) value;
      }
    }

    /**
     * Returns the key (name) of the entry
     *
     * @return The name of the entry
     */
    public String getKey()
    {
      return key;
    }

    /**
     * @param key Name of the entry to get the value
     * @return The stored value, or 0 if the key is null
     */
    public long getLong(String key)
    {
      if (key == null)
      {
        return 0;
      }

      Object value = values.get(key);

      if (value instanceof String)
      {
        return Long.parseLong((String) value);
      }
      else
      {
        return (Long) value;
      }
    }

    public String getString(String key)
    {
      if (key == null)
      {
        return null;
      }
      // A value added with a non-String put throws ClassCastException here. After a reload from
      // storage, every value is a String.
      return (String) values.get(key);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue)
    {
      if (key == null)
      {
        return defaultValue;
      }

      Object value = values.get(key);

      if (value == null)
      {
        return defaultValue;
      }
      else if (value instanceof String)
      {
        // Any String value is decoded as a set. A String not in set form gives an empty set, not
        // the default.
        return getDecodedSet(key);
      }
      else
      {
        // Non-String values return the default.
        return defaultValue;
      }
    }

    /**
     * Checks if Entry contains no values
     *
     * @return True if entry contains no values
     */
    public boolean isEmpty()
    {
      return values.size() == 0;
    }

    /**
     * Adds a boolean property to this Entry. If the key is already present for this value, the
     * value is overwritten with the new one. Changes are not applied to persistent storage.
     *
     * @param key    Name of the property
     * @param value  The value to store
     * @return The modified Entry object
     */
    public Entry put(String key, boolean value)
    {
      if (key != null)
      {
        values.put(key, value);
      }
      return this;
    }

    public Entry put(String key, double value)
    {
      if (key != null)
      {
        values.put(key, value);
      }
      return this;
    }

    public Entry put(String key, float value)
    {
      if (key != null)
      {
        values.put(key, value);
      }
      return this;
    }

    /**
     * Adds an integer property to this Entry. If the key is already present for this value, the
     * value is overwritten with the new one. Changes are not applied to persistent storage.
     *
     * @param key    Name of the property
     * @param value  The value to store
     * @return The modified Entry object
     */
    public Entry put(String key, int value)
    {
      if (key != null)
      {
        values.put(key, value);
      }
      return this;
    }

    public Entry put(String key, long value)
    {
      if (key != null)
      {
        values.put(key, value);
      }
      return this;
    }

    public Entry put(String key, String value)
    {
      // A null value is ignored and does not remove the key. Use remove() for that.
      if (key != null && value != null)
      {
        values.put(key, value);
      }
      return this;
    }

    public Entry put(String key, Set<String> value)
    {
      if (key != null && value != null)
      {
        // The set is stored in encoded form, so getString on this key returns the encoded text.
        String encodedSet = ValueCodec.encodeSet(value);
        values.put(key, encodedSet);
      }
      return this;
    }

    /**
     * Removes an entry by its key. Changes are not applied to persistent storage.
     *
     * @param key The key to be removed
     * @return The modified Entry object
     */
    public Entry remove(String key)
    {
      if (key != null)
      {
        values.remove(key);
      }
      return this;
    }

    public boolean getBoolean(String key, boolean defaultValue)
    {
      if (key == null)
      {
        return defaultValue;
      }

      Object value = values.get(key);

      if (value == null)
      {
        return defaultValue;
      }
      else if (value instanceof String)
      {
        return Boolean.parseBoolean((String) value);
      }
      else
      {
        return (Boolean) value;
      }
    }

    public double getDouble(String key, double defaultValue)
    {
      if (key == null)
      {
        return defaultValue;
      }

      Object value = values.get(key);

      if (value == null)
      {
        return defaultValue;
      }
      else if (value instanceof String)
      {
        return Double.parseDouble((String) value);
      }
      else
      {
        return (Double) value;
      }
    }

    public int getInt(String key, int defaultValue)
    {
      if (key == null)
      {
        return defaultValue;
      }

      Object value = values.get(key);

      if (value == null)
      {
        return defaultValue;
      }
      else if (value instanceof String)
      {
        return Integer.parseInt((String) value);
      }
      else
      {
        return (Integer) value;
      }
    }

    public long getLong(String key, long defaultValue)
    {
      if (key == null)
      {
        return defaultValue;
      }

      Object value = values.get(key);

      if (value == null)
      {
        return defaultValue;
      }
      else if (value instanceof String)
      {
        return Long.parseLong((String) value);
      }
      else
      {
        return (Long) value;
      }
    }

    public String getString(String key, String defaultValue)
    {
      if (key == null)
      {
        return defaultValue;
      }

      Object value = values.get(key);
      return value != null ? (String) value : defaultValue;
    }
  }
}
