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

    /** Implemented by the screens that show these dialogs; a yes/no dialog's buttons call it. */
    interface DialogHost {
        /** "Yes": the host goes on with what it asked about. */
        fun onConnectivityChecked() {}

        /** "No". */
        fun dismissDialog() {}

        /** The dialog closed; [getDialogTag] tells which one. */
        fun onDialogDismiss() {}

        fun onDialogClosed() {}

        fun onDialogCancelled() {}

        fun onRatingSubmitted() {}
    }

    /** The tag given by [withTag], else the tag the dialog was shown with, or null. */
    fun getDialogTag(): String? = arguments?.getString(ARG_DIALOG_TAG) ?: tag

    /** Names the dialog apart from the tag it is shown with. */
    fun withTag(dialogTag: String): BaseDialogFragment {
        arguments = (arguments ?: Bundle()).apply { putString(ARG_DIALOG_TAG, dialogTag) }
        return this
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        (activity as? DialogHost)?.onDialogDismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments
        if (args != null && args.containsKey(ARG_TITLE)) {
            val host = activity as? DialogHost
            return AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setPositiveButton(args.getInt(ARG_BUTTON_ID)) { _, _ -> host?.onConnectivityChecked() }
                .setNegativeButton(args.getInt(ARG_NEGATIVE_BUTTON_ID)) { _, _ -> host?.dismissDialog() }
                .create()
        }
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
        private const val ARG_TITLE = "title"
        private const val ARG_NEGATIVE_BUTTON_ID = "negative_button_id"
        private const val ARG_DIALOG_TAG = "dialog_tag"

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

        /** A question with yes and no buttons, answered to the host screen. */
        @JvmStatic
        fun newInstance(title: String, positiveButton: Int, negativeButton: Int): BaseDialogFragment {
            val fragment = BaseDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putInt(ARG_BUTTON_ID, positiveButton)
                putInt(ARG_NEGATIVE_BUTTON_ID, negativeButton)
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
