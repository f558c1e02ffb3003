package me.com.bravono.v2.common.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import me.com.bravono.R
import me.com.bravono.databinding.ButtonsBinding

/**
 * Message dialog with up to two buttons, built from the same argument keys as GenericDialogFragment
 * ("title_text", "message_text", "button_one_id", ...). A string id wins over the text; a zero id
 * and blank text hide the view. Button one reports to the host's DialogListener with the
 * "bundle" extras (the host dismisses it), or closes the dialog when the host does not listen.
 * Button two closes the dialog.
 */
class AlertDialogFragment : AppCompatDialogFragment() {

    interface DialogListener {
        fun onDialogResult(result: Bundle?) {
        }
    }

    /** Lets the host tell its dialogs apart in onDialogResult; separate from the fragment tag. */
    var dialogTag: String? = null

    private var listener: DialogListener? = null

    fun withTag(tag: String): AlertDialogFragment {
        dialogTag = tag
        return this
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? DialogListener ?: context as? DialogListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ButtonsBinding.inflate(inflater)
        val args = requireArguments()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isCancelable = args.getBoolean(ARG_IS_CANCELABLE, true)
        setText(binding.secondText, args.getInt(ARG_TITLE_ID), args.getString(ARG_TITLE_TEXT))
        setText(binding.firstText, args.getInt(ARG_MESSAGE_ID), args.getString(ARG_MESSAGE_TEXT))
        setText(binding.firstButton, args.getInt(ARG_BUTTON_ONE_ID), null)
        setText(binding.secondButton, args.getInt(ARG_BUTTON_TWO_ID), null)
        setColors(binding.firstButton, args.getInt(ARG_BUTTON_ONE_TEXT_COLOR), args.getInt(ARG_BUTTON_ONE_BACKGROUND_COLOR))
        setColors(binding.secondButton, args.getInt(ARG_BUTTON_TWO_TEXT_COLOR), args.getInt(ARG_BUTTON_TWO_BACKGROUND_COLOR))
        binding.firstButton.setOnClickListener {
            listener?.onDialogResult(args.getBundle(ARG_BUNDLE)) ?: dismissAllowingStateLoss()
        }
        binding.secondButton.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    private fun setText(view: TextView, id: Int, text: String?) {
        val value = if (id > 0) getString(id) else text
        view.text = value
        view.visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /** Color ids are resource ids; 0 leaves the layout's color. */
    private fun setColors(view: TextView, textColor: Int, backgroundColor: Int) {
        if (textColor != 0) view.setTextColor(ContextCompat.getColor(requireContext(), textColor))
        if (backgroundColor != 0) view.setBackgroundColor(ContextCompat.getColor(requireContext(), backgroundColor))
    }

    companion object {
        const val ARG_TITLE_ID = "title_id"
        const val ARG_MESSAGE_ID = "message_id"
        const val ARG_TITLE_TEXT = "title_text"
        const val ARG_MESSAGE_TEXT = "message_text"
        const val ARG_BUTTON_ONE_ID = "button_one_id"
        const val ARG_BUTTON_TWO_ID = "button_two_id"
        const val ARG_BUTTON_ONE_BACKGROUND_COLOR = "button_one_background_color"
        const val ARG_BUTTON_TWO_BACKGROUND_COLOR = "button_two_background_color"
        const val ARG_BUTTON_ONE_TEXT_COLOR = "button_one_text_color"
        const val ARG_BUTTON_TWO_TEXT_COLOR = "button_two_text_color"
        const val ARG_IS_CANCELABLE = "is_cancelable"
        const val ARG_BUNDLE = "bundle"

        /** The companion itself, for callers that build through `factory`. */
        @JvmStatic
        val factory: Companion
            get() = this

        @JvmStatic
        fun newInstance(args: Bundle): AlertDialogFragment = AlertDialogFragment().apply { arguments = args }

        @JvmStatic
        fun build(args: Bundle): AlertDialogFragment = newInstance(args)

        @JvmStatic
        fun create(args: Bundle): AlertDialogFragment = newInstance(args)

        /** Title and message as text, with one OK button; cancelable. */
        @JvmStatic
        fun createDialog(title: String, message: String): Bundle = buildArgs(title, message)

        @JvmStatic
        @JvmOverloads
        fun buildArgs(title: String = "", message: String = "", buttonId: Int = R.string.ok, cancelable: Boolean = true): Bundle {
            return Bundle().apply {
                putString(ARG_TITLE_TEXT, title)
                putString(ARG_MESSAGE_TEXT, message)
                putInt(ARG_BUTTON_ONE_ID, buttonId)
                putBoolean(ARG_IS_CANCELABLE, cancelable)
            }
        }

        /** A message with one button. */
        @JvmStatic
        @JvmOverloads
        fun create(message: String, buttonId: Int, isCancelable: Boolean = true): AlertDialogFragment =
            newInstance(buildArgs(message = message, buttonId = buttonId, cancelable = isCancelable))

        /** Title and message from string ids; textColor and backgroundColor style button one. */
        @JvmStatic
        @JvmOverloads
        fun newInstance(titleId: Int, messageId: Int, buttonId: Int, cancelable: Boolean = true, textColor: Int = 0, backgroundColor: Int = 0): AlertDialogFragment {
            return newInstance(Bundle().apply {
                putInt(ARG_TITLE_ID, titleId)
                putInt(ARG_MESSAGE_ID, messageId)
                putInt(ARG_BUTTON_ONE_ID, buttonId)
                putBoolean(ARG_IS_CANCELABLE, cancelable)
                putInt(ARG_BUTTON_ONE_TEXT_COLOR, textColor)
                putInt(ARG_BUTTON_ONE_BACKGROUND_COLOR, backgroundColor)
            })
        }
    }
}
