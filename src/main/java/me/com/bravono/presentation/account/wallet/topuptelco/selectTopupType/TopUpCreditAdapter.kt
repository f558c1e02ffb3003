package me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import me.com.bravono.infrastructure.service.utils.CurrencyFormatter

/**
 * The preset top-up amounts of the select-amount screen. Tapping an amount selects it; tapping the
 * selected one again deselects it, and the listener then hears an empty amount.
 */
class TopUpCreditAdapter(
    private val amounts: List<String>?,
    private val currencyRules: CurrencyFormatter,
    private val listener: OnAmountSelectedListener
) : RecyclerView.Adapter<TopUpCreditAdapter.AmountHolder>() {

    interface OnAmountSelectedListener {
        fun onAmountSelected(amount: String)
    }

    private var selectedItem: String = ""

    fun setSelectedItem(amount: String) {
        selectedItem = amount
    }

    class AmountHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmountHolder {
        val text = TextView(parent.context)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        text.gravity = Gravity.CENTER
        text.minHeight = (48 * parent.resources.displayMetrics.density).toInt()
        return AmountHolder(text)
    }

    override fun onBindViewHolder(holder: AmountHolder, position: Int) {
        val amount = amounts!![position]
        holder.text.text = amount.toDoubleOrNull()?.let { currencyRules.formatAmount(it, null) } ?: amount
        holder.text.isSelected = amount == selectedItem
        holder.text.setOnClickListener {
            selectedItem = if (amount == selectedItem) "" else amount
            notifyDataSetChanged()
            listener.onAmountSelected(selectedItem)
        }
    }

    override fun getItemCount() = amounts?.size ?: 0
}
