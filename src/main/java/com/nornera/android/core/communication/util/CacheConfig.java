/*
 * Names a cache entry by key and selects how a request uses the cache: DISABLED, DEFAULT or
 * FORCE_UPDATE.
 */
package com.nornera.android.core.communication.util;

public class CacheConfig
{

    private Type type;

    private String key;

    public CacheConfig(String key, Type type)
    {
        this.key = key;
        this.type = type;
    }

    /**
     * Used only by getDisabledConfig, so that config's key stays null.
     */
    private CacheConfig(Type type)
    {
        this.type = type;
    }

    public static CacheConfig getDisabledConfig()
    {
        return new CacheConfig(Type.DISABLED);
    }

    public String getKey()
    {
        return key;
    }

    public Type getType()
    {
        return type;
    }

    /**
     * Only DEFAULT counts as enabled here; FORCE_UPDATE does not.
     */
    public boolean isEnabled()
    {
        return getType() == Type.DEFAULT;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public void setType(Type type)
    {
        this.type = type;
    }

    public enum Type
    {
        DISABLED,
        DEFAULT,
        FORCE_UPDATE
    }

}
