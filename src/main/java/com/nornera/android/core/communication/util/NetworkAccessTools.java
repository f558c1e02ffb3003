package com.nornera.android.core.communication.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nornera.android.core.communication.exception.NetworkUnavailableException;

public final class NetworkAccessTools
{

    private NetworkAccessTools()
    {
    }

    private static NetworkInfo activeNetwork(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context)
    {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnectedViaWifi(Context context)
    {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void validateNetworkAvailable(Context context) throws NetworkUnavailableException
    {
        if (!isNetworkAvailable(context))
        {
            throw new NetworkUnavailableException();
        }
    }
}
