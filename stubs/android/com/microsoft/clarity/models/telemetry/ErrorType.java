/*
 * Stand-in for Microsoft Clarity's com.microsoft.clarity.models.telemetry.ErrorType (the unserved
 * Clarity SDK): only the type, which app.lifecycle2's error listeners take.
 */
package com.microsoft.clarity.models.telemetry;

public enum ErrorType {
}
