package com.nornera.android.core.communication.util;

/**
 * Where a request stands.
 */
public enum LoadState
{
    INACTIVE, RUNNING, FINISHED, CANCELED
}
