/*
 * Stand-in for Microsoft Clarity's com.microsoft.clarity.models.observers.d_2 (an obfuscated name
 * of the unserved Clarity SDK): only the type, which app.lifecycle2 and app.clarity.frames name.
 */
package com.microsoft.clarity.models.observers;

public interface d_2 {
}
