/*
 * Shows a bottom sheet that asks the user to type a reason and hands it to a ReasonCallback.
 * newInstance packs the title, button text, prefilled text, cancelable flag and order-issue flag
 * into the arguments. onCreateView inflates the layout and styles the window, then onViewCreated
 * applies the arguments and wires the clicks. On submit a non-blank text is passed with the
 * order-issue flag to the callback. The callback comes from setCallback or, if none was set, from
 * the host context in onAttach.
 */
package me.com.bravono.v2.common.dialogs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import me.com.bravono.R
import me.com.bravono.databinding.InputFieldBinding
import me.com.bravono.infrastructure.service.utils.core.CrashReporter

class ReasonBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_DESCRIPTION = "description"
        const val KEY_BUTTON_TEXT = "buttonText"

        const val KEY_IS_ORDER_ISSUE = "is_order_issue"

        const val KEY_IS_CANCELABLE = "isCancelable"
        const val KEY_IS_SUCCESS = "isSuccess"
        const val KEY_EDIT_TEXT = "editText"

        @JvmStatic
        fun newInstance(
            title: String,
            buttonText: String,
            editText: String?,
            isCancelable: Boolean,
            isOrderIssue: Boolean
        ): ReasonBottomSheetFragment {

            return ReasonBottomSheetFragment().apply {
                // set the argumnets Bundle

                arguments = Bundle().also {
                    it.putString(KEY_TITLE, title)
                    it.putString(KEY_BUTTON_TEXT, buttonText)
                    it.putString(KEY_EDIT_TEXT, editText)

                    it.putBoolean(KEY_IS_CANCELABLE, isCancelable)
                    it.putBoolean(KEY_IS_ORDER_ISSUE, isOrderIssue)
                }
            }
        }
    }

    private lateinit var binding: InputFieldBinding

    /**
     * Holds the last submitted text and is assigned only on a non-blank submit.
     */
    private lateinit var reason: String

    /**
     * This must be set through setCallback or by a host implementing ReasonCallback before the
     * first submit; otherwise reading it throws.
     */
    private lateinit var callback: ReasonCallback


    /**
     * Stays false until bindArguments reads it from the arguments.
     */
    private var isOrderIssue = false

    /**
     * A callback set here is kept when the sheet is attached; the host is used only when none is
     * set.
     */
    fun setCallback(callback: ReasonCallback) {
        this.callback = callback
    }

    interface ReasonCallback {
        fun onReasonSubmitted(reason: String, isOrderIssue: Boolean)
    }

    private fun bindArguments() {
        val args = arguments
        binding.apply {
            // the title, button text and prefilled text are applied to the views
            textRevise.takeIf { it.text != null }?.run {
                text = args?.getString(KEY_TITLE)
            }

            button.takeIf { it.text != null }?.run {
                text = args?.getString(KEY_BUTTON_TEXT)
            }

            editText.setText(args?.getString(KEY_EDIT_TEXT))

            // Runs after onCreateView, so the flag from the arguments replaces the true set there;
            // with no arguments the sheet stays cancelable.
            args?.let { dialog?.setCancelable(it.getBoolean(KEY_IS_CANCELABLE)) }
            // With no arguments the order-issue flag is false.
            isOrderIssue = args?.getBoolean(KEY_IS_ORDER_ISSUE) ?: false
        }
    }

    private fun setupListeners() {
        binding.apply {
            image1.setOnClickListener(::onCancelClick)
            button.setOnClickListener(::onSubmitClick)
        }
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onSubmitClick(view: View) {
        binding.apply {

            // Whitespace-only input counts as blank: an error is shown on the field and the
            // callback is not called.
            if (editText.text.toString().isBlank()) {
                editText.error = getString(R.string.done_button_disabled_text)
            } else {
                reason = editText.text.toString()
                // Submitting does not dismiss the sheet, so closing it after a submit is left to
                // the callback.
                callback.onReasonSubmitted(reason, isOrderIssue)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is used as the callback only when none was set and it implements
        // ReasonCallback.
        if (!::callback.isInitialized) (context as? ReasonCallback)?.let { callback = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because the dialog is built from it after this point.
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(true)
        // The layout is inflated without a parent because the dialog hosts the root view.
        binding = InputFieldBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindArguments needs the binding that onCreateView assigned, and listeners are attached
        // once the views hold their text.
        bindArguments()
        setupListeners()
    }


    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // A plain commit throws IllegalStateException once the manager has saved its state;
            // the exception is reported instead of rethrown, and the sheet is then not shown.
            manager.beginTransaction().add(this, tag).commit()
        } catch (e: IllegalStateException) {
            CrashReporter.createExceptionReport(e).send()
        }
    }


}
