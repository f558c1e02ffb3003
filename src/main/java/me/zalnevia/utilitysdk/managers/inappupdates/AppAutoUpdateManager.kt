/*
 * Runs a Play in-app flexible update and asks the user to install it once it has downloaded.
 * checkForUpdate stores the config and checks VersionChecker. After a six-minute delay in the
 * activity's lifecycle scope, it queries update info, starts the flexible flow and registers an
 * install-state listener. When that listener, or a query made on resume, sees the DOWNLOADED
 * status, showBottomSheet opens a sheet whose primary button calls completeUpdate. showBottomSheet
 * will not open a sheet while this instance's bottomSheet is set or while the companion flag
 * bottomSheetShown is true, and each resume clears that flag.
 */
package me.zalnevia.utilitysdk.managers.inappupdates

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import me.com.synetra.dialogs.ActionDialogBottomSheet
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.com.synetra.components.HeaderContentAlignment
import me.com.synetra.theme.common.ComponentIndices
import me.com.bravono.R
import version.VersionChecker

class AppAutoUpdateManager(private val context: Context) : InAppUpdateManager {

    /**
     * The sheet currently on screen. While it is non-null, showBottomSheet does nothing.
     * dismissBottomSheet and the sheet's dismiss listener both clear it.
     */
    private var bottomSheet: ActionDialogBottomSheet? = null
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)
    /**
     * Set by checkForUpdate and read by showBottomSheet for calmeLor. While it is null, the icon
     * falls back to passengerIcon and isCalmeLor falls back to true.
     */
    private var config: InAppUpdateConfig? = null
    /**
     * Kept so that registerInstallListener can unregister the old listener before it adds a new
     * one.
     */
    private var installListener: InstallStateUpdatedListener? = null

    companion object {
        /**
         * Lives in the companion, so every instance shares it. It becomes true when a sheet is
         * shown and false on each resume, so a sheet shown once is not reopened until the activity
         * resumes again.
         */
        private var bottomSheetShown = false

        /**
         * Updates [bottomSheetShown].
         */
        fun setBottomSheetShownFromUi(shown: Boolean) {
            bottomSheetShown = shown
        }
    }

    override fun observeUpdatesOnResume(activity: AppCompatActivity) {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Clearing the flag first lets showBottomSheet run again on this resume. Nothing
                // else resets it to false, so without this a sheet shown earlier would keep
                // suppressing the prompt.
                setBottomSheetShownFromUi(false)
                // Catches a download that completed while no install listener was registered, for
                // example before checkForUpdate's delay has elapsed.
                appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
                    if (info.installStatus() == InstallStatus.DOWNLOADED) {
                        showBottomSheet(activity)
                    }
                }
            }
        })
    }

    /**
     * Waits six minutes, then starts a flexible update if one is available.
     */
    override fun checkForUpdate(
        activity: AppCompatActivity,
        inAppConfigurations: InAppUpdateConfig
    ) {
        config = inAppConfigurations
        val minVersion = inAppConfigurations.minVersion
        val latestVersion = inAppConfigurations.latestVersion
        // If VersionChecker reports no update for these versions, no check is scheduled and Play
        // is never queried, although config has already been stored.
        if (!VersionChecker.isUpdateAvailable(latestVersion, minVersion)) {
            return
        }

        // lifecycleScope cancels the delay if the activity is destroyed first. The delay is 6 * 60
        // * 1000L = 360,000 ms.
        activity.lifecycleScope.launch {
            delay(6 * 60 * 1000L)
            appUpdateManager.appUpdateInfo.addOnSuccessListener { info: AppUpdateInfo ->
                if (info.isUpdateAvailable()) {
                    startFlexibleUpdate(info = info, activity = activity)
                    // Each scheduled check that finds an update replaces the previous listener.
                    registerInstallListener(activity)
                }
            }
        }
    }

    /**
     * Dismisses the update bottom sheet, if shown.
     */
    fun dismissBottomSheet() {
        // This leaves bottomSheetShown true, so a sheet closed here is not offered again until the
        // next resume clears the flag.
        bottomSheet?.dismissAllowingStateLoss()
        bottomSheet = null
    }

    private fun registerInstallListener(activity: AppCompatActivity) {
        // Removing the previous listener first keeps only one listener of this class active on
        // appUpdateManager.
        installListener?.let { appUpdateManager.unregisterListener(it) }
        val listener = InstallStateUpdatedListener { state: InstallState ->
            onInstallStateChanged(activity, state)
        }
        installListener = listener
        appUpdateManager.registerListener(listener)
        // The observer captures this particular listener. On destroy it unregisters that listener,
        // and it clears the field only if no newer listener has replaced it.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                appUpdateManager.unregisterListener(listener)
                if (installListener === listener) installListener = null
            }
        })
    }

    private fun onInstallStateChanged(activity: AppCompatActivity, state: InstallState) {
        // Other statuses are ignored, so the prompt appears only once the package has fully
        // downloaded.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showBottomSheet(activity)
        }
    }

    private fun AppUpdateInfo.isUpdateAvailable(): Boolean {
        return updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
    }

    /**
     * Bottom sheet was dismissed by the user or system.
     */
    private fun onBottomSheetDismissed() {
        // Clearing the reference lets a later showBottomSheet create a new sheet once the resume
        // handler has reset bottomSheetShown.
        bottomSheet = null
    }

    private fun showBottomSheet(activity: AppCompatActivity) {
        // bottomSheet guards this instance, while the companion flag guards every instance.
        if (bottomSheet != null || bottomSheetShown) return
        val lifecycle = activity.lifecycle
        val currentLifecycleState = lifecycle.currentState
        // A DOWNLOADED event that arrives while the activity is not resumed is dropped here. It is
        // picked up again by the onResume query if observeUpdatesOnResume was called.
        if (!currentLifecycleState.isAtLeast(Lifecycle.State.RESUMED)) return
        val fm = activity.supportFragmentManager
        bottomSheet = ActionDialogBottomSheet.create(
            title = context.getString(R.string.in_app_update_title),
            description = context.getString(R.string.in_app_update_description),
            iconResId = if (config?.calmeLor == true)
                ComponentIndices.driverIcon
            else ComponentIndices.passengerIcon,
            primaryCTAText = context.getString(R.string.in_app_update_install),
            secondaryCTAText = context.getString(R.string.in_app_update_later),
            isBottomSheetCanBeDismissed = true,
            headerAlignment = HeaderContentAlignment.Start,
            isCalmeLor = config?.calmeLor ?: true

        ).apply {
            setOnDismissListener(::onBottomSheetDismissed)
            show(fm, ActionDialogBottomSheet::class.java.name)
            bottomSheetShown = true
            setOnPrimaryButtonClickListener {
                // completeUpdate installs the downloaded package; the sheet is not dismissed
                // first.
                appUpdateManager.completeUpdate()
            }
            setOnSecondaryButtonClickListener {
                dismissBottomSheet()
            }
        }
    }

    private fun startFlexibleUpdate(info: AppUpdateInfo, activity: Activity) {
        // A FLEXIBLE update downloads in the background while the app stays usable. checkForUpdate
        // registers the listener that reports completion right after this call.
        val options = AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE)
            .setAllowAssetPackDeletion(true) // Allows Play Asset Delivery to delete downloaded assets
            .build()
        appUpdateManager.startUpdateFlowForResult(info, activity, options, 1001)
    }
}
