package com.nornera.android.core.util;

/**
 * Holds one value, for anonymous classes that must set a value of their enclosing method.
 */
public class Holder<T>
{

    private T value;

    public Holder()
    {
    }

    public Holder(T value)
    {
        this.value = value;
    }

    public T get()
    {
        return value;
    }

    public void set(T value)
    {
        this.value = value;
    }
}
