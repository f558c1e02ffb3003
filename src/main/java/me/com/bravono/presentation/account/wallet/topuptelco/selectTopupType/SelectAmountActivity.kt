/*
 * Lets the user pick a top-up amount either from a two-column grid of quick options or by typing
 * it, then checks it against the limits in the CreditCardTopUpConfig passed in the launching
 * Intent. The shared field selectedAmount holds whichever source was used last: typing clears the
 * grid selection and copies the text, while tapping an option clears the text and takes the
 * option's amount. onPayClicked parses that value, tests the maximum before the minimum, and shows
 * a toast for each outcome.
 */
package me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import me.com.bravono.R
import me.com.bravono.databinding.ActivitySelectAmountBinding
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter
import me.com.bravono.infrastructure.service.utils.core.StringUtils
import me.com.bravono.presentation.shared.activity.BaseActivity
import me.com.bravono.utils.androidComponents.ToastHelper

class SelectAmountActivity: BaseActivity(), TopUpCreditAdapter.OnAmountSelectedListener {

    companion object {

        private const val CREDIT_CARD_CONFIG_KEY = "CREDIT_CARD_CONFIG"

        /**
         * Use this to launch the screen, since onCreate expects the config extra to be present.
         */
        @JvmStatic
        fun start(context: Context, creditCardConfig: CreditCardTopUpConfig) {
            context.startActivity(
                Intent(context, SelectAmountActivity::class.java).putExtra(CREDIT_CARD_CONFIG_KEY, creditCardConfig)
            )
        }
    }

    private lateinit var binding: ActivitySelectAmountBinding
    private lateinit var topUpCreditAdapter: TopUpCreditAdapter

    /**
     * An empty string means no amount is chosen, and onPayClicked then asks the user to enter one.
     */
    private var selectedAmount: String = ""

    private var creditCardConfig: CreditCardTopUpConfig? = null

    lateinit var currencyRules: CurrencyFormatter

    override fun getScreenName() = getString(R.string.add_money)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectAmountBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The non-null cast throws if the extra is missing or of another type.
        creditCardConfig = intent.getSerializableExtra(CREDIT_CARD_CONFIG_KEY) as CreditCardTopUpConfig
        currencyRules = CurrencyFormatter

        initViews()
    }

    private fun initViews() {
        with(binding) {

            rvTopUpInfoList.layoutManager = GridLayoutManager(applicationContext, 2)
            rvTopUpInfoList.itemAnimator = DefaultItemAnimator()
            // Input length is limited to the number of digits of the maximum amount
            etCardNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(
                creditCardConfig!!.topUpConfig!!.maxLimit.toString().length)
            )

            // Passing this activity as the listener routes grid taps to onAmountSelected.
            topUpCreditAdapter = TopUpCreditAdapter(creditCardConfig!!.topUpConfig!!.quickOptions, currencyRules, this@SelectAmountActivity)
            rvTopUpInfoList.adapter = topUpCreditAdapter

            etCardNumber.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any typed text clears the grid's selection and redraws it, so only one input
                    // source is active at a time.
                    if (s != null && s.isNotEmpty()) {
                        topUpCreditAdapter.setSelectedItem("")
                        topUpCreditAdapter.notifyDataSetChanged()
                        selectedAmount = s.toString()
                    } else {
                        selectedAmount = ""
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            btnAddMoneyNext.setOnClickListener { onPayClicked(it) }

        }
    }

    private fun onPayClicked(v: View) {
        if(StringUtils.isNotEmpty(selectedAmount)) {

            val mCreditCardConfig = creditCardConfig
            if(mCreditCardConfig != null && mCreditCardConfig.topUpConfig != null) {
                val selectedAmount = selectedAmount.toInt()
                // The length filter allows as many digits as maxLimit has, so with maxLimit 5000 a
                // typed 9999 gets through the field but fails here with "max amount error".
                if(selectedAmount <= mCreditCardConfig.topUpConfig?.maxLimit!!) {
                    // Reached only when the amount is within the maximum.
                    if(selectedAmount >= mCreditCardConfig.topUpConfig?.minLimit!!) {
                        ToastHelper.showToast(applicationContext, "start add credit card activity")
                    } else {
                        ToastHelper.showToast(applicationContext, "min amount error")
                    }
                } else {
                    ToastHelper.showToast(applicationContext, "max amount error")
                }
            } else {
                ToastHelper.showToast(applicationContext, "General error")
            }

        } else {
            ToastHelper.showToast(applicationContext, "please enter amount")
        }
    }

    override fun onAmountSelected(amount: String) {
        // Posting runs the block after the current callback returns.
        binding.rvTopUpInfoList.post {
            if(StringUtils.isNotEmpty(amount)) {
                // Clearing the text fires onTextChanged with empty text, which sets selectedAmount
                // to empty, so the next line must come after this one to keep the chosen amount.
                binding.etCardNumber.setText("")
                selectedAmount = amount
                topUpCreditAdapter.notifyDataSetChanged()
            } else {
                // An empty amount falls back to any typed text, otherwise leaves nothing selected.
                selectedAmount = if(StringUtils.isNotEmpty(binding.etCardNumber.text.toString())) {
                    binding.etCardNumber.text.toString()
                } else {
                    amount
                }

            }
        }
    }

}
