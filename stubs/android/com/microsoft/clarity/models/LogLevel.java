package com.microsoft.clarity.models;

/** Log levels of the session-analytics SDK stand-in. */
public enum LogLevel {
    Verbose,
    Debug,
    Info,
    Warning,
    Error,
    None
}
