package me.com.bravono.v2.common.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import me.com.bravono.R
import me.com.bravono.databinding.FormBinding
import me.com.bravono.infrastructure.service.utils.core.CrashReporter
import me.com.bravono.v2.common.utils.PhoneUtils
import androidx.core.content.ContextCompat
import me.com.bravono.infrastructure.service.utils.core.DialogUtils
import app.ui.EmptyTextWatcher
import validation.PhoneNumberValidator

/**
 * Asks for a phone number, or in success mode only shows a message; a valid number is handed to
 * the Callback.
 */
open class PhoneNumberDialog : DialogFragment() {
    private lateinit var binding: FormBinding
    private var success = false
    private lateinit var callback: Callback

    /**
     * Binds the arguments passed to the dialog fragment to the views. The arguments
     * include the title, description, button text, cancelable state, success state and the edit text value.
     */
    private fun bindArguments() {
        // Throws if the fragment was built without arguments; create() always sets them.
        val arguments = this.arguments!!
        binding.secondText.text = arguments.getString(KEY_TITLE)
        binding.secondText.setTextColor(ContextCompat.getColor(requireContext(), R.color.alabaster_black))
        binding.firstText.text = arguments.getString(KEY_DESCRIPTION)
        binding.button.text = arguments.getString(KEY_BUTTON_TEXT)
        // create() never puts KEY_IS_CANCELABLE, so for its dialogs this reads false and the
        // dialog cannot be cancelled.
        dialog?.setCancelable(arguments.getBoolean(KEY_IS_CANCELABLE))
        success = arguments.getBoolean(KEY_IS_SUCCESS)
        if (success) showSuccessLayout()
        // create() never puts KEY_EDIT_TEXT either, so its dialogs take the hint branch and then
        // the dialing-code prefill below.
        if (arguments.getString(KEY_EDIT_TEXT) != null) {
            binding.editText.setText(arguments.getString(KEY_EDIT_TEXT).toString())
        } else {
            binding.editText.setHint(R.string.phone_number)
        }
        binding.editText.requestFocus()

        // Runs before the filters and the watcher are attached, so the prefilled dialing code is
        // neither filtered nor seen by the watcher.
        if (binding.editText.text.toString().isEmpty()) {
            val context = requireContext()
            val dialingCode = PhoneUtils.getDialingCode(context)
            binding.editText.setText(dialingCode)
        }

        // Whitespace in typed or pasted text is dropped, e.g. "+1 555" becomes "+1555", and the
        // whole field is capped at 13 characters, the '+' included.
        binding.editText.filters =
            arrayOf<InputFilter>(
                InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int ->
                    val sourceStr = source.subSequence(start, end).toString()
                    val stripped = stripWhitespace(sourceStr)
                    if (stripped.length == end - start) null else stripped
                },
                InputFilter.LengthFilter(13),
            )
        binding.editText.addTextChangedListener(
            object : EmptyTextWatcher() {
                override fun afterTextChanged(editable: Editable?) {
                    // Deleting the '+' resets the field to just "+"; the setText re-enters this
                    // method, but the new text contains '+', so it stops there.
                    if (!editable.toString().contains("+")) {
                        binding.editText.setText("+")
                        Selection.setSelection(binding.editText.text, binding.editText.text?.length ?: 0)
                    }
                }
            },
        )
        // Puts the cursor after any prefilled text.
        binding.editText.setSelection(binding.editText.text.length)
    }

    /**
     * Sets up the click listeners for the first image and the button. The first image dismisses the dialog,
     * while the button either dismisses the dialog or, for a valid phone number, calls the callback with it,
     * depending on whether the success state is true or not.
     */
    private fun setupClickListeners() {
        binding.firstImage.setOnClickListener { this.dismiss() }
        binding.button.setOnClickListener {
            // In success mode the edit text is hidden, so the button only closes the dialog.
            if (success) {
                dismiss()
            } else {
                if (PhoneNumberValidator.isValidPhoneNumber(binding.editText.text.toString())) {
                    // Dismisses before delivering the number; callback is lateinit, so setCallback
                    // must have been called by now or this throws.
                    dismiss()
                    callback.onPhoneConfirmed(binding.editText.text.toString())
                } else {
                    Toast.makeText(context, getString(R.string.enter_valid_phone_number), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Switches to the success layout: places the title below the first text, centered horizontally,
     * shows the second image and hides the edit text.
     */
    private fun showSuccessLayout() {
        DialogUtils.hideKeyboard(binding.editText)
        val params =
            RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        params.addRule(RelativeLayout.BELOW, R.id.first_text)
        // Layout margins are raw pixels, not dp.
        params.topMargin = 31
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        binding.secondText.layoutParams = params
        binding.secondText.setTextColor(ContextCompat.getColor(requireContext(), R.color.irish))
        binding.secondImage.visibility = View.VISIBLE
        binding.editText.visibility = View.GONE
        success = true
    }

    /**
     * Sets the callback that receives the confirmed phone number.
     * @param callback The callback to set.
     */
    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Constants for the keys used to store data in the `Bundle`, and the factory function.
     */
    companion object {
        const val KEY_TITLE = "title"
        const val KEY_DESCRIPTION = "description"
        const val KEY_BUTTON_TEXT = "buttonText"
        const val KEY_IS_CANCELABLE = "isCancelable"
        const val KEY_IS_SUCCESS = "isSuccess"
        const val KEY_EDIT_TEXT = "editText"
        const val MIN_DIGITS = 8

        /**
         * Returns the non-whitespace characters of source in their original order; the input
         * filter uses this to replace inserted text.
         */
        private fun stripWhitespace(source: String): String {
            val sourceLength = source.length
            val stripped = StringBuilder()
            for (i in 0..<sourceLength) {
                val char = source[i]
                if (!char.isWhitespace()) {
                    stripped.append(char)
                }
            }
            return stripped.toString()
        }

        /**
         * A function that creates a new instance of the `PhoneNumberDialog` class with the specified title,
         * description, button text, and success state.
         * @param title The title of the dialog.
         * @param description The description of the dialog.
         * @param buttonText The text of the button.
         * @param isSuccess Whether the layout should be shown in success mode.
         * @return A new instance of the `PhoneNumberDialog` class.
         */
        @JvmStatic
        fun create(
            title: String,
            description: String,
            buttonText: String,
            isSuccess: Boolean,
        ): PhoneNumberDialog {
            val fragment = PhoneNumberDialog()
            val args = Bundle()
            args.putString(KEY_TITLE, title)
            args.putString(KEY_DESCRIPTION, description)
            args.putString(KEY_BUTTON_TEXT, buttonText)
            args.putBoolean(KEY_IS_SUCCESS, isSuccess)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A callback interface for handling the result of the phone number confirmation.
     */
    interface Callback {
        /**
         * A function that is called when the phone number is confirmed.
         * @param phoneNumber The phone number that was confirmed.
         */
        fun onPhoneConfirmed(phoneNumber: String)
    }

    /**
     * Creates the view for the dialog fragment and sets up the dialog window.
     * @param inflater The LayoutInflater object used to inflate the fragment's layout.
     * @param container The ViewGroup object that will contain the fragment's layout.
     * @param savedInstanceState The Bundle object containing the fragment's previously saved state. Can be null.
     * @return The View object that will be displayed for the fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FormBinding.inflate(inflater)
        val view = binding.root
        inflater.inflate(R.layout.custom_access_dialog, container, false)
        // window!! throws when the fragment has no dialog, so this fragment must be shown as a
        // dialog.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // requestFeature must run before the window gets its content view, which the dialog sets
        // only after onCreateView returns.
        dialog?.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog?.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return view
    }

    /**
     * Called immediately after onCreateView() has returned, and before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once they know their view hierarchy has been completely created.
     * @param view The View returned by onCreateView().
     * @param savedInstanceState The Bundle object containing the fragment's previously saved state. Can be null.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        bindArguments()
        setupClickListeners()
    }

    /**
     * Shows the dialog fragment. This method is called instead of the `show()` method provided by the superclass
     * to allow the dialog to be shown using a `FragmentTransaction` with the specified `tag`.
     * @param manager The `FragmentManager` object used to manage the fragment transaction.
     * @param tag The tag to associate with the fragment transaction.
     */
    override fun show(
        manager: FragmentManager,
        tag: String?,
    ) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            // An IllegalStateException from the transaction is reported instead of crashing; the
            // dialog then stays hidden.
            CrashReporter.createExceptionReport(e).send()
        }
    }
}
