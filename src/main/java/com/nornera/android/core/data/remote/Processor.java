package com.nornera.android.core.data.remote;

import android.util.SparseArray;

import com.nornera.android.core.data.local.StorageEntry;

import java.io.Serializable;
import java.util.Map;

/**
 * Turns the stored events into one request body.
 */
public interface Processor
{

    void addExtraInfo(Map<String, Serializable> info);

    SerializedData process(SparseArray<StorageEntry> dump);
}
