package com.nornera.android.core.exception;

/**
 * Handles the server's error codes of one kind (the code's first dot-separated part).
 */
public interface ErrorHandler
{

    boolean shouldHandler(String error);

    void handle(String code) throws NorneRaException;
}
