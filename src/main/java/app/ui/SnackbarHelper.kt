package app.ui

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import me.com.bravono.R

object SnackbarHelper {

    /**
     * Styled snack bar with multiple lines and an end icon
     */
    @JvmStatic
    fun showStyledSnackbar(
        context: Context,
        layout: View,
        text: String,
    ) {
        // Configure snackbar text label
        val snackbar: Snackbar = Snackbar.make(layout, text, Snackbar.LENGTH_LONG)
        // Get snack bar wrapper as View
        val snackbarView: View = snackbar.getView()
        // Place it on top
        val snackbarParams = FrameLayout.LayoutParams(layout.layoutParams as FrameLayout.LayoutParams)
        snackbarParams.gravity = Gravity.TOP
        // Copies the passed layout's own params, so it must already hold
        // FrameLayout.LayoutParams or the cast throws.
        snackbarView.setLayoutParams(snackbarParams)
        // Set background
        snackbarView.setBackground(ContextCompat.getDrawable(context, R.drawable.background_dark_gray))
        // Configure multiline and style text
        val snackTextView: TextView = snackbarView.findViewById<TextView>(R.id.snackbar_text)!!
        // This replaces the background drawable set just above with a plain color.
        snackbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.fulldarkgray))
        snackTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.blackorange))
        snackTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
        // Caps long messages at three lines.
        snackTextView.maxLines = 3
        snackTextView.gravity = Gravity.CENTER
        snackTextView.textAlignment = TextView.TEXT_ALIGNMENT_CENTER
        // Leaves a 3 dp gap between the text and the end icon.
        snackTextView.compoundDrawablePadding = DensityUtils.toPixels(context, 3)
        // Zero means no drawable on that side; only the right-hand icon is set.
        snackTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_menu_report_image_white_24, 0)
        // Tapping the message dismisses the snack bar before its timeout.
        snackTextView.setOnClickListener { dismissSnackbar(snackbar, it) }
        // Display text
        snackbar.show()
    }

    // Dismiss on click
    @JvmStatic
    private fun dismissSnackbar(
        snackbar: Snackbar,
        layout: View,
    ) {
        snackbar.dismiss()
    }

    // Snack bar with SnackbarColor color
    @JvmStatic
    fun showSnackbarRes(
        mainView: View,
        messageRes: Int,
    ) {
        // Same styling as showSnackbar, but the message comes from a string resource.
        val snackbar: Snackbar = Snackbar.make(mainView, messageRes, Snackbar.LENGTH_SHORT)
        val snackbarView: View = snackbar.getView()
        snackbar.setBackgroundTint(ContextCompat.getColor(mainView.context, R.color.SnackbarColor))
        // Set snack bar label color
        val tv: TextView = snackbarView.findViewById<TextView>(R.id.snackbar_text)!!
        tv.setTextColor(ContextCompat.getColor(mainView.context, R.color.snackbartext))
        snackbar.show()
    }

    // Snack bar with SnackbarColor color
    @JvmStatic
    fun showSnackbar(
        mainView: View,
        message: String,
    ) {
        val snackbar: Snackbar = Snackbar.make(mainView, message, Snackbar.LENGTH_SHORT)
        val snackbarView: View = snackbar.getView()
        snackbar.setBackgroundTint(ContextCompat.getColor(mainView.context, R.color.SnackbarColor))
        // Set snack bar label color
        val tv: TextView = snackbarView.findViewById<TextView>(R.id.snackbar_text)!!
        tv.setTextColor(ContextCompat.getColor(mainView.context, R.color.snackbartext))
        snackbar.show()
    }

    /**
     * Receives the snack bar whose action button was tapped.
     */
    interface ActionListener {
        fun onAction(snackbar: Snackbar)
    }

    // Snack bar with SnackbarColor color and one action button; it stays until dismissed
    @JvmStatic
    fun showWithAction(
        mainView: View,
        messageRes: Int,
        actionRes: Int,
        listener: ActionListener,
    ) {
        val snackbar: Snackbar = Snackbar.make(mainView, messageRes, Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction(actionRes) { listener.onAction(snackbar) }
        val snackbarView: View = snackbar.getView()
        snackbar.setBackgroundTint(ContextCompat.getColor(mainView.context, R.color.SnackbarColor))
        // Set snack bar label color
        val tv: TextView = snackbarView.findViewById<TextView>(R.id.snackbar_text)!!
        tv.setTextColor(ContextCompat.getColor(mainView.context, R.color.snackbartext))
        snackbar.show()
    }
}
