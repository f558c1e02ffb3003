/*
 * Shows short error-styled snackbars over the activity's content and attaches a locale-adjusted
 * base context with font scaling fixed at 1. Both snackbar methods build the same styled bar, so a
 * styling change must be made in both.
 */
package me.com.bravono.v2.ui.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import me.com.bravono.R
import me.com.bravono.infrastructure.service.utils.LocaleContextUtils

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Resolved on every access as the first child of the window's content frame, so it only works
     * once a content view has been set.
     */
    private val contentView: View
        get() = (findViewById<ViewGroup>(android.R.id.content))!!.getChildAt(0)

    fun showSnackbarResource(
        resId: Int,
    ) {
        val snackbar = Snackbar.make(contentView, resId, Snackbar.LENGTH_SHORT)
        val view = snackbar.view
        view.setBackgroundColor(ContextCompat.getColor(contentView.context, R.color.ui_background_surface_error_default))
        val textView: TextView = view.findViewById<TextView>(R.id.snackbar_text)!!
        textView.setTextColor(ContextCompat.getColor(contentView.context, R.color.ui_text_body_emphasis_default))
        snackbar.show()
    }

    fun showSnackbarMessage(
        message: String,
    ) {
        val snackbar = Snackbar.make(contentView, message, Snackbar.LENGTH_SHORT)
        val view = snackbar.view
        view.setBackgroundColor(ContextCompat.getColor(contentView.context, R.color.ui_background_surface_error_default))
        val textView: TextView = view.findViewById<TextView>(R.id.snackbar_text)!!
        textView.setTextColor(ContextCompat.getColor(contentView.context, R.color.ui_text_body_emphasis_default))
        snackbar.show()
    }

    override fun attachBaseContext(newBase: Context?) {
        // A null base gives a null context, which goes to super as is; otherwise the localized
        // context is adjusted and attached before the activity reads any resources from it.
        val context = newBase?.let { LocaleContextUtils.createLocalizedContext(it) }

        // Ignore the system font scale
        context?.resources?.configuration?.fontScale = 1f

        super.attachBaseContext(context)
    }
}
