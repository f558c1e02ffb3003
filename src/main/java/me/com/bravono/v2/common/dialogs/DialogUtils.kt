package me.com.bravono.v2.common.dialogs

import androidx.fragment.app.FragmentActivity
import me.com.bravono.R

/**
 * Shows the app's plain "something went wrong" message dialog over an activity.
 */
object DialogUtils {

    private const val TAG_ERROR_DIALOG = "errorDialog"

    fun showDialog(activity: FragmentActivity) {
        AlertDialogFragment.create(activity.getString(R.string.something_went_wrong_try_again), R.string.ok)
            .show(activity.supportFragmentManager, TAG_ERROR_DIALOG)
    }
}
