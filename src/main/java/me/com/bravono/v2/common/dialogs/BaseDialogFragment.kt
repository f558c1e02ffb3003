package me.com.bravono.v2.common.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat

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

    /** Set when a two-button dialog closes by its second button or a cancel, which is no dismiss. */
    private var cancelled = false

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        if (!cancelled) (activity as? DialogHost)?.onDialogDismiss()
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        if (arguments?.containsKey(ARG_BUTTON_TWO_ID) == true) onButtonTwo()
    }

    private fun onButtonTwo() {
        cancelled = true
        (activity as? DialogHost)?.onDialogCancelled()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = arguments
        if (args != null && args.containsKey(ARG_BUTTON_TWO_ID)) {
            val builder = AlertDialog.Builder(requireContext())
                .setPositiveButton(args.getInt(ARG_BUTTON_ID), null)
                .setNegativeButton(args.getInt(ARG_BUTTON_TWO_ID)) { _, _ -> onButtonTwo() }
            if (args.getInt(ARG_TITLE_ID) != 0) builder.setTitle(args.getInt(ARG_TITLE_ID))
            if (args.getInt(ARG_MESSAGE_ID) != 0) builder.setMessage(args.getInt(ARG_MESSAGE_ID))
            val dialog = builder.create()
            val colors = args.getIntArray(ARG_BUTTON_COLORS) ?: IntArray(4)
            dialog.setOnShowListener {
                colorButton(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE), colors[0], colors[1])
                colorButton(dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE), colors[2], colors[3])
            }
            return dialog
        }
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

    /** A colour id of 0 keeps the button's own colour. */
    private fun colorButton(button: android.widget.Button?, backgroundColor: Int, textColor: Int) {
        if (button == null) return
        if (backgroundColor != 0) button.setBackgroundColor(ContextCompat.getColor(requireContext(), backgroundColor))
        if (textColor != 0) button.setTextColor(ContextCompat.getColor(requireContext(), textColor))
    }

    companion object {
        private const val ARG_MESSAGE_ID = "message_id"
        private const val ARG_BUTTON_ID = "button_id"
        private const val ARG_MESSAGE = "message"
        private const val ARG_TITLE = "title"
        private const val ARG_NEGATIVE_BUTTON_ID = "negative_button_id"
        private const val ARG_DIALOG_TAG = "dialog_tag"
        private const val ARG_TITLE_ID = "title_id"
        private const val ARG_BUTTON_TWO_ID = "button_two_id"
        private const val ARG_BUTTON_COLORS = "button_colors"

        /**
         * A two-button question (the v1 dashboard's logout): button one dismisses it, so the host's
         * [DialogHost.onDialogDismiss] acts on its tag; button two or a cancel calls
         * [DialogHost.onDialogCancelled] instead. A zero title or message is left out; the colours
         * are colour resource ids.
         */
        @JvmStatic
        fun newInstance(
            titleId: Int, messageId: Int,
            buttonOneId: Int, buttonOneBackgroundColor: Int, buttonOneTextColor: Int,
            buttonTwoId: Int, buttonTwoBackgroundColor: Int, buttonTwoTextColor: Int,
            cancelable: Boolean
        ): BaseDialogFragment {
            val fragment = BaseDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_TITLE_ID, titleId)
                putInt(ARG_MESSAGE_ID, messageId)
                putInt(ARG_BUTTON_ID, buttonOneId)
                putInt(ARG_BUTTON_TWO_ID, buttonTwoId)
                putIntArray(ARG_BUTTON_COLORS, intArrayOf(buttonOneBackgroundColor, buttonOneTextColor,
                    buttonTwoBackgroundColor, buttonTwoTextColor))
            }
            fragment.isCancelable = cancelable
            return fragment
        }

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
