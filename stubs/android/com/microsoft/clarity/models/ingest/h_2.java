/*
 * Stand-in for Microsoft Clarity's com.microsoft.clarity.models.ingest.h_2 (an obfuscated name of
 * the unserved Clarity SDK): only the type, which app.lifecycle2.CaptureEventListener names.
 */
package com.microsoft.clarity.models.ingest;

public interface h_2 {
}
