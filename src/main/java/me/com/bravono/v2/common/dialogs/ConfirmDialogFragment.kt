package me.com.bravono.v2.common.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import me.com.bravono.R

/**
 * A message with one confirming button. The button reports to the host's ConfirmDialogListener
 * (the host dismisses the dialog and tells its dialogs apart by [purpose]); cancelling it reports
 * onDialogDismissed.
 */
class ConfirmDialogFragment : AppCompatDialogFragment() {

    interface ConfirmDialogListener {
        fun onDialogResult(result: Bundle?)
        fun onDialogDismissed()
    }

    /** What the host opened the dialog for; kept in the arguments. */
    val purpose: String?
        get() = arguments?.getString(ARG_PURPOSE)

    fun withPurpose(purpose: String): ConfirmDialogFragment = apply {
        requireArguments().putString(ARG_PURPOSE, purpose)
    }

    private val listener: ConfirmDialogListener?
        get() = parentFragment as? ConfirmDialogListener ?: activity as? ConfirmDialogListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setMessage(args.getInt(ARG_MESSAGE_ID))
            .setPositiveButton(args.getInt(ARG_BUTTON_ID)) { _, _ -> listener?.onDialogResult(args) }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDialogDismissed()
    }

    companion object {
        private const val ARG_MESSAGE_ID = "message_id"
        private const val ARG_BUTTON_ID = "button_id"
        private const val ARG_PURPOSE = "purpose"

        @JvmStatic
        fun newInstance(config: Bundle): ConfirmDialogFragment =
            ConfirmDialogFragment().apply { arguments = Bundle(config) }

        /** The driver cancelled the ride: the message and an OK button. */
        @JvmStatic
        fun rideCanceledByDriverConfig(): Bundle = Bundle().apply {
            putInt(ARG_MESSAGE_ID, R.string.driver_cancelled_ride)
            putInt(ARG_BUTTON_ID, R.string.ok)
        }
    }
}
