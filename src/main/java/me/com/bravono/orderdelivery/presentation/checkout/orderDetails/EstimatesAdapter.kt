package me.com.bravono.orderdelivery.presentation.checkout.orderDetails

import android.content.Context
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import me.com.bravono.order.data.remote.model.EstimatePrice

/**
 * The area's purchase estimates as a single-choice list, each "min - max" in the area's currency.
 */
class EstimatesAdapter(
    private val context: Context,
    private val estimatePrices: List<EstimatePrice>,
    private val currencySymbol: String
) : RecyclerView.Adapter<EstimatesAdapter.Holder>() {

    interface EstimatesAdapterListener {
        fun onEstimatesChanged()
    }

    class Holder(val button: RadioButton) : RecyclerView.ViewHolder(button)

    private var listener: EstimatesAdapterListener? = null
    private var selectedPosition = RecyclerView.NO_POSITION

    /** The chosen estimate; setting one chooses the area's estimate with the same range. */
    var estimates: EstimatePrice?
        get() = estimatePrices.getOrNull(selectedPosition)
        set(value) {
            selectedPosition = estimatePrices.indexOfFirst { it.matches(value) }
            notifyDataSetChanged()
        }

    val selectedEstimate: EstimatePrice
        get() = estimatePrices[selectedPosition]

    fun setListener(listener: EstimatesAdapterListener) {
        this.listener = listener
    }

    fun hasNoSelection(): Boolean = selectedPosition == RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(RadioButton(context))

    override fun getItemCount(): Int = estimatePrices.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val estimate = estimatePrices[position]
        holder.button.text = "${estimate.min} - ${estimate.max} $currencySymbol"
        holder.button.isChecked = position == selectedPosition
        holder.button.setOnClickListener {
            selectedPosition = holder.bindingAdapterPosition
            notifyDataSetChanged()
            listener?.onEstimatesChanged()
        }
    }
}
