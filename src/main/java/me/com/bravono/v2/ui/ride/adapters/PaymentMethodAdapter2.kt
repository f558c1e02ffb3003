/*
 * Builds the ride payment-method picker as one RecyclerView list ordered Wallet, Cash, one row per
 * saved card, Tabby, then an Add Card button. Row type comes only from position, and card rows
 * read mItems shifted past the two leading rows. Each holder binds its own views, shows or
 * collapses itself from a PaymentMethodFlags switch, and on click moves the shared
 * selectedPosition through setSelectedPosition before calling the matching PaymentMethodListener
 * callback. Radio check state is worked out separately from the stored payment type in
 * RideHailingRequest, so the highlighted row and the checked radio come from two different
 * sources.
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
import com.google.android.material.button.MaterialButton
import me.com.bravono.R
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.models.WalletBalanceV2
import me.com.bravono.v2.common.model.Wallet
import me.com.raltatia.repos.TranslationManager
import me.com.synetra.theme.common.ComponentIndices
import app.velverel.PaymentMethodFlags
import app.velverel.RideHailingRequest
import app.ride.request.RideRequestHolder
import app.startup.ConfigHolder

/**
 * mItems holds only saved cards and the adapter never changes it; every row click leaves the
 * adapter through mListener.
 */
class PaymentMethodAdapter2(
    val translationManager: TranslationManager,
    private val context: Context,
    private val mItems: ArrayList<HyperPayCardRecord>,
    private val mConfigs: PaymentMethodFlags,
    private val walletBalanceV2: WalletBalanceV2,
    private val fallbackMessage: String?,
    private val tabbyMessage: String?,
    private val mListener: PaymentMethodListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The wallet, cash and Tabby callbacks carry the same icon resource and translated label that
     * their row uses.
     */
    interface PaymentMethodListener {
        fun onAddCardClicked()
        fun onWalletSelected(iconRes: Int, methodName: String)
        fun onCashSelected(iconRes: Int, methodName: String)
        fun onCardSelected(card: HyperPayCardRecord)
        fun onTabbySelected(iconRes: Int, methodName: String)
        fun onPaymentMethodsRefresh()
    }

    /**
     * VIEW_TYPE_FOOTER serves here as the count of fixed rows (Wallet, Cash, Tabby, Add Card).
     * With 3 cards, itemCount is 7: cards at 2 to 4, Tabby at 5 and Add Card at 6.
     */
    private var itemCount = mItems.size + VIEW_TYPE_FOOTER
    /**
     * The card, cash and Tabby rows read getPaymentMethodType() from this to decide which radio
     * starts checked.
     */
    private val paymentSettings: RideHailingRequest = RideRequestHolder.initialize(context)
    /**
     * Adapter position of the last clicked row, or NO_POSITION until the first click; it is not
     * set from the stored payment type.
     */
    private var selectedPosition = NO_POSITION

    override fun getItemCount() = itemCount

    /**
     * Tail rows are matched before head rows. With no cards, itemCount is 4 and positions 3, 2, 0
     * and 1 map to Add Card, Tabby, Wallet and Cash, so no card type is produced.
     */
    override fun getItemViewType(position: Int) = when {
        position == itemCount - 1 -> VIEW_TYPE_ADD_CARD
        position == itemCount - 2 -> VIEW_TYPE_TABBY
        position == 0 -> VIEW_TYPE_WALLET // Show Wallet first
        position == 1 -> VIEW_TYPE_CASH // Show Cash second
        else -> VIEW_TYPE_CARD
    }

    /**
     * Card rows start at position 2, so subtracting VIEW_TYPE_HEADER gives the mItems index; for
     * example, position 2 binds mItems[0].
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is WalletViewHolder -> viewHolder.bind()
            is CashViewHolder -> viewHolder.bind()
            is CardViewHolder -> viewHolder.bind(mItems[position - VIEW_TYPE_HEADER]) // Adjust for shifted positions
            is TabbyViewHolder -> viewHolder.bind()
            is AddCardViewHolder -> viewHolder.bind()
        }
    }

    /**
     * Holders are built from viewType alone, and any value outside the five constants throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            VIEW_TYPE_WALLET -> WalletViewHolder(inflater, parent)
            VIEW_TYPE_CASH -> CashViewHolder(inflater, parent)
            VIEW_TYPE_CARD -> CardViewHolder(inflater, parent)
            VIEW_TYPE_TABBY -> TabbyViewHolder(inflater, parent)
            VIEW_TYPE_ADD_CARD -> AddCardViewHolder(inflater, parent)
            else -> throw IllegalArgumentException("Unsupported viewType ($viewType) passed.")
        }
    }

    /**
     * A hidden row is set to GONE and also given 0x0 layout params, so it takes no space in the
     * list. Showing it restores match-parent width and wrap-content height. Every bind calls this,
     * so visibility follows the flags again on each rebind.
     */
    fun setItemVisible(viewHolder: RecyclerView.ViewHolder, isVisible: Boolean) {
        if (isVisible) {
            viewHolder.itemView.visibility = View.VISIBLE
            viewHolder.itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        } else {
            viewHolder.itemView.visibility = View.GONE
            viewHolder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        }
    }

    /**
     * Last row of the list. A click on either the row or its button calls onAddCardClicked.
     */
    private inner class AddCardViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_add_card, parent, false)) {

        init {
            itemView.setOnClickListener {
                mListener.onAddCardClicked()
            }
        }

        /**
         * The row shares ccardAvailable with the card rows, so the flag that hides cards also
         * hides Add Card. The button listener is set again on every bind.
         */
        fun bind() {
            val btnAddCard = itemView.findViewById<MaterialButton>(R.id.btnAddCard)!!
            btnAddCard.text = translationManager.translate("add_debit_credit_card")
            btnAddCard.setOnClickListener {
                mListener.onAddCardClicked()
            }
            setItemVisible(this, mConfigs.ccardAvailable)
        }
    }

    private inner class TabbyViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_payment_item_with_balance, parent, false)) {

        private val titleView: TextView = itemView.findViewById<TextView>(R.id.titleText)!!
        private val subtitleView: TextView = itemView.findViewById<TextView>(R.id.subtitle)!!
        private val endIconView: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.tvWalletBalanceAmt)!!
        private val startIconView: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.startIconImage)!!
        private val radioButton: RadioButton = itemView.findViewById<RadioButton>(R.id.radioButtonSelect)!!

        /**
         * The click checks the radio at once, then setSelectedPosition queues a rebind. Bind works
         * out the check from the stored type again, so the radio stays checked only if that type
         * reads "tabby" when the rebind runs.
         */
        init {
            itemView.setOnClickListener {
                radioButton.isChecked = true
                setSelectedPosition(adapterPosition)
                mListener.onTabbySelected(
                    ComponentIndices.Icons.tabbyIcon(),
                    translationManager.translate("tabby_pay_pay_later")
                )
            }
        }

        fun bind() {
            setItemVisible(this, mConfigs.tabbyAvailable)
            // The check state comes from the stored payment type, not from selectedPosition. The
            // row click checks the radio and also moves selectedPosition.
            radioButton.isChecked = paymentSettings.getPaymentMethodType() == "tabby"
            titleView.text = translationManager.translate("tabbyPay")

            startIconView.setImageResource(ComponentIndices.Icons.tabbyIcon())

            // The highlight compares selectedPosition with this holder's current adapter position,
            // not with the stored payment type.
            val isSelected = selectedPosition == adapterPosition
            itemView.isSelected = isSelected
            titleView.isSelected = isSelected
            startIconView.isSelected = isSelected

            // A Tabby token counts if either the remote config or the saved preference holds a
            // non-empty one.
            val tabbyTokenExists =
                !TextUtils.isEmpty(ConfigHolder.getConfig().tabbyToken) || !TextUtils.isEmpty(
                    AppPreferences.getTabbyPayToken()
                )

            // tabbyMessage is used only when a token exists; otherwise fallbackMessage is shown if
            // it is not blank. When neither applies, the subtitle keeps whatever the layout or an
            // earlier bind left in it.
            if (tabbyTokenExists && tabbyMessage.isNullOrBlank().not()) {
                subtitleView.text = tabbyMessage; subtitleView.visibility = View.VISIBLE
            } else if (fallbackMessage.isNullOrBlank().not()) {
                subtitleView.text = fallbackMessage; subtitleView.visibility = View.VISIBLE
            }

        }
    }

    private inner class CardViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_payment_item, parent, false)) {

        /**
         * Set in bind and read by the click listener, so a row must be bound before a click can
         * reach onCardSelected.
         */
        private lateinit var mRecord: HyperPayCardRecord
        private val titleView: TextView = itemView.findViewById<TextView>(R.id.title)!!
        private val startIconView: ImageView = itemView.findViewById<ImageView>(R.id.startIcon)!!
        private val radioButton: RadioButton = itemView.findViewById<RadioButton>(R.id.radioButton)!!

        init {
            // Unlike the Tabby row, the click also forces the radio visible.
            itemView.setOnClickListener {
                radioButton.isChecked = true
                radioButton.visibility = View.VISIBLE
                setSelectedPosition(adapterPosition)
                mListener.onCardSelected(mRecord)
            }
        }

        fun bind(record: HyperPayCardRecord) {
            setItemVisible(this, mConfigs.ccardAvailable)
            // A card is checked only when the stored type is "ccard" and its registrationID equals
            // the last saved HyperPay card id. For example, type "money" checks no card at all.
            radioButton.isChecked =
                paymentSettings.getPaymentMethodType() == "ccard"
                        && record.registrationID == AppPreferences.getLastPaymentHyperCcId()
                        && !paymentSettings.getPaymentMethodType().contains(
                    "tabby",
                    ignoreCase = true
                )

            mRecord = record
            // The label is the brand and the masked number joined by a single space.
            titleView.text = record.cardBrand + " " + record.maskedNumber
            // Any failure from setting brandIconResId is swallowed, and the icon keeps what the
            // layout or a prior bind set.
            runCatching {
                startIconView.setImageResource(record.brandIconResId)
            }

            val isSelected = selectedPosition == adapterPosition
            itemView.isSelected = isSelected
            titleView.isSelected = isSelected
            startIconView.isSelected = isSelected
        }
    }

    /**
     * First row. It has no radio button, so its selection shows only through the isSelected state.
     */
    private inner class WalletViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_payment_item_with_balance, parent, false)) {

        val titleView: TextView = itemView.findViewById<TextView>(R.id.titleText)!!
        val startIconView: AppCompatImageView = itemView.findViewById<AppCompatImageView>(R.id.startIconImage)!!
        val subtitleView: TextView = itemView.findViewById<TextView>(R.id.subtitle)!!

        init {
            itemView.setOnClickListener {
                setSelectedPosition(adapterPosition)
                mListener.onWalletSelected(
                    ComponentIndices.Icons.walletIcon(),
                    translationManager.translate("wallet")
                )
            }
        }

        fun bind() {
            // Shown or collapsed by isCanPayWithNewCard.
            setItemVisible(this, mConfigs.isCanPayWithNewCard)

            val isSelected = selectedPosition == adapterPosition
            itemView.isSelected = isSelected
            titleView.isSelected = isSelected
            startIconView.isSelected = isSelected

            startIconView.setImageResource(ComponentIndices.Icons.walletIcon())
            titleView.setText(me.com.bravono.R.string.wallet_balance)

            // The background colour is applied on every bind, whatever the selection state.
            itemView.setBackgroundColor(
                context.getColor(me.com.bravono.R.color.light_green_shadowed)
            )

            // Set subtitle for wallet balance
            subtitleView.text = itemView.context.getString(
                me.com.bravono.R.string.raw_string,
                walletBalanceV2.getCurrencyCode(),
                walletBalanceV2.getAmount()
            )
        }
    }

    private inner class CashViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_payment_item, parent, false)) {

        private val titleView: TextView = itemView.findViewById<TextView>(R.id.title)!!
        /**
         * The subtitle view is used here as the error line for a low wallet balance.
         */
        private val errorView: TextView = itemView.findViewById<TextView>(R.id.subtitle)!!
        private val startIconView: ImageView = itemView.findViewById<ImageView>(R.id.startIcon)!!
        private val radioButton: RadioButton = itemView.findViewById<RadioButton>(R.id.radioButton)!!

        init {
            itemView.setOnClickListener {
                radioButton.isChecked = true
                radioButton.visibility = View.VISIBLE
                setSelectedPosition(adapterPosition)
                mListener.onCashSelected(
                    ComponentIndices.Icons.cashIcon(),
                    translationManager.translate("payment_methods_cash")
                )
            }
        }

        fun bind() {
            // The config is read fresh on each bind, so a changed threshold takes effect on the
            // next rebind.
            val configs = ConfigHolder.getConfig()
            setItemVisible(this, this@PaymentMethodAdapter2.mConfigs.moneyAvailable)
            radioButton.isChecked = paymentSettings.getPaymentMethodType() == "money"
            titleView.setText(me.com.bravono.R.string.payment_methods_cash)
            startIconView.setImageResource(ComponentIndices.Icons.cashIcon())
            // This block runs only when the config has a negative-balance threshold and the wallet
            // has an amount. The balance comes from Wallet, not from walletBalanceV2. For example,
            // with threshold -50, a balance of -80 marks cash unusable and a balance of -20 leaves
            // the row normal.
            configs.customerNegativeBalanceThreshold?.toFloat()?.let { threshold ->
                val walletBalanceValue =
                    Wallet.getOrCreate(this@PaymentMethodAdapter2.context).getWalletBalance()?.getAmount()?.toFloat()

                walletBalanceValue?.let { balance ->
                    if (balance < threshold) {
                        titleView.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.easy_taxi_red
                            )
                        )
                        errorView.visibility = View.VISIBLE
                        errorView.text =
                            this@PaymentMethodAdapter2.translationManager.translate("please_first_clear")
                        errorView.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.easy_taxi_red
                            )
                        )
                        startIconView.setImageResource(R.drawable.ic_no_cash)
                        radioButton.setBackgroundResource(R.drawable.algo_drawable_checked)
                        // A disabled view does not run its click listener, so cash cannot be
                        // chosen while the balance is below the threshold.
                        itemView.isEnabled = false
                    }
                }
            }

            val isSelected = selectedPosition == adapterPosition
            itemView.isSelected = isSelected
            titleView.isSelected = isSelected
            startIconView.isSelected = isSelected
        }
    }

    /**
     * Clicking the row that is already selected does nothing. Otherwise the old row is rebound
     * (skipped when none was selected) and then the new one; moving from 1 to 3 notifies 1 and
     * then 3.
     */
    private fun setSelectedPosition(position: Int) {
        if (selectedPosition == position) return
        val lastSelectedPosition = selectedPosition
        selectedPosition = position
        lastSelectedPosition.takeIf { it != NO_POSITION }?.run(::notifyItemChanged)
        notifyItemChanged(selectedPosition)
    }

    companion object {
        /**
         * Number of rows before the first card (Wallet, Cash), used as the offset into mItems.
         */
        private const val VIEW_TYPE_HEADER = 2

        /**
         * Number of fixed rows, also reused as the Tabby view type.
         */
        private const val VIEW_TYPE_FOOTER = 4

        // View types in display order: Wallet, Cash, Cards, Tabby, Add Card
        private const val VIEW_TYPE_WALLET = 1
        private const val VIEW_TYPE_CASH = 2
        private const val VIEW_TYPE_CARD = 3
        /**
         * Shares the value 4 with VIEW_TYPE_FOOTER; the view types only need to differ from one
         * another.
         */
        private const val VIEW_TYPE_TABBY = VIEW_TYPE_FOOTER
        private const val VIEW_TYPE_ADD_CARD = 5
        private const val NO_POSITION = -1
    }

}
