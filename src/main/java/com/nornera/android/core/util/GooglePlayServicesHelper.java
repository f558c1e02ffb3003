/*
 * Detects whether Google Play Services can be used and, only when it can, reads the advertising ID
 * and the limit-ad-tracking flag from AdvertisingIdClient. isGooglePlayServicesAvailable computes
 * its answer once, caches it in a static Boolean for the life of the process, and logs a developer
 * warning describing why it failed. The other methods gate on that answer plus a DependencyHelper
 * class check. The availability check calls Validator.notMainThread before querying
 * GoogleApiAvailability.
 */
package com.nornera.android.core.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.nornera.android.core.log.DevLogger;

/**
 * This class is responsible for detecting the availability of Google Play
 * Services.
 */
public final class GooglePlayServicesHelper
{

    /**
     * Null until the first availability check finishes; after that it holds the cached result, and
     * nothing here resets it.
     */
    private static Boolean playServicesAvailable;

    /**
     * Synchronized on the class, so it shares one lock with the availability check and
     * isLimitAdTrackingEnabled; while one of them runs, callers of the others wait. Returns null
     * when Play Services or the client class is missing, when getAdvertisingIdInfo returns null,
     * or when it throws.
     */
    public static synchronized String getAdvertisingId(Context context)
    {
        String advertisingId = null;
        if (isAdvertisingIdClientClassAvailable(context))
        {
            try
            {
                final AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

                if (adInfo != null)
                {
                    advertisingId = adInfo.getId();
                }
            }
            catch (Exception e)
            {
                advertisingId = null;
                DevLogger.w("GooglePlayServices access error: Unable to obtain AdvertisingIdClient.getAdvertisingIdInfo()");
            }
        }

        return advertisingId;
    }

    /**
     * Returns the client library's compile-time version constant, not the version installed on the
     * device, or -1 when Play Services is unavailable.
     */
    public static int getGooglePlayServicesVersion(Context context)
    {
        return isGooglePlayServicesAvailable(context) ? GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE : -1;
    }

    /**
     * Because of short-circuit evaluation, the class lookup runs only when Play Services itself is
     * available.
     */
    public static boolean isAdvertisingIdClientClassAvailable(Context context)
    {
        return isGooglePlayServicesAvailable(context)
                && DependencyHelper.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient");
    }

    public static boolean isGeofenceClassAvailable(Context context)
    {
        return isGooglePlayServicesAvailable(context)
                && DependencyHelper.isClassAvailable("com.google.android.gms.location.Geofence");
    }

    // The field needs to be synchronized in order to avoid concurrency when
    // checking its value in the finally block.

    public static synchronized boolean isGooglePlayServicesAvailable(Context context)
    {
        // Stays null unless GoogleApiAvailability was actually queried; the finally block uses
        // null to tell a missing dependency or early exception apart from a returned error code.
        Integer resultCode = null;
        if (playServicesAvailable == null)
        {
            // The flag is set to false before any call that can throw, so the finally block never
            // unboxes a null Boolean.
            try
            {
                // Default.
                playServicesAvailable = false;

                Validator.notMainThread("GooglePlayServices isAvailable");

                // Checking by name first keeps apps without the dependency from touching
                // GoogleApiAvailability; a NoClassDefFoundError is an Error and would escape the
                // catch below.
                if(DependencyHelper.isClassAvailable("com.google.android.gms.common.GoogleApiAvailability"))
                {
                    resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
                    // Any code other than SUCCESS, for example SERVICE_MISSING, caches false and
                    // is described in the warning logged by the finally block.
                    playServicesAvailable = (resultCode == ConnectionResult.SUCCESS);
                }

            }
            catch (Exception e)
            {
                // An exception is cached as unavailable just like an error code, so the check is
                // not retried on later calls.
                playServicesAvailable = false;
            }
            finally
            {
                // A non-null resultCode means the query ran and returned an error; null means the
                // class was missing or an exception came first, which is logged as a hint about
                // the dependency.
                if (!playServicesAvailable)
                {
                    if (resultCode != null)
                    {
                        String resultDescription = describeErrorCode(resultCode);

                        DevLogger.w("GooglePlayServices access error. "
                                + "GooglePlayServices isAvailable returned error code: " + resultCode + " ("
                                + resultDescription + ")");
                    }
                    else
                    {
                        DevLogger.w("GooglePlayServices access error. "
                                + "Did you add the 'com.google.android.gms:play-services' dependency?");
                    }
                }
            }
        }

        return playServicesAvailable;
    }

    /**
     * Defaults to false, so a missing client, a null info object or a failed lookup all report
     * tracking as not limited.
     */
    public static synchronized boolean isLimitAdTrackingEnabled(Context context)
    {
        boolean result = false;
        if (isAdvertisingIdClientClassAvailable(context))
        {
            try
            {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if (adInfo != null)
                {
                    result = adInfo.isLimitAdTrackingEnabled();
                }
            }
            catch (Exception e)
            {
                result = false;
                DevLogger.w("GooglePlayServices access error: Unable to obtain AdvertisingIdClient.getAdvertisingIdInfo()");
            }
        }

        return result;
    }

    /**
     * Maps ConnectionResult codes to readable text for the warning log only; any code not listed
     * falls through to "Unknown Code".
     */
    private static String describeErrorCode(int errorCode)
    {

        switch (errorCode)
        {
            case ConnectionResult.API_UNAVAILABLE:
                return "API Unavailable";
            case ConnectionResult.CANCELED:
                return "Canceled";
            case ConnectionResult.DEVELOPER_ERROR:
                return "Developer error";
            case ConnectionResult.INTERNAL_ERROR:
                return "Internal Error";
            case ConnectionResult.INTERRUPTED:
                return "Interrupted";
            case ConnectionResult.INVALID_ACCOUNT:
                return "Invalid Account";
            case ConnectionResult.LICENSE_CHECK_FAILED:
                return "License check failed";
            case ConnectionResult.NETWORK_ERROR:
                return "Network Error";
            case ConnectionResult.RESOLUTION_REQUIRED:
                return "Resolution Required";
            case ConnectionResult.SERVICE_DISABLED:
                return "Service Disabled";
            case ConnectionResult.SERVICE_INVALID:
                return "Service Invalid";
            case ConnectionResult.SERVICE_MISSING:
                return "Service Missing";
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return "Service Version Update Required";
            case ConnectionResult.SERVICE_UPDATING:
                return "Service Updating";
            case ConnectionResult.SIGN_IN_FAILED:
                return "Sign in Failed";
            case ConnectionResult.SIGN_IN_REQUIRED:
                return "Sign in Required";
            case ConnectionResult.TIMEOUT:
                return "Timeout";

            default:
                return "Unknown Code";
        }
    }
}
