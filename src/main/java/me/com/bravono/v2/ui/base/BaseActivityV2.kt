/*
 * Gives activities built on it two helpers that show a short Snackbar over the layout root, with a
 * shared background colour and white message text; one takes a string resource id, the other a
 * literal string.
 */
package me.com.bravono.v2.ui.base

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat
import me.com.bravono.R

abstract class BaseActivityV2 : AppCompatActivity() {
    /**
     * Looks up the first child of the system content frame each time it is read, which is the root
     * of the layout given to setContentView, so neither Snackbar helper should be called before
     * setContentView has run.
     */
    private val contentRoot: View
        get() = (findViewById<ViewGroup>(android.R.id.content))!!.getChildAt(0)

    /**
     * On Snackbar action on passing message resource id.
     *
     * @param messageId message resource id will be passed
     */
    fun showSnackbar(@StringRes messageId:Int) {
        // Anchored on the layout root, so Snackbar finds its parent from there and shows for the
        // short preset duration.
        val snackbar = Snackbar.make(contentRoot, messageId, Snackbar.LENGTH_SHORT)
        val snackBarView = snackbar.view
        snackBarView.setBackgroundColor(ContextCompat.getColor(contentRoot.getContext(), R.color.defaultProgressColor))
        // Looks up the message view by the Material id snackbar_text so its colour can be set to
        // stand out against the background set just above.
        val textView = snackBarView.findViewById<View>(R.id.snackbar_text) as TextView
        textView.setTextColor(ContextCompat.getColor(contentRoot.getContext(), R.color.white))
        snackbar.show()
    }

    /**
     * On Snackbar action on passing message string.
     *
     * @param message message String be passed
     */
    fun showSnackbarMessage(@NonNull message:String) {
        // Same styling steps as showSnackbar, with only the message source differing, so a change
        // to the colours has to be made in both helpers.
        val snackbar = Snackbar.make(contentRoot, message, Snackbar.LENGTH_SHORT)
        val snackBarView = snackbar.view
        snackBarView.setBackgroundColor(ContextCompat.getColor(contentRoot.getContext(), R.color.defaultProgressColor))
        val textView = snackBarView.findViewById<View>(R.id.snackbar_text) as TextView
        textView.setTextColor(ContextCompat.getColor(contentRoot.getContext(), R.color.white))
        snackbar.show()
    }
}
