package com.nornera.android.core.util;

/**
 * The kinds of factory that FactoryManager holds.
 */
public final class Factories
{

    private Factories()
    {
    }

    public interface EmptyConstructor extends ConstructorFactory
    {
        Object newInstance();
    }
}
