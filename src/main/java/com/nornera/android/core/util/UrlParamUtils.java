/*
 * Converts loosely typed parameter values into Long, Integer, Boolean, String, Date and lists of
 * these. Non-numeric input always passes through toString, which accepts only strings and a few
 * boxed types and throws IllegalArgumentException for anything else. The list methods run the
 * single-value converter on each element of a Collection, or wrap one converted value in a
 * one-element list. toDate tries the given patterns first and falls back to reading the value as
 * epoch milliseconds.
 */
package com.nornera.android.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class UrlParamUtils {

    /**
     * Numbers are narrowed with longValue, so 3.9 becomes 3. Strings go through Long.parseLong,
     * which throws NumberFormatException on text like "abc". Null gives null.
     */
    static Long toLong(Object value)
    {
        Long obj = null;
        if (value instanceof Number)
        {
            obj = ((Number) value).longValue();
        } else
        {
            String str = toString(value);
            if (str != null)
            {
                obj = Long.parseLong(str);
            }
        }
        return obj;
    }

    /**
     * Any nonzero number is true, for example 0.5. Text is true only for "true" in any letter
     * case, so "1" or "yes" give false.
     */
    public static boolean toBoolean(Object value, boolean defaultValue)
    {
        if (value == null)
        {
            return defaultValue;
        }
        if (value instanceof Number)
        {
            return ((Number) value).doubleValue() != 0;
        } else
        {
            return Boolean.parseBoolean(toString(value));
        }
    }

    public static Date toDate(Object value, String[] dateFormats)
    {
        Date obj = null;
        if (value == null)
        {
            return null;
        } else if (value instanceof Date)
        {
            obj = (Date) value;
        } else if (value instanceof String)
        {
            String str = toString(value);
            obj = parseDate(str, dateFormats);
        }

        // Reached when no pattern matched or the value is neither a Date nor a String. A number or
        // digit string is read as epoch milliseconds, so 1000 is one second after the epoch.
        // Failures here are swallowed so that the error below is thrown instead.
        if (obj == null)
        {
            try
            {
                obj = longToDate(toLong(value));
            } catch (Exception e)
            {
                // do nothing
            }
        }
        if (obj == null)
        {
            // The message lists the formats separated by commas, or asks for a Long when no
            // formats were given.
            StringBuilder sb = new StringBuilder(
                    "DateTime is malformed: " + value + ".");
            if (dateFormats != null)
            {
                sb.append(" (Expected date formats: ");
                for (int i = 0; i < dateFormats.length; i++)
                {
                    sb.append(dateFormats[i]);
                    if (i == dateFormats.length - 1)
                    {
                        sb.append(").");
                    } else
                    {
                        sb.append(", ");
                    }
                }
            } else
            {
                sb.append(" (Expected a Long format.");
            }
            throw new IllegalArgumentException(sb.toString());
        }

        return obj;
    }

    public static List<Date> toDateList(Object value, String[] dateFormats)
    {
        List<Date> obj = null;
        if (value == null)
        {
            return null;
        }
        if (value instanceof Collection<?>)
        {
            // Copies the collection into a list. Each element goes through toDate, so one
            // malformed element makes the whole call throw.
            List<?> objList = Collections
                    .list(Collections.enumeration((Collection<?>) value));
            obj = new ArrayList<Date>(objList.size());
            for (Object object : objList)
            {
                obj.add(toDate(object, dateFormats));
            }
        } else
        {
            Date date = toDate(value, dateFormats);
            if (date != null)
            {
                // The single-value result is an immutable list, unlike the ArrayList built for
                // collections.
                obj = Collections.singletonList(date);
            }
        }

        if (obj == null)
        {
            throw new IllegalArgumentException("Invalid parameter: " + value
                    + ". Expected a Collection or a single Date.");
        }
        return obj;
    }

    public static Integer toInteger(Object value) {
        Integer obj = null;
        if (value instanceof Number) {
            // intValue keeps only the low 32 bits, so the Long 3000000000 becomes -1294967296.
            obj = ((Number) value).intValue();
        } else {
            String str = toString(value);
            if (str != null) {
                obj = Integer.parseInt(str);
            }
        }

        return obj;
    }

    public static List<Integer> toIntegerList(Object value) {
        List<Integer> obj = null;
        if (value == null) {
            return null;
        }
        if (value instanceof Collection<?>) {
            List<?> objList = Collections
                    .list(Collections.enumeration((Collection<?>) value));
            obj = new ArrayList<Integer>(objList.size());
            for (Object object : objList)
            {
                // A null element becomes a null entry, because toInteger(null) returns null.
                obj.add(toInteger(object));
            }
        } else
        {
            Integer integer = toInteger(value);
            if (integer != null)
            {
                obj = Collections.singletonList(integer);
            }
        }

        if (obj == null)
        {
            throw new IllegalArgumentException("Invalid parameter: " + value
                    + ". Expected a Collection or a single Integer.");
        }

        return obj;
    }

    public static String toString(Object value)
    {
        String obj = null;
        if (value != null)
        {
            // value.getClass() is always a boxed class here, so Short, Byte and Character are
            // rejected along with Dates, lists and other objects.
            if (isSimpleType(value.getClass()))
            {
                obj = value.toString();
            } else
            {
                throw new IllegalArgumentException("Invalid parameter: "
                        + value);
            }
        }
        return obj;
    }

    public static List<String> toStringList(Object value) {
        List<String> obj = null;
        if (value == null) {
            return null;
        }

        if (value instanceof Collection<?>) {
            List<?> objList = Collections.list(
                    Collections.enumeration((Collection<?>) value));
            obj = new ArrayList<String>(objList.size());
            for (Object object : objList) {
                obj.add(toString(object));
            }
        } else {
            String str = toString(value);
            if (str != null) {
                obj = Collections.singletonList(str);
            }
        }

        if (obj == null) {
            throw new IllegalArgumentException("Invalid parameter: " + value +
                    ". Expected a Collection or a single String.");
        }

        return obj;
    }

    private static Date parseDate(String dateString, String[] formats) {
        Date date = null;
        if (dateString != null && formats != null) {

            // Sorts the caller's array in place, longest pattern first.
            // SimpleDateFormat.parse(String) ignores text after what it matched, so a shorter
            // pattern tried first could accept a longer input and drop its time part.
            Arrays.sort(formats, new Comparator<String>() {

                public int compareByLengthDesc(String o1, String o2) {
                    return o2.length() - o1.length();
                }

                public int compare(String o1, String o2) {
                    return compareByLengthDesc(o1, o2);
                }
            });

            for (String dateFormat : formats) {
                try {
                    // A new formatter is made for each attempt, with Locale.US so month and day
                    // names parse the same way everywhere. A ParseException just moves on to the
                    // next pattern.
                    date = new SimpleDateFormat(dateFormat, Locale.US)
                            .parse(dateString);
                    if (date != null) {
                        break;
                    }
                } catch (ParseException e) {
                    // do nothing
                }
            }
        }
        return date;
    }

    private static Date longToDate(Long value) {
        if (value == null) {
            return null;
        }
        return new Date(value);
    }

    private static boolean isSimpleType(Class<?> clazz) {
        return (clazz.isPrimitive() || clazz == String.class ||
                clazz == Long.class || clazz == Double.class ||
                clazz == Float.class || clazz == Integer.class ||
                clazz == Boolean.class);
    }
}
