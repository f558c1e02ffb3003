/*
 * Shows saved HyperPay cards in a RecyclerView, followed by one footer row when footerLabel is not
 * blank. Each card row reports selection and removal through Callbacks, and the footer row reports
 * a click or a skip. Which row looks selected depends on the shared cardSelectionHidden flag and
 * on whether the configured favourite payment method contains "tabby": normally favourite cards
 * are marked, and otherwise the footer is. hideCards sets the flag and binding the footer clears
 * it, so its effect lasts until the footer is next bound.
 */
package me.com.bravono.v2.ui.wallet.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import me.com.synetra.theme.common.ComponentIndices
import app.startup.ConfigHolder
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.databinding.SwipeMenuGroupBinding
import me.com.bravono.databinding.SwipeMenuItemBinding
import me.com.bravono.infrastructure.database.HyperPayCardRecord

class HyperPayCardsAdapter(
    context: Context,
    mCards: List<HyperPayCardRecord>,
    private val footerLabel: String?,
    private val mCallbacks: Callbacks
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val cards = mCards
    private val inflater = LayoutInflater.from(context)
    /**
     * Set by hideCards and cleared in bindFooter; while it is true, cards show no favourite and
     * the footer shows as selected.
     */
    private var cardSelectionHidden = false

    interface Callbacks {

        fun onCardSelected(card: HyperPayCardRecord)

        fun onCardRemoveRequested(card: HyperPayCardRecord)

        fun onFooterClicked(label: String?)

        fun onFooterSkipped()
    }

    fun isEmpty(): Boolean {
        return cards.isEmpty()
    }
    fun hideCards() {
        cardSelectionHidden = true
    }

    /**
     * Blank means empty or whitespace only. Example: 3 cards and a label give 4 rows, the last
     * being the footer, while 3 cards and a blank label give 3 rows.
     */
    override fun getItemCount() = if (footerLabel == null || footerLabel.isBlank()) cards.size
    else cards.size + 1

    /**
     * Layout resource ids serve as view types. Only the position right after the last card can be
     * the footer, and getItemCount adds that row only for a non-blank label.
     */
    override fun getItemViewType(position: Int) = if (position == cards.size) {
        if (footerLabel == null || footerLabel.isBlank()) COLLECTION_TYPE_HYPERPAY_CARD
        else COLLECTION_TYPE_WALLET_FOOTER
    } else COLLECTION_TYPE_HYPERPAY_CARD

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HyperPayCardViewHolder)
            // Card holders sit only at positions 0 to cards.size - 1, so the index stays in range.
            holder.bind(cards[position])
        else if (holder is AddCardViewHolder)
            holder.bindFooter()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            COLLECTION_TYPE_HYPERPAY_CARD -> {
                val binding = SwipeMenuItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                HyperPayCardViewHolder(binding)
            }
            COLLECTION_TYPE_WALLET_FOOTER -> {
                val binding = SwipeMenuGroupBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AddCardViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid viewType ($viewType) passed")
        }

    inner class HyperPayCardViewHolder(binding: SwipeMenuItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        var binding = binding

        fun bind(hyperPayCard: HyperPayCardRecord) {
            binding.content.caption.text = hyperPayCard.cardNumber
            binding.content.icon.setImageResource(hyperPayCard.getBrandIconResId())
            // Listeners are set again on each bind, so a recycled holder reports the card now
            // bound and not the earlier one.
            binding.action.textView.setOnClickListener {
                mCallbacks.onCardSelected(hyperPayCard)
            }
            binding.action.imageView.setOnClickListener {
                mCallbacks.onCardRemoveRequested(hyperPayCard)
            }
            val itemInfo = binding.content
            // orEmpty makes a null favourite method count as not tabby; a tabby preference or
            // hideCards clears the marking on every card.
            if (cardSelectionHidden || ConfigHolder.getConfig().favPaymentMethod.orEmpty().contains("tabby")) {
                itemInfo.caption.setSelected(false)
                itemInfo.container.setSelected(false)
                itemInfo.icon.setSelected(false)
                itemInfo.title.setVisibility(View.GONE)
            } else {
                itemInfo.caption.setSelected(hyperPayCard.favorite)
                itemInfo.container.setSelected(hyperPayCard.favorite)
                itemInfo.icon.setSelected(hyperPayCard.favorite)
                itemInfo.title.setVisibility(if (hyperPayCard.favorite) View.VISIBLE else View.GONE)
            }
        }
    }

    inner class AddCardViewHolder(binding: SwipeMenuGroupBinding) : RecyclerView.ViewHolder(binding.root) {
        var binding: SwipeMenuGroupBinding = binding

        fun bindFooter() {
            val itemInfo = binding.content
            itemInfo.caption.text = EasyApp.app.getString(R.string.wallet_footer_title)
            itemInfo.icon.setImageResource(ComponentIndices.Icons.walletFooterIcon)
            itemInfo.subtitle.text = EasyApp.app.getString(R.string.wallet_footer_subtitle)
            itemInfo.subtitle.visibility = View.VISIBLE
            val action = binding.action
            action.textView.setOnClickListener {
                mCallbacks.onFooterClicked(footerLabel)
            }
            action.imageView.setOnClickListener {
                mCallbacks.onFooterSkipped()
            }
            // The footer is shown as selected when card selection is hidden or tabby is the chosen method
            if (!cardSelectionHidden && !ConfigHolder.getConfig().favPaymentMethod.orEmpty().contains("tabby")) {
                itemInfo.caption.setSelected(false)
                itemInfo.container.setSelected(false)
                itemInfo.icon.setSelected(false)
                itemInfo.title.setVisibility(View.GONE)
            } else {
                itemInfo.caption.setSelected(true)
                itemInfo.container.setSelected(true)
                itemInfo.icon.setSelected(true)
                itemInfo.title.setVisibility(View.VISIBLE)
                // The flag is reset after drawing, so cards bound later show their favourites
                // again until hideCards is called.
                cardSelectionHidden = false
            }
        }
    }

    companion object {

        /**
         * onCreateViewHolder maps these layout ids to the binding it inflates.
         */
        private const val COLLECTION_TYPE_HYPERPAY_CARD = R.layout.swipe_menu_item
        private const val COLLECTION_TYPE_WALLET_FOOTER = R.layout.swipe_menu_group
    }
}
