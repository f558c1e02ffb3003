package com.nornera.android.core.util;

/**
 * A factory that FactoryManager holds for a class, to build it in place of its constructor.
 */
public interface ConstructorFactory
{
}
