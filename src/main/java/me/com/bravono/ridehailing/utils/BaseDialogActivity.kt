/*
 * Base activity that supplies shared dialog and progress handling to screens and reports each
 * screen's name to analytics when it is created. Its context is wrapped in a localized one with
 * the font scale fixed at 1.0. The alert, area and tagged dialogs all build the same text-only
 * GenericDialogFragment, with null titles or messages turned into empty strings. The progress
 * dialog is created on first use, reused afterwards, and dismissed in onDestroy. The retry sheet
 * is guarded by a flag, so a second one is not added while the first is still open.
 */
package me.com.bravono.ridehailing.utils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import me.com.synetra.dialogs.ActionDialogBottomSheet
import me.com.bravono.R
import me.com.bravono.infrastructure.service.location.LocationHelperFragment
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.utils.LocaleContextUtils
import me.com.bravono.infrastructure.service.utils.core.ActivityUtils
import me.com.bravono.presentation.shared.activity.BaseActivity
import me.com.bravono.presentation.shared.widgets.core.ProgressDialogFactory
import me.com.bravono.v2.common.dialogs.GenericDialogFragment
import me.com.synetra.components.HeaderContentAlignment

abstract class BaseDialogActivity : BaseActivity() {

    /**
     * Created lazily by showProgress and kept for the activity's lifetime.
     */
    private var progressDialog: Dialog? = null

    /**
     * Set in onResume and cleared in onPause, so it is true only while the activity is in the
     * foreground.
     */
    private var resumed: Boolean = false
    /**
     * Set once a retry sheet is committed and cleared by that sheet's dismiss listener.
     */
    private var retryDialogShown = false

    override fun attachBaseContext(newBase: Context?) {
        // A null base context stays null and is passed to super unchanged.
        val wrapped = newBase?.let { LocaleContextUtils.createLocalizedContext(it) }
        // Ignore the system font scale so layouts keep their designed text size
        wrapped?.resources?.configuration?.fontScale = 1.0f
        super.attachBaseContext(wrapped)
    }

    /**
     * Subclasses supply the name that onCreate reports to the analytics tracker.
     */
    abstract override fun getScreenName(): String?

    override fun dismissProgress() {
        ActivityUtils.dismissDialog(progressDialog)
    }

    override fun showAlert(title: String?, message: String?) {
        GenericDialogFragment.createFromArgs(
            GenericDialogFragment.buildTextArgs(
                title.orEmpty(),
                message.orEmpty()
            )
        )
            .setTag("TAG_DIALOG_FRAGMENT")
            .show(supportFragmentManager, "TAG_DIALOG_FRAGMENT")
    }

    fun showAreaDialog(title: String?, message: String?, context: Context?) {
        // With a null context nothing is shown; otherwise the dialog goes on this activity's
        // fragment manager.
        context?.run {
            GenericDialogFragment.createFromArgs(
                GenericDialogFragment.buildTextArgs(
                    title.orEmpty(),
                    message.orEmpty()
                )
            )
                .setTag(AREA_DIALOG_TAG)
                .show(supportFragmentManager, "TAG_DIALOG_FRAGMENT")
        }
    }

    fun showRetryDialog(
        title: String,
        error: String,
        buttonText: String,
        onRetryClick: () -> Unit
    ) {
        // Skipped while finishing, or while an earlier retry sheet is still open.
        if (!isFinishing && !retryDialogShown) {
            val dialog = ActionDialogBottomSheet.create(
                title = title,
                description = error,
                iconResId = R.drawable.ic_emoji_car,
                primaryCTAText = buttonText,
                isBottomSheetCanBeDismissed = true,
                headerAlignment = HeaderContentAlignment.Start
            )

            // The retry action runs on the primary button; the sheet itself can still be
            // dismissed.
            dialog.setOnPrimaryButtonClickListener {
                onRetryClick()
            }

            val ft = supportFragmentManager.beginTransaction()
            ft.add(dialog, ActionDialogBottomSheet::class.java.name)
            // Allowing state loss keeps a failure reported after the state was saved from
            // crashing; the sheet is there when the screen comes back.
            ft.commitAllowingStateLoss()
            // Set right after the commit, so a second call made before dismissal adds no duplicate
            // sheet.
            retryDialogShown = true

            dialog.setOnDismissListener {
                retryDialogShown = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Makes sure the location helper fragment is attached before the subclass's own setup
        // continues.
        LocationHelperFragment.getOrCreateForActivity(this)
        AnalyticsTracker.getInstance().setScreenNameAndDimension(getScreenName())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the progress window from staying attached to a destroyed activity.
        dismissProgress()
    }

    override fun onPause() {
        super.onPause()

        resumed = false
    }

    override fun onResume() {
        super.onResume()

        resumed = true
    }

    fun showTaggedDialog(title: String?, message: String?, context: Context?) {
        context?.run {
            GenericDialogFragment.createFromArgs(
                GenericDialogFragment.buildTextArgs(
                    title.orEmpty(),
                    message.orEmpty()
                )
            )
                .setTag("TAG_DIALOG_FRAGMENT")
                .show(supportFragmentManager, "TAG_DIALOG_FRAGMENT")
        }
    }

    override fun showProgress() {
        if (!isFinishing) {
            // Built once on the first call; later calls reuse the same dialog.
            if (progressDialog == null) {
                progressDialog = ProgressDialogFactory.create(this, getString(R.string.loading))
            }
            // Skips show() when the dialog is already visible, so repeated calls do nothing.
            if (progressDialog != null && !progressDialog!!.isShowing) {
                progressDialog?.show()
            }
        }
    }

    companion object {
        const val AREA_DIALOG_TAG = "area_dialog_tag"
    }
}
