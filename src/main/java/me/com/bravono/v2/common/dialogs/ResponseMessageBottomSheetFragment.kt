/*
 * Shows a bottom sheet with a message, which may be HTML, and a single action button. newInstance
 * stores the title, description and button text in the arguments. onCreateView inflates the layout
 * and styles the window, and onViewCreated fills in the views and wires the clicks. The close icon
 * and the action button both dismiss the sheet. In onAttach a ResponseCallback is taken from the
 * parent fragment or, failing that, from the host context.
 */
package me.com.bravono.v2.common.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.com.bravono.R
import me.com.bravono.databinding.ActionRowBinding
import me.com.bravono.infrastructure.service.utils.core.CrashReporter

class ResponseMessageBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_DESCRIPTION = "description"
        const val KEY_BUTTON_TEXT = "buttonText"

        @JvmStatic
        fun newInstance(
            title: String,
            description: String,
            buttonText: String
        ): ResponseMessageBottomSheetFragment {

            return ResponseMessageBottomSheetFragment().apply {
                arguments = Bundle().also {
                    it.putString(KEY_TITLE, title)
                    it.putString(KEY_DESCRIPTION, description)
                    it.putString(KEY_BUTTON_TEXT, buttonText)
                }
            }
        }
    }

    private lateinit var binding: ActionRowBinding

    /**
     * May stay null when no callback is set and neither the parent fragment nor the host
     * implements ResponseCallback.
     */
    private var callback: ResponseCallback? = null

    interface ResponseCallback {
        fun onResponseAcknowledged()
    }

    fun setCallback(callback: ResponseCallback) {
        this.callback = callback
    }

    private fun bindArguments() {
        val args = arguments
        binding.apply {
            // The label becomes visible only when a title is present; otherwise it keeps its
            // layout default.
            args?.getString(KEY_TITLE)?.let {
                // Any '<' triggers HTML parsing in compact mode: "Paid <b>5</b>" renders 5 in
                // bold, while "5 > 3" stays plain text.
                labelText.text = if (it.contains("<")) {
                    Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
                } else {
                    it
                }

                // This makes links in the parsed HTML respond to taps.
                labelText.movementMethod = LinkMovementMethod.getInstance()
                labelText.visibility = View.VISIBLE
            }

            // The button is shown only when button text was supplied.
            args?.getString(KEY_BUTTON_TEXT)?.let {
                actionButton.text = it
                actionButton.visibility = View.VISIBLE
            }
        }
    }

    private fun setupListeners() {
        binding.apply {
            iconImage.setOnClickListener(::onCancelClick)
            actionButton.setOnClickListener(::onConfirmClick)
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Confirming only dismisses the sheet, the same as the close icon.
     */
    private fun onConfirmClick(view: View) {
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the context, so a nesting fragment takes
        // precedence over the activity. Either one replaces a callback that setCallback gave
        // earlier.
        if (parentFragment is ResponseCallback) {
            callback = parentFragment as ResponseCallback
        } else if (context is ResponseCallback) {
            callback = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = ActionRowBinding.inflate(inflater)


        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // This sheet is always cancelable, since no argument changes the flag.
        dialog?.setCancelable(true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindArguments()
        setupListeners()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // A plain commit throws IllegalStateException after the manager has saved its state;
            // the exception is reported instead of crashing, and the sheet is not added.
            manager.beginTransaction().add(this, tag).commit()
        } catch (e: IllegalStateException) {
            CrashReporter.createExceptionReport(e).send()
        }
    }
}
