/*
 * Multimap helpers for HashMap and SparseArray. A value is appended to the list stored under its
 * key, and an ArrayList is created and stored the first time a key is seen.
 */
package com.nornera.android.core.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HashUtils {


    public static <K, V> void put(HashMap<K, List<V>> map, K key, V object) {
        List<V> objects = map.get(key);

        if (objects == null) {
            objects = new ArrayList<V>();
            map.put(key, objects);
        }
        objects.add(object);
    }

    /**
     * indexOfKey returns a negative number for a missing key, so a key mapped to null still counts
     * as present, which get alone cannot tell.
     */
    public static boolean sparseArrayContainsKey(SparseArray<?> sparseArray, int key)
    {
        return (sparseArray.indexOfKey(key) >= 0);
    }

    public static <V> void put(SparseArray<List<V>> sparseArray, int key, V object) {
        List<V> objects = sparseArray.get(key);

        if (objects == null) {
            objects = new ArrayList<V>();
            sparseArray.put(key, objects);
        }
        objects.add(object);

    }
}
