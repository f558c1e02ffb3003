package com.nornera.android.core.communication.interfaces;

import com.nornera.android.core.exception.NorneRaException;

/**
 * Receives the outcome of an asynchronous request: its result, or the error that ended it.
 *
 * @param <T> the type of the result
 */
public interface RequestListener<T>
{

    void onRequestFinished(T result);

    void onRequestFailed(NorneRaException exception);
}
