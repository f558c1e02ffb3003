package app.permissions

import androidx.appcompat.app.AppCompatActivity
import com.norvevik.XmsMissingException
import com.norvevik.XmsUtils
import me.com.bravono.infrastructure.service.utils.core.CrashReporter
import me.com.bravono.v2.common.dialogs.GenericDialogFragment

/**
 * Checks if XMS is available on the device.
 */
object XmsAvailabilityChecker {

    /** Dialog tag for XMS not found dialog. */
    private const val xmsNotFoundTag = "TAG_XMS_NOT_FOUND"

    /** Dialog tag for dialog fragment. */
    private const val dialogTag = "TAG_DIALOG_FRAGMENT"

    /**
     * Passed unchanged as the request code of XmsUtils.ensureServices.
     */
    private const val errorCode = 0

    /**
     * Checks if XMS is available.
     *
     * @param activity Activity context
     * @return true if XMS available, false otherwise
     */
    fun checkXmsAvailable(
        activity: AppCompatActivity,
        titleColor: Int,
        buttonColor: Int
    ): Boolean {
        // Any failure yields false; only XmsMissingException also reports and shows the dialog.
        return runCatching {
            XmsUtils.ensureServices(activity, errorCode)
        }.onFailure { throwable ->
            if (throwable is XmsMissingException) {
                // Reported first, so the failure is recorded even if showing the dialog throws.
                CrashReporter
                    .createExceptionReport(throwable)
                    .report()
                showXmsDialog(activity, titleColor, buttonColor)
            }
        }.getOrDefault(false)
    }

    /**
     * Shows dialog when XMS is not available.
     */
    private fun showXmsDialog(
        activity: AppCompatActivity,
        titleColor: Int,
        buttonColor: Int
    ) {
        // The fragment tag and the fragment manager tag are set separately.
        GenericDialogFragment.createSimple(
            titleColor,
            buttonColor,
            false
        ).setTag(xmsNotFoundTag).show(activity.supportFragmentManager, dialogTag)
    }
}
