package com.nornera.android.core.data.local;

import android.util.SparseArray;

import java.io.Serializable;
import java.util.Map;

/**
 * Where DataController keeps its events until they are sent.
 */
public interface Storage
{

    boolean insert(int eventId, Map<String, Serializable> values);

    SparseArray<StorageEntry> dump();

    void clean();

    void trim();
}
