package me.com.bravono.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Camera and storage permission checks for picking or taking pictures. Android 13 and later ask
 * for READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE.
 */
object PermissionHelper {

    @JvmStatic
    fun getStoragePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    @JvmStatic
    fun storagePermissions(): Array<String> = getStoragePermissions()

    @JvmStatic
    fun hasCameraPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun hasStoragePermissions(context: Context): Boolean = getStoragePermissions().all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun hasStoragePermission(context: Context): Boolean = hasStoragePermissions(context)

    @JvmStatic
    fun shouldShowCameraRationale(activity: Activity?): Boolean =
        activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)

    @JvmStatic
    fun shouldShowStorageRationale(activity: Activity?): Boolean =
        activity != null && getStoragePermissions().any {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }

    @JvmStatic
    fun shouldShowStoragePermissionRationale(activity: Activity?): Boolean = shouldShowStorageRationale(activity)

    @JvmStatic
    fun shouldShowRationale(activity: Activity?): Boolean = shouldShowStorageRationale(activity)

    @JvmStatic
    fun openLocationSettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}

/**
 * The screens reach the same helpers under this name.
 */
typealias PermissionUtils = PermissionHelper
