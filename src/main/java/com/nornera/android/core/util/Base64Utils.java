/*
 * Wraps Android's Base64 codec with the NO_WRAP flag, so encoded text is one line with no line
 * breaks. Strings are turned into bytes and back with the platform default charset. The stream and
 * string decoders both funnel into the byte-array decode, and the collection variants call the
 * single-string methods once per element.
 */
package com.nornera.android.core.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

public final class Base64Utils
{

    private Base64Utils()
    {
    }

    private static String encodeBytes(byte[] bytes)
    {
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }

    public static String encode(String message)
    {
        return encodeBytes(message.getBytes());
    }

    public static String decode(InputStream inputStream) throws IOException
    {
        return decode(StreamHelper.toByteArray(inputStream));
    }

    public static String decode(byte[] bytes)
    {
        return new String(android.util.Base64.decode(bytes, android.util.Base64.NO_WRAP));
    }

    public static String decode(String message)
    {
        return decode(message.getBytes());
    }

    /**
     * Source and destination must be different collections, because destination is cleared before
     * source is read.
     */
    public static <T extends Collection<String>> void encode(T source, T destination)
    {
        destination.clear();
        for (String str : source)
        {
            destination.add(encode(str));
        }
    }

    public static <T extends Collection<String>> void decode(T source, T destination)
    {
        destination.clear();
        for (String str : source)
        {
            destination.add(decode(str));
        }
    }

}
