package com.nornera.android.core.util;

import java.text.Normalizer;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Simple class that contains a collection of useful methods for internal usage.
 */
public final class Utils {

    /**
     * Matches combining diacritical marks
     */
    private final static Pattern DIACRITICS_PATTERN =
            Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    private Utils()
    {
    }

    /**
     * Verifies if two objects are equal. Both being null counts as equal;
     * otherwise the equals method of the x param is invoked.
     *
     * @param x first object to compare.
     * @param y second object to compare.
     * @return whether the two  objects are equal or not.
     */
    public static boolean equals(Object x, Object y) {
        // Only x's equals is consulted.
        return (x == null) ? (y == null) : x.equals(y);
    }

    /**
     * Generates a unique instance identifier.
     *
     * @return The unique instance identifier string.
     */
    public static String generateIdentifier()
    {
        // A random UUID string of 36 characters including hyphens.
        return UUID.randomUUID().toString();
    }

    /**
     * Strips accents from a string <br>
     * <p>
     * Uses Normalizer internally
     *
     * @param input string to check for accents
     * @return accent free string or null if input is null
     */
    public static String stripAccents(String input)
    {
        if (input == null)
        {
            return null;
        }

        // NFD splits an accented letter into its base letter plus a combining mark, so "é" becomes
        // "e" and U+0301, and the pattern removes the mark.
        String normalized = Normalizer.normalize(input, Normalizer.Form.NFD);
        return DIACRITICS_PATTERN.matcher(normalized)
                .replaceAll("");
    }

    public static boolean bitMaskContainsFlag(int bitmask, int flag)
    {
        // True if any bit of flag is set: bitmask 0b0010 with flag 0b0110 gives true. Flag 0
        // always gives false.
        return (bitmask & flag) != 0;
    }
}
