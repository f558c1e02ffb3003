package me.com.bravono.v2.ui.wallet.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import me.com.bravono.R
import me.com.bravono.databinding.SwipeMenuGroupBinding
import me.com.bravono.databinding.SwipeMenuItemBinding
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.models.Area
import me.com.synetra.theme.common.ComponentIndices

/**
 * The checkout's saved cards, one selectable row each (the favorite card starts selected), and an
 * "add card" row last. The amount, VAT and area are those of the top-up being paid.
 */
class HyperPayCardAdapter(
    context: Context,
    private val amount: Float,
    private val vatPercent: Float,
    private val area: Area?,
    private val withoutVat: Boolean,
    private val onAddCardListener: OnAddCardListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnAddCardListener {
        fun onAddCardClick()
    }

    private val inflater = LayoutInflater.from(context)
    private val cards = ArrayList<HyperPayCardRecord>()

    var selectedCard: HyperPayCardRecord? = null
        private set

    fun setCards(cardRecords: ArrayList<HyperPayCardRecord>) {
        cards.clear()
        cards.addAll(cardRecords)
        if (selectedCard == null) selectedCard = cards.firstOrNull { it.favorite == true }
        notifyDataSetChanged()
    }

    /** An added card is appended and selected. */
    fun addCard(card: HyperPayCardRecord) {
        cards.add(card)
        selectedCard = card
        notifyDataSetChanged()
    }

    override fun getItemCount() = cards.size + 1

    override fun getItemViewType(position: Int) =
        if (position < cards.size) R.layout.swipe_menu_item else R.layout.swipe_menu_group

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == R.layout.swipe_menu_item) CardViewHolder(SwipeMenuItemBinding.inflate(inflater, parent, false))
        else AddCardViewHolder(SwipeMenuGroupBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CardViewHolder) holder.bind(cards[position]) else (holder as AddCardViewHolder).bind()
    }

    inner class CardViewHolder(private val binding: SwipeMenuItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(card: HyperPayCardRecord) {
            val selected = card === selectedCard
            binding.content.caption.text = card.cardNumber
            binding.content.icon.setImageResource(card.getBrandIconResId())
            binding.content.caption.isSelected = selected
            binding.content.container.isSelected = selected
            binding.content.icon.isSelected = selected
            binding.content.container.setOnClickListener {
                selectedCard = card
                notifyDataSetChanged()
            }
        }
    }

    inner class AddCardViewHolder(private val binding: SwipeMenuGroupBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.content.caption.setText(R.string.wallet_footer_title)
            binding.content.icon.setImageResource(ComponentIndices.Icons.walletFooterIcon)
            binding.content.container.setOnClickListener { onAddCardListener.onAddCardClick() }
        }
    }
}
