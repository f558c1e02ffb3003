/*
 * Context extensions that answer permission questions through ContextCompat.checkSelfPermission,
 * asking about rationale only when the receiver is an Activity.
 */
package app.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Returns true if either fine or coarse location is granted, so coarse alone is enough.
 */
fun Context.hasLocationPermission(): Boolean =
    isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION) ||
            isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION)


/**
 * A non-Activity context cannot ask about rationale, so any denial there counts as permanent.
 */
fun Context.isPermissionPermanentlyDenied(name: String): Boolean =
    ContextCompat.checkSelfPermission(
        this,
        name
    ) == PackageManager.PERMISSION_DENIED &&
            !(this is Activity && shouldShowRationale(name))

fun Context.isPermissionGranted(name: String): Boolean =
    ContextCompat.checkSelfPermission(
        this,
        name
    ) == PackageManager.PERMISSION_GRANTED

fun Activity.shouldShowRationale(name: String): Boolean =
    shouldShowRequestPermissionRationale(name)
