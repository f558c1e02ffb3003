/*
 * Stand-in for Microsoft Clarity's com.microsoft.clarity.models.observers.f_2 (an obfuscated name
 * of the unserved Clarity SDK): the timestamped frame that app.clarity.frames.ScreenFrame extends,
 * with only its timestamp.
 */
package com.microsoft.clarity.models.observers

abstract class f_2(val timestamp: Long)
