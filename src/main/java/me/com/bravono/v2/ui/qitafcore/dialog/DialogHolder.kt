package me.com.bravono.v2.ui.qitafcore.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import me.com.bravono.R

/** The Qitaf screens' message dialog: the message and OK; the server's error code, when any, is kept in its arguments. */
class DialogHolder : AppCompatDialogFragment() {

    /** The screen that shows the dialog hears when it is attached and detached. */
    interface DialogListener {
        fun onAttached() {}
        fun onDetached() {}
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? DialogListener)?.onAttached()
    }

    override fun onDetach() {
        (activity as? DialogListener)?.onDetached()
        super.onDetach()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString(ARG_MESSAGE))
            .setPositiveButton(R.string.ok) { _, _ -> dismissAllowingStateLoss() }
            .create()
    }

    companion object {
        private const val ARG_MESSAGE = "message"
        private const val ARG_ERROR_CODE = "error_code"

        @JvmStatic
        fun newInstance(message: String?, errorCode: Int?): DialogHolder = DialogHolder().apply {
            arguments = Bundle().apply {
                putString(ARG_MESSAGE, message)
                errorCode?.let { putInt(ARG_ERROR_CODE, it) }
            }
        }
    }
}
