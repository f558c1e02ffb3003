/*
 * Builds the payment-method list for a ride request. The rows always come in this order: a wallet
 * row, a cash row, a tabby row, one row per saved card, an info row and an add-payment row. Each
 * row hides itself through setItemVisible according to a flag in mConfigs, so positions stay fixed
 * even when a method is unavailable. Tapping a wallet, cash, card or tabby row moves
 * selectedPosition through updateSelection, which rebinds the old and new rows, and then reports
 * the choice to the PaymentSelectionListener. Radio checks come from the stored payment type in
 * paymentSettings and saved preferences, while the selected highlight comes only from
 * selectedPosition.
 */
package me.com.bravono.v2.ui.ride.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import me.com.synetra.theme.common.ComponentIndices
import app.ride.request.RideRequestHolder
import app.velverel.PaymentMethodFlags
import app.velverel.RideHailingRequest
import app.startup.ConfigHolder
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.infrastructure.database.CreditCardRecord
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.models.WalletBalanceV2
import me.com.bravono.v2.common.model.Wallet
import me.com.raltatia.repos.TranslationManager

/**
 * Hidden rows are GONE and zero-sized, so they receive no taps and never reach the listener.
 */
class PaymentMethodAdapter(
    val translationManager: TranslationManager,
    private val context: Context,
    private val mItems: ArrayList<CreditCardRecord>,
    private val mConfigs: PaymentMethodFlags,
    private val walletBalanceV2: WalletBalanceV2,
    private val mListener: PaymentSelectionListener
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Current ride request, fetched once in init; its getPaymentMethodType() decides which radios
     * start checked and feeds both availability checks below.
     */
    private val paymentSettings: RideHailingRequest

    private val mInflater = LayoutInflater.from(context)

    interface PaymentSelectionListener {
        fun onCardSelected(cardInfo: CreditCardRecord)

        fun onCashSelected(iconRes: Int, label: String)

        fun onWalletSelected(iconRes: Int, label: String)

        fun onTabbySelected(iconRes: Int, label: String)

        fun onAddNewClicked()

        fun onInfoClicked()
    }

    /**
     * Adapter position of the row last tapped, or NO_SELECTION before the first tap; it drives
     * only the isSelected highlight, never the radio checks.
     */
    private var selectedPosition = NO_SELECTION

    init {
        this.paymentSettings = RideRequestHolder.initialize(context)
    }

    /**
     * Saved cards plus the five fixed rows, computed once when the adapter is built; nothing in
     * this class reassigns it. Example: 2 cards give 7 rows.
     */
    private var itemCount = mItems.size + FIXED_ITEM_COUNT

    /**
     * True only when the service filter lists a "ccard" method, the config's enabled-methods text
     * contains "ccard" ignoring case, and the stored payment type is neither "money" nor "tabby".
     * A null filter or method list returns false at once.
     */
    private val isCreditCardAvailable: Boolean
        get() {
            val paymentMethods = paymentSettings.serviceFilter?.paymentMethods
                ?: return false

            val supportsTabby = paymentMethods.any { it.type == "ccard" }

            if (!supportsTabby) return false
            val tabbyPayMsg = ConfigHolder.getConfig().getEnabledPaymentMethods()
            val tabbySetupDone = tabbyPayMsg.contains("ccard", ignoreCase = true)
            val notReserved = paymentSettings.getPaymentMethodType() != "money" &&
                    paymentSettings.getPaymentMethodType() != "tabby"

            return tabbySetupDone && notReserved
        }


    /**
     * Same three checks as isCreditCardAvailable with "tabby" in place of "ccard": the filter must
     * list it, the config must enable it, and the stored type must be neither "money" nor "ccard".
     */
    private val isTabbyAvailable: Boolean
        get() {
            val paymentMethods = paymentSettings.serviceFilter?.paymentMethods
                ?: return false

            val supportsTabby = paymentMethods.any { it.type == "tabby" }

            if (!supportsTabby) return false

            val tabbyPayMsg = ConfigHolder.getConfig().getEnabledPaymentMethods()
            val tabbySetupDone = tabbyPayMsg.contains("tabby", ignoreCase = true)

            val notReserved = paymentSettings.getPaymentMethodType() != "money" &&
                    paymentSettings.getPaymentMethodType() != "ccard"

            return tabbySetupDone && notReserved
        }

    /**
     * Re-tapping the same row does nothing. Otherwise the previous row (if any) and the new one
     * are both notified, so their bind() reruns and recomputes isSelected. Example: with 1
     * selected, tapping 4 notifies 1 and 4.
     */
    private fun updateSelection(newPosition: Int) {
        if (selectedPosition == newPosition) return
        val oldPosition = selectedPosition
        selectedPosition = newPosition
        if (oldPosition != NO_SELECTION) {
            notifyItemChanged(oldPosition)
        }
        notifyItemChanged(newPosition)
    }

    /**
     * Rows are never removed from the adapter; an unavailable method is hidden in place. GONE plus
     * 0x0 params leaves no gap. Each call replaces the layout params, so margins set on the
     * inflated root are not kept.
     */
    fun setItemVisible(holder: ViewHolder, visible: Boolean) {
        if (visible) {
            holder.itemView.visibility = View.VISIBLE
            holder.itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            holder.itemView.visibility = View.GONE
            holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        }
    }

    override fun getItemCount(): Int = itemCount

    /**
     * Positions are 0 wallet, 1 cash, 2 tabby, then cards, with info second-to-last and add last.
     * The last two checks come first, so they win for any count. With 0 cards, count 5 gives 3
     * info and 4 add. With 2 cards, 3 and 4 are cards, 5 is info and 6 is add.
     */
    override fun getItemViewType(position: Int): Int {
        val count = itemCount
        return when {
            position == count - 1 -> VIEW_TYPE_ADD
            position == count - 2 -> VIEW_TYPE_INFO
            position == 0 -> VIEW_TYPE_WALLET
            position == 1 -> VIEW_TYPE_CASH
            position == 2 -> VIEW_TYPE_TABBY
            else -> VIEW_TYPE_CARD
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // Dispatch by holder class; a card row maps back to mItems by subtracting
        // CARD_START_INDEX, so position 4 binds mItems[1].
        when (holder) {
            is WalletViewHolder -> holder.bind()
            is CashViewHolder -> holder.bind()
            is CreditCardViewHolder -> holder.bind(mItems[position - CARD_START_INDEX])
            is TabbyViewHolder -> holder.bind()
            is InfoViewHolder -> holder.bind()
            is AddPaymentViewHolder -> holder.bind()
        }
    }

    /**
     * getItemViewType returns only the six constants, so the else branch is reached only by an
     * unknown type.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder = when (viewType) {
        VIEW_TYPE_WALLET -> WalletViewHolder(mInflater, parent)
        VIEW_TYPE_CASH -> CashViewHolder(mInflater, parent)
        VIEW_TYPE_CARD -> CreditCardViewHolder(mInflater, parent)
        VIEW_TYPE_TABBY -> TabbyViewHolder(mInflater, parent)
        VIEW_TYPE_INFO -> InfoViewHolder(mInflater, parent)
        VIEW_TYPE_ADD -> AddPaymentViewHolder(mInflater, parent)
        else -> throw IllegalArgumentException("Unsupported viewType ($viewType) passed.")
    }

    /**
     * Wallet row reuses the info-style layout with its radio hidden, so its selection shows only
     * through isSelected on the row, title and icon.
     */
    private inner class WalletViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : ViewHolder(inflater.inflate(R.layout.payment_info_list_item, parent, false)) {

        init {
            itemView.setOnClickListener { v: View -> this.onWalletClicked(v) }
        }

        private fun onWalletClicked(view: View) {
            updateSelection(adapterPosition)
            mListener.onWalletSelected(
                ComponentIndices.walletIcon(),
                translationManager.translate("wallet")
            )
        }

        /**
         * Shown only when mConfigs.canPayWithSaved; the subtitle fills the template with the
         * balance's currency and amount.
         */
        fun bind() {
            setItemVisible(this, mConfigs.canPayWithSaved)

            val isSelected = selectedPosition == adapterPosition
            itemView.isSelected = isSelected
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    EasyApp.getInstance(),
                    R.color.white
                )
            )
            // These lookups run on every bind, and each !! throws if the layout lacks the id.
            itemView.findViewById<AppCompatTextView>(R.id.text_title)!!.isSelected =
                isSelected
            itemView.findViewById<AppCompatImageView>(R.id.icon_payment_method)!!.isSelected =
                isSelected
            itemView.findViewById<RadioButton>(R.id.radio_payment_method)!!.visibility =
                View.GONE

            itemView.findViewById<AppCompatImageView>(R.id.icon_payment_method)!!
                .setImageResource(ComponentIndices.walletIcon())
            itemView.findViewById<AppCompatTextView>(R.id.text_title)!!
                .setText(R.string.pay_wallet)

            itemView.findViewById<TextView>(R.id.text_subtitle)!!.text =
                itemView.context.getString(
                    R.string.wallet_subtitle_template,
                    walletBalanceV2.currency,
                    walletBalanceV2.getAmount()
                )
        }
    }

    /**
     * Its radio follows whether the stored payment type is "money", and the row can be disabled
     * when the wallet balance is below the configured negative threshold.
     */
    private inner class CashViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : ViewHolder(inflater.inflate(R.layout.payment_list_item, parent, false)) {

        private val titleText: TextView = itemView.findViewById<TextView>(R.id.title_payment)!!
        private val subtitleText: TextView = itemView.findViewById<TextView>(R.id.text_subtitle)!!
        private val iconView: ImageView = itemView.findViewById<ImageView>(R.id.icon_payment)!!
        private val radioButton: RadioButton =
            itemView.findViewById<RadioButton>(R.id.radio_payment)!!

        init {
            itemView.setOnClickListener { onCashClicked(it) }
        }

        /**
         * The radio is checked and shown before the selection moves, so the tapped row reacts at
         * once; the rebind from updateSelection then sets the check again from paymentSettings.
         */
        private fun onCashClicked(view: View) {
            radioButton.isChecked = true
            radioButton.visibility = View.VISIBLE
            updateSelection(adapterPosition)
            mListener.onCashSelected(
                ComponentIndices.cashIcon(),
                translationManager.translate("payment_methods_cash")
            )
        }

        fun bind() {
            setItemVisible(this, mConfigs.moneyAvailable)

            radioButton.isChecked = paymentSettings.getPaymentMethodType() == "money"

            titleText.setText(R.string.pay_cash)
            iconView.setImageResource(ComponentIndices.cashIcon())

            // Runs only when the config has a threshold and the wallet reports an amount. Example:
            // a threshold of -50 and a balance of -80 give -80 < -50, so the row turns red, shows
            // the clear-balance message and is disabled. A disabled item view performs no click,
            // so onCashClicked is not reached.
            val floatVal = ConfigHolder.getConfig().customerNegativeBalanceThreshold
            if (floatVal != null) {
                val globalNegativeBalance = floatVal.toFloat()
                val amountString = Wallet
                    .getOrCreate(context).getWalletBalance()?.getAmount()
                if (amountString != null && amountString.toFloat() < globalNegativeBalance) {
                    titleText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.IndianRed
                        )
                    )
                    subtitleText.visibility = View.VISIBLE
                    subtitleText.text = translationManager.translate("please_first_clear")
                    subtitleText.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.IndianRed
                        )
                    )
                    iconView.setImageResource(R.drawable.ic_cash_disabled)
                    radioButton.setBackgroundResource(R.drawable.ic_tabby_invalid)
                    radioButton.setEnabled(false)
                    itemView.setEnabled(false)
                }
            }

            val isSelected = selectedPosition == adapterPosition
            itemView.setSelected(isSelected)
            titleText.setSelected(isSelected)
            iconView.setSelected(isSelected)
        }
    }

    /**
     * One row per saved card; mRecord holds the card bound last, so a tap reports that card.
     */
    private inner class CreditCardViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : ViewHolder(inflater.inflate(R.layout.payment_list_item, parent, false)) {

        /**
         * Set in bind before the row is shown, and read by onCardClicked.
         */
        private lateinit var mRecord: CreditCardRecord
        private val titleText: TextView = itemView.findViewById<TextView>(R.id.title_payment)!!
        private val iconView: ImageView = itemView.findViewById<ImageView>(R.id.icon_payment)!!
        private val radioButton: RadioButton =
            itemView.findViewById<RadioButton>(R.id.radio_payment)!!

        init {
            itemView.setOnClickListener { onCardClicked(it) }
        }

        private fun onCardClicked(view: View) {
            radioButton.isChecked = true
            radioButton.visibility = View.VISIBLE
            updateSelection(adapterPosition)
            mListener.onCardSelected(mRecord)
        }

        fun bind(record: CreditCardRecord) {
            setItemVisible(this, mConfigs.ccardAvailable)

            // A favorite card is checked whenever card payment is available per
            // isCreditCardAvailable. Otherwise the radio (checkedById is the same view as
            // radioButton) is checked only when the stored type is "ccard" and this card's id
            // matches the last card id saved in AppPreferences.
            if (record.favorite && isCreditCardAvailable) {
                radioButton.isChecked = true
                radioButton.visibility = View.VISIBLE
            } else {
                val checkedById = itemView.findViewById<RadioButton>(R.id.radio_payment)!!
                checkedById.isChecked =
                    paymentSettings.getPaymentMethodType() == "ccard" &&
                            record.cardId == AppPreferences.getLastPaymentCcId() &&
                            paymentSettings.getPaymentMethodType()
                                .contains("tabby", ignoreCase = true) == false
            }

            mRecord = record
            titleText.text = record.name + " " + record.getMaskedNumber()
            iconView.setImageResource(record.brandIconRes)

            val isSelected = selectedPosition == adapterPosition
            itemView.isSelected = isSelected
            titleText.isSelected = isSelected
            iconView.isSelected = isSelected
        }

    }

    /**
     * Informational row about card encryption, shown only when mConfigs.madaAvailable; tapping it
     * calls onInfoClicked and leaves the selection unchanged.
     */
    private inner class InfoViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : ViewHolder(inflater.inflate(R.layout.payment_info_list_item, parent, false)) {

        init {
            itemView.setOnClickListener { onInfoClicked(it) }
        }

        private fun onInfoClicked(view: View) {
            mListener.onInfoClicked()
        }

        fun bind() {
            setItemVisible(this, mConfigs.madaAvailable)
            itemView.findViewById<AppCompatImageView>(R.id.icon_payment_method)!!
                .setImageResource(ComponentIndices.infoIcon)
            itemView.findViewById<TextView>(R.id.text_title)!!.setText(R.string.encrypting_card_info)
            itemView.findViewById<TextView>(R.id.text_subtitle)!!.setText(R.string.encrypting_card_info_msg)
            itemView.findViewById<RadioButton>(R.id.radio_payment_method)!!.visibility = View.GONE
        }
    }

    /**
     * The click listener set in init reads the fields below only when tapped, by which time they
     * are initialized.
     */
    private inner class TabbyViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : ViewHolder(inflater.inflate(R.layout.payment_info_list_item, parent, false)) {
        init {
            itemView.setOnClickListener { onTabbyClicked(it) }
        }

        private val iconView: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.icon_payment_method)!!
        private val titleText: TextView = itemView.findViewById<TextView>(R.id.text_title)!!
        private val subtitleText: TextView = itemView.findViewById<TextView>(R.id.text_subtitle)!!
        private val hintText: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.text_title_hint)!!

        /**
         * The radio is checked and the selection moves here. The listener receives the tabby icon
         * and translated label.
         */
        private fun onTabbyClicked(view: View) {
            val radio = itemView.findViewById<RadioButton>(R.id.radio_payment_method)!!
            radio.isChecked = true
            updateSelection(adapterPosition)

            mListener.onTabbySelected(
                ComponentIndices.tabbyIcon(),
                translationManager.translate("tabby_pay_pay_later")
            )
        }

        /**
         * Shown only when mConfigs.tabbyAvailable. The radio is checked when tabby is currently
         * available or is already the stored payment type.
         */
        fun bind() {
            setItemVisible(this, mConfigs.tabbyAvailable)

            val radio = itemView.findViewById<RadioButton>(R.id.radio_payment_method)!!

            val restRadio = isTabbyAvailable || (paymentSettings.getPaymentMethodType() == "tabby"
                    && paymentSettings.getPaymentMethodType() != "money"
                    && paymentSettings.getPaymentMethodType() != "ccard")

            radio.isChecked = restRadio

            titleText.text = translationManager.translate("tabbyPay")

            iconView.setImageResource(ComponentIndices.tabbyIcon())

            val isSelected = selectedPosition == adapterPosition
            itemView.isSelected = isSelected
            titleText.isSelected = isSelected
            iconView.isSelected = isSelected

            getTabbyPayMsg(subtitleText)
        }

        /**
         * When both the config token and the saved token are null or empty, shows the free-ride
         * text in amber; otherwise shows the select-and-try text in the primary color. It returns
         * the view it was given, which bind ignores.
         */
        private fun getTabbyPayMsg(subtitleText: TextView): TextView {
            if (TextUtils.isEmpty(ConfigHolder.getConfig().tabbyToken)
                && TextUtils.isEmpty(AppPreferences.getTabbyPayToken())
            ) {
                subtitleText.text = EasyApp.getInstance()
                    .getString(R.string.tabby_one_free_ride)
                subtitleText.setTextColor(subtitleText.resources.getColor(R.color.yellow_amber))
                subtitleText.visibility = View.VISIBLE
            } else {
                val tabbyPayMsg = EasyApp.getInstance()
                    .getString(R.string.select_and_try)
                subtitleText.text = tabbyPayMsg
                subtitleText.setTextColor(subtitleText.resources.getColor(R.color.colorPrimary))
                subtitleText.visibility = View.VISIBLE
            }
            return subtitleText
        }
    }

    /**
     * Last row; it follows mConfigs.ccardAvailable like the card rows, and tapping it only calls
     * onAddNewClicked.
     */
    private inner class AddPaymentViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : ViewHolder(inflater.inflate(R.layout.add_payment_list_item, parent, false)) {

        private val titleText: TextView = itemView.findViewById<TextView>(R.id.title_payment)!!
        private val iconView: ImageView = itemView.findViewById<ImageView>(R.id.icon_payment)!!

        init {
            itemView.setOnClickListener { onAddClicked(it) }
        }

        private fun onAddClicked(view: View) {
            mListener.onAddNewClicked()
        }

        fun bind() {
            setItemVisible(this, mConfigs.ccardAvailable)
        }
    }

    /**
     * View type ids must stay distinct. CARD_START_INDEX is the number of rows before the first
     * card (wallet, cash, tabby), and FIXED_ITEM_COUNT counts those three plus info and add.
     */
    companion object {
        private const val VIEW_TYPE_WALLET = 1
        private const val VIEW_TYPE_CASH = 2
        private const val VIEW_TYPE_CARD = 3
        private const val VIEW_TYPE_TABBY = 4
        private const val VIEW_TYPE_INFO = 5
        private const val VIEW_TYPE_ADD = 6
        private const val CARD_START_INDEX = 3
        private const val FIXED_ITEM_COUNT = 5
        private const val NO_SELECTION = -1
    }
}
