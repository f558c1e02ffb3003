package com.nornera.android.core.permissions;

/**
 * The outcome of a permission request for one permission: whether it is granted, and whether that
 * differs from what was known before the request.
 */
public class PermissionResult
{

    private final boolean authorized;
    private final boolean changed;

    public PermissionResult( boolean authorized, boolean changed )
    {
        this.authorized = authorized;
        this.changed = changed;
    }

    public boolean isAuthorized()
    {
        return authorized;
    }

    public boolean hasChanged()
    {
        return changed;
    }
}
