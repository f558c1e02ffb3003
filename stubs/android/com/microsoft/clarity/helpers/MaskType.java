/*
 * Stand-in for Microsoft Clarity's com.microsoft.clarity.helpers.MaskType (the unserved Clarity
 * SDK): only the value that com.microsoft.clarity.ComposeConstants compares with.
 */
package com.microsoft.clarity.helpers;

public enum MaskType {
    FORCE_MASK
}
