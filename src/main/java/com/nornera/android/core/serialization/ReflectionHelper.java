/*
 * Gathers the fields declared on a class and on every superclass, subclass fields first, each made
 * accessible so that private fields can be read and set by reflection.
 */
package com.nornera.android.core.serialization;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

public final class ReflectionHelper
{

    private ReflectionHelper()
    {
    }

    /**
     * The result takes its component type from a1. Joining a 2-field array and a 3-field array
     * gives a 5-slot Field array, with a1 in slots 0–1 and a2 in slots 2–4.
     */
    private static <T> T[] concatArrays(T[] a1, T[] a2)
    {
        Class type = a1.getClass().getComponentType();

        @SuppressWarnings("unchecked")
        T[] result = (T[]) Array.newInstance(type, a1.length + a2.length);

        System.arraycopy(a1, 0, result, 0, a1.length);
        System.arraycopy(a2, 0, result, a1.length, a2.length);
        return result;
    }

    // fields (from this class and its superclasses)
    public static Field[] getAllFields(Class<?> clazz)
    {
        Field[] fields = clazz.getDeclaredFields();
        for (Field f : fields)
        {
            f.setAccessible(true);
        }
        // Super class
        final Class<?> superClazz = clazz.getSuperclass();
        // Recursion ends where getSuperclass returns null, as it does for Object.
        if (superClazz == null)
        {
            return fields;
        }
        else
        {

            return concatArrays(fields, getAllFields(superClazz));
        }
    }
}
