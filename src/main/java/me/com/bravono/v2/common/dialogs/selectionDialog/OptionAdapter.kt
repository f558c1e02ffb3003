/*
 * Shows options as radio-button rows in a RecyclerView and keeps at most one of them checked. Each
 * bound row displays the translated value, but the raw value is what gets reported. A tap clears
 * the previously checked Option and asks the list to rebind that row. It then marks the tapped
 * Option and passes its raw value to the callback. The Option objects are shared with the caller,
 * so their isChecked flags stay the record of the choice across rebinding.
 */
package me.com.bravono.v2.common.dialogs.selectionDialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import me.com.bravono.R
import me.com.raltatia.repos.TranslationManager

class OptionAdapter(
    val context: Context,
    private val callBack: SelectionCallback,
    private val options: List<Option>,
    private val translationManager: TranslationManager
) : RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {

    /**
     * -1 means no checked row yet; set from the options' initial state, bound rows and taps.
     */
    private var selectedPosition = options.indexOfFirst { it.isChecked }

    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The inflated layout must contain a RadioButton with id rbOption, or the !! throws when
         * the holder is created.
         */
        val radioButton: RadioButton = itemView.findViewById<RadioButton>(R.id.rbOption)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.radio_button_layout, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        holder.radioButton.apply {
            text = translationManager.translate(option.value)
            isChecked = option.isChecked
            if (option.isChecked)
                selectedPosition = position

            setOnClickListener {
                onItemClicked(position, option, it)
            }
        }
    }

    override fun getItemCount(): Int = options.size

    private fun onItemClicked(position: Int, option: Option, e: View) {
        if (selectedPosition != -1 && selectedPosition != position) {
            if (selectedPosition < options.size) {
                options[selectedPosition].isChecked = false
                notifyItemChanged(selectedPosition)
            }
        }
        selectedPosition = position
        option.isChecked = true
        callBack.onOptionSelected(option.value)
    }
}
