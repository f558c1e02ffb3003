package me.com.bravono.v2.common.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Base of the app's dialog fragments. Subclasses supply their own views; an instance made by
 * newInstance shows a plain message with one button, which dismisses it.
 */
open class BaseDialogFragment : AppCompatDialogFragment() {

    /** Implemented by the screens that show these dialogs. */
    interface DialogHost

    /** The tag the dialog was shown with, or null. */
    fun getDialogTag(): String? = tag

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments
        if (args == null || !(args.containsKey(ARG_MESSAGE_ID) || args.containsKey(ARG_MESSAGE))) {
            return super.onCreateDialog(savedInstanceState)
        }
        return AlertDialog.Builder(requireContext())
            .setMessage(args.getString(ARG_MESSAGE) ?: getString(args.getInt(ARG_MESSAGE_ID)))
            .setPositiveButton(args.getInt(ARG_BUTTON_ID)) { _, _ -> dismissAllowingStateLoss() }
            .create()
    }

    companion object {
        private const val ARG_MESSAGE_ID = "message_id"
        private const val ARG_BUTTON_ID = "button_id"
        private const val ARG_MESSAGE = "message"

        /** A dialog showing [message] with one button, labelled [positiveButtonText], that dismisses it. */
        @JvmStatic
        fun newInstance(message: String, positiveButtonText: Int): BaseDialogFragment {
            val fragment = BaseDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_MESSAGE, message)
                putInt(ARG_BUTTON_ID, positiveButtonText)
            }
            return fragment
        }

        @JvmStatic
        fun newInstance(messageId: Int, buttonId: Int, cancelable: Boolean): BaseDialogFragment {
            val fragment = BaseDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_MESSAGE_ID, messageId)
                putInt(ARG_BUTTON_ID, buttonId)
            }
            fragment.isCancelable = cancelable
            return fragment
        }
    }
}
