/*
 * Gives ride-hailing screens a shared base that pins the font scale to 1.0, attaches the location
 * service and reports the screen name to analytics on create, and keeps a resumed flag in step
 * with resume and pause. It owns two reusable dialogs: a lazily built loading dialog, shown by
 * showProgress and closed by dismissProgress and onDestroy, and a single action bottom sheet
 * managed by showCustomAlert and dismissCustomAlert. Other helpers build one-off alerts, either as
 * fragments through the support fragment manager or as platform AlertDialogs, and several skip
 * showing once the activity is finishing.
 */
package me.com.bravono.ridehailing.utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import me.com.bravono.R
import me.com.bravono.infrastructure.service.location.LocationService
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.core.DialogUtils
import me.com.bravono.presentation.shared.activity.BaseActivity
import me.com.bravono.presentation.shared.widgets.core.LoadingDialogFactory
import me.com.bravono.v2.common.dialogs.AlertDialogFragment
import me.com.bravono.v2.ui.noInternet.ActionDialogBottomSheet
import me.com.synetra.components.HeaderContentAlignment

abstract class RideHailingBaseActivity : BaseActivity() {
    /**
     * Each subclass supplies the name that onCreate sends to the analytics tracker.
     */
    abstract override fun getScreenName(): String
    /**
     * Null until the first showProgress builds it, then kept and reused.
     */
    private var progressDialog: Dialog? = null
    /**
     * Kept after its first creation, so later showCustomAlert calls reuse this sheet with its
     * original title, text and button label.
     */
    private var actionDialogSheet: ActionDialogBottomSheet? = null
    override fun attachBaseContext(newBase: Context?) {
        // Ignore the system font scale
        newBase?.resources?.configuration?.fontScale = 1.0f
        super.attachBaseContext(newBase)
    }

    override fun dismissProgress() {
        DialogUtils.dismiss(progressDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocationService.attach(this)
        AnalyticsTracker.getInstance().setScreenName(getScreenName())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes a loading dialog that is still showing as the activity goes away.
        dismissProgress()
    }

    override fun onPause() {
        super.onPause()
        // Stays false from here until the next onResume sets it back.
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    /**
     * A null title or message becomes an empty string, and the same tag serves as both the dialog
     * tag and the fragment tag.
     */
    fun showMessageDialog(title: String?, message: String?) {
        AlertDialogFragment.build(
            AlertDialogFragment.createDialog(title.orEmpty(), message.orEmpty())
        ).withTag(
            "TAG_DIALOG_FRAGMENT"
        ).show(
            supportFragmentManager,
            "TAG_DIALOG_FRAGMENT"
        )
    }

    override fun showProgress() {
        // Nothing is shown while finishing, and a repeat call while the dialog is up does nothing,
        // since show runs only when it isn't showing.
        if (!isFinishing) {
            if (progressDialog == null) {
                progressDialog = LoadingDialogFactory.create(
                    this, getString(R.string.user_info_loading)
                )
            }
            if (progressDialog != null && !progressDialog!!.isShowing) {
                progressDialog!!.show()
            }
        }
    }

    /** A retried request runs: the progress shows again until its answer. */
    open fun onRetryClicked() {
        showProgress()
    }

    /** A titled message whose one button runs the given action; it can't be dismissed otherwise. */
    fun showAlertWithAction(title: String?, message: String?, buttonText: String?, action: DialogInterface.OnClickListener?) {
        if (isFinishing) return
        android.app.AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(buttonText, action)
            .show()
    }

    /** A titled message with OK and cancel buttons reported to the listener. */
    fun showAlertWithListener(title: String?, message: String?, listener: me.com.bravono.presentation.shared.dialogs.AlertDialogFragment.AlertListener?) {
        if (isFinishing) return
        android.app.AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { _, _ -> listener?.onAlertPositiveClicked() }
            .setNegativeButton(R.string.cancel) { _, _ -> listener?.onAlertNegativeClicked() }
            .show()
    }

    /**
     * Only a sheet that is still added gets dismissed, and allowing state loss lets this run after
     * the state is saved.
     */
    fun dismissCustomAlert() {
        if (actionDialogSheet != null && actionDialogSheet!!.isAdded) {
            actionDialogSheet!!.dismissAllowingStateLoss()
        }
    }

    /**
     * The context is only checked for null; the dialog takes areaDialogTag as its own tag but is
     * added under the shared fragment tag.
     */
    fun showAreaDialog(title: String?, msg: String?, context: Context?) {
        if (context != null) {
            AlertDialogFragment.build(
                AlertDialogFragment.createDialog(
                    title.orEmpty(),
                    msg.orEmpty()
                )
            ).withTag(
                areaDialogTag
            ).show(
                supportFragmentManager,
                "TAG_DIALOG_FRAGMENT"
            )
        }
    }

    fun showCustomAlert(
        title: String,
        error: String,
        buttonText: String,
        onRetryClick: () -> Unit
    ) {
        if (isFinishing) return
        // A sheet that is already added ends the call, so the retry callback from the earlier call
        // stays in place.
        if (actionDialogSheet != null && actionDialogSheet!!.isAdded) return
        if (actionDialogSheet == null) {
            actionDialogSheet = ActionDialogBottomSheet.newInstance(
                title,
                error,
                R.drawable.ic_no_location_found,
                buttonText,
                isBottomSheetCanBeDismissed = true,
                headerAlignment = HeaderContentAlignment.Start
            )
        }
        actionDialogSheet?.setOnPrimaryButtonClickListener { onRetryClick() }
        actionDialogSheet?.let {
            val ft = supportFragmentManager.beginTransaction()
            ft.add(it, ActionDialogBottomSheet::class.java.name)
            // Commits at once, so isAdded is already true when a following call checks it.
            ft.commitNowAllowingStateLoss()
        }
    }

    fun showDialogIfAttached(title: String?, msg: String?, context: Context?) {
        if (context != null) {
            AlertDialogFragment.build(
                AlertDialogFragment.createDialog(
                    title.orEmpty(),
                    msg.orEmpty()
                )
            ).withTag(
                "TAG_DIALOG_FRAGMENT"
            ).show(
                supportFragmentManager,
                "TAG_DIALOG_FRAGMENT"
            )
        }
    }

    companion object {
        const val areaDialogTag = "area_dialog_tag"
    }
}
