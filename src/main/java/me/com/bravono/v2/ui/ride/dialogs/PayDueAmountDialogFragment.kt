/*
 * A dialog asks the user to pay an outstanding balance. newInstance stores the balance in the
 * arguments and records the calling fragment as the target. onCreate resolves that target as
 * Callbacks, and onViewCreated attaches the click handlers, then reads the balance and builds the
 * label. The pay button reports the balance through onPayConfirmed and then dismisses the dialog,
 * while the close icon and the cancel button only dismiss it. The balance is read when the view is
 * set up, not in onCreate.
 */
package me.com.bravono.v2.ui.ride.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import me.com.bravono.R
import me.com.bravono.databinding.ButtonPairBinding
import me.com.bravono.infrastructure.service.utils.FareFormatter
import me.com.bravono.v2.common.dialogs.BaseDialogFragment
import me.com.bravono.v2.common.utils.TextUtils2

class PayDueAmountDialogFragment : BaseDialogFragment() {

    interface Callbacks {
        fun onPayConfirmed(amountToLoad: Float)
    }

    private lateinit var binding: ButtonPairBinding
    private lateinit var callback: Callbacks
    /**
     * This holds 0f until setupBalanceText reads the arguments, and it stays 0f if no arguments
     * were given.
     */
    private var balance: Float = 0f

    companion object {
        private const val NO_REQUEST_CODE = -1
        private const val ARG_BALANCE = "EXTRA_BALANCE"

        fun newInstance(balance: Float, target: Fragment): PayDueAmountDialogFragment {
            val fragment = PayDueAmountDialogFragment()
            val args = Bundle()

            args.putFloat(ARG_BALANCE, balance)
            fragment.setTargetFragment(target, NO_REQUEST_CODE)
            fragment.arguments = args

            return fragment
        }

        private fun onCloseClicked(fragment: PayDueAmountDialogFragment, view: View) {
            fragment.dismissAllowingStateLoss()
        }

        private fun onCancelClicked(fragment: PayDueAmountDialogFragment, view: View) {
            fragment.dismissAllowingStateLoss()
        }

        private fun onPayClicked(fragment: PayDueAmountDialogFragment, view: View) {
            // The callback receives the balance read in setupBalanceText. That read has always
            // happened by this point, because the handlers are attached in the same onViewCreated
            // call.
            fragment.callback.onPayConfirmed(fragment.balance)
            fragment.dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing target, or a target that does not implement Callbacks, throws here during
        // creation.
        callback = getCallback()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonPairBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The handlers are attached before the text is set, and both steps need binding, which
        // onCreateView has already assigned.
        bindClickListeners()
        setupBalanceText()
    }

    private fun bindClickListeners() {
        binding.image2.setOnClickListener { onCloseClicked(this, it) }
        binding.button1.setOnClickListener { onCancelClicked(this, it) }
        binding.button2.setOnClickListener { onPayClicked(this, it) }
    }

    private fun getCallback(): Callbacks {
        val targetFragment = targetFragment
                ?: throw IllegalStateException("targetFragment can not be null")
        if (targetFragment !is Callbacks) {
            throw IllegalArgumentException("fragment (" + targetFragment.javaClass.canonicalName + ") needs to implement PayDueAmountDialogFragment.Callbacks")
        }
        return targetFragment
    }

    private fun setupBalanceText() {
        arguments?.let {
            balance = it.getFloat(ARG_BALANCE)
        }

        // If either getInstance or getCurrencySymbol returns null, balanceString stays null, and
        // that null is then passed as the format argument in getString.
        val currencySymbol = FareFormatter.getInstance()?.getCurrencySymbol()
        val balanceString = currencySymbol?.let { TextUtils2.formatCurrency(balance, it) }

        // Only the second button gets new text, and the first button keeps its text from the
        // layout.
        binding.button2.setText(R.string.pay_due_second_button)

        val labelText = getString(R.string.pay_due_label, balanceString)
        // The label shown is the result of TextUtils2.toSpannedHtml on the formatted string, not
        // the plain string itself.
        binding.textView.text = TextUtils2.toSpannedHtml(labelText)
    }
}
