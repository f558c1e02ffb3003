/*
 * A dialog asks the user to confirm loading an amount that the caller passes in. newInstance
 * stores the amount in the arguments and records the calling fragment as the target. onCreate
 * reads the amount and resolves that target as Callbacks. onCreateView and onViewCreated then
 * inflate the shared button-pair layout, set its labels and attach the click handlers. The load
 * button reports the amount through onAmountChosen and then dismisses the dialog, while the close
 * icon and the cancel button only dismiss it.
 */
package me.com.bravono.v2.ui.ride.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import me.com.bravono.R
import me.com.bravono.databinding.ButtonPairBinding
import me.com.bravono.v2.common.dialogs.BaseDialogFragment

class LoadAmountDialogFragment : BaseDialogFragment() {
    interface Callbacks {
        fun onAmountChosen(amountToLoad: Float)
    }

    private lateinit var binding: ButtonPairBinding
    private lateinit var callback: Callbacks
    /**
     * This stays 0f when the dialog is created without arguments, and that 0f is the value the
     * load button reports.
     */
    private var amountToLoad: Float = 0f

    companion object {
        private const val ARG_AMOUNT_TO_LOAD = "amountToLoad"
        /**
         * No request code is needed, because the result goes straight to the target through
         * Callbacks.
         */
        private const val NO_REQUEST_CODE = -1

        fun newInstance(amountToLoad: Float, target: Fragment): LoadAmountDialogFragment {
            val fragment = LoadAmountDialogFragment()
            val args = Bundle()
            args.putFloat(ARG_AMOUNT_TO_LOAD, amountToLoad)
            fragment.setTargetFragment(target, NO_REQUEST_CODE)
            fragment.arguments = args
            return fragment
        }

        private fun onCloseClicked(fragment: LoadAmountDialogFragment, view: View) {
            fragment.dismissAllowingStateLoss()
        }

        private fun onCancelClicked(fragment: LoadAmountDialogFragment, view: View) {
            fragment.dismissAllowingStateLoss()
        }

        /**
         * The callback runs before the dismiss, so the target receives the amount while the dialog
         * is still attached. The callback field is lateinit and is always set in onCreate before
         * any view exists.
         */
        private fun onLoadClicked(fragment: LoadAmountDialogFragment, view: View) {
            fragment.callback.onAmountChosen(fragment.amountToLoad)
            fragment.dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            amountToLoad = it.getFloat(ARG_AMOUNT_TO_LOAD)
        }
        // The target is resolved here so that a missing target or a wrong type fails with an
        // exception when the dialog is created, not later on a tap.
        callback = getCallback()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View {

        binding = ButtonPairBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLabels()
    }

    private fun bindClickListeners() {
        binding.image2.setOnClickListener { onCloseClicked(this, it) }
        binding.button1.setOnClickListener { onCancelClicked(this, it) }
        binding.button2.setOnClickListener { onLoadClicked(this, it) }
    }

    private fun getCallback(): Callbacks {
        val targetFragment = targetFragment
                ?: throw IllegalStateException("targetFragment can not be null")
        if (targetFragment !is Callbacks) {
            throw IllegalArgumentException("fragment (" + targetFragment.javaClass.canonicalName + ") needs to implement PayDueAmountDialogFragment.Callbacks")
        }
        return targetFragment
    }

    /**
     * This also attaches the click handlers, so it must run after onCreateView has set binding.
     * Only the title and the second button get new text, and the first button keeps its text from
     * the layout.
     */
    private fun setupLabels() {
        bindClickListeners()
        binding.textView.setText(R.string.load_amount_entry_title)
        binding.button2.setText(R.string.load_amount_entry_button)
    }
}
