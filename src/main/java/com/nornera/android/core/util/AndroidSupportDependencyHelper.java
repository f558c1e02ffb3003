package com.nornera.android.core.util;

import com.nornera.android.core.log.Logger;

/**
 * This is class is used for validating if certain classes of the
 * RecyclerView are available at runtime or not
 *
 * @hide
 */
public class AndroidSupportDependencyHelper
{

    private static Boolean recyclerViewAvailable;

    // @formatter:off
    private static final String logTag = Logger.makeTag(AndroidSupportDependencyHelper.class);
    // @formatter:on

    public static synchronized boolean isRecyclerViewAvailable()
    {
        if (recyclerViewAvailable == null)
        {
            try
            {
                recyclerViewAvailable = Class.forName("androidx.recyclerview.widget.RecyclerView") != null;
            }
            catch (ClassNotFoundException e)
            {
                recyclerViewAvailable = false;
            }

        }

        return recyclerViewAvailable;
    }

}
