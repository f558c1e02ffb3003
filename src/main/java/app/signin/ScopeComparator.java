/*
 * Orders Scope objects by getScopeUri() in String.compareTo order, through one shared instance.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator
{
    public static final ScopeComparator instance = new ScopeComparator();

    private ScopeComparator()
    {
    }

    @Override
    public final int compare(Object first, Object second)
    {
        Scope firstScope = (Scope)first;
        Scope secondScope = (Scope)second;
        // Non-Scope arguments throw ClassCastException, and a null URI throws
        // NullPointerException.
        return firstScope.getScopeUri().compareTo(secondScope.getScopeUri());
    }

}
