/*
 * Keeps a static registry that maps a class's canonical name to a factory object. Lookups cast the
 * stored object to the caller's ConstructorFactory type without a check, so a wrong type only
 * fails where the result is used. The String overload must be given that same canonical name.
 */
package com.nornera.android.core.util;

import java.util.HashMap;

public class FactoryManager
{

    private static HashMap<String, Object> factories = new HashMap<String, Object>();

    public static void addFactory(Class<?> cls, Object factory)
    {
        factories.put(cls.getCanonicalName(), factory);
    }

    public static <T extends ConstructorFactory> T getFactory(Class<?> cls)
    {
        return (T) factories.get(cls.getCanonicalName());
    }

    public static <T extends ConstructorFactory> T getFactory(String factory)
    {
        return (T) factories.get(factory);
    }

    public static void removeFactory(Class<?> cls)
    {
        factories.remove(cls.getCanonicalName());
    }

    public static void reset()
    {
        factories.clear();
    }
}
