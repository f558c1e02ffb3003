/*
 * Shows suggested messages in a RecyclerView, one text row each. setSuggestions replaces the whole
 * list, where null clears it, and redraws every row. The item count is 0 while the list is null,
 * so binding only happens once a list has been set.
 */
package me.com.bravono.v2.ui.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import me.com.bravono.R
import me.com.bravono.models.Message

internal class SuggestionAdapter : RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {
    private var suggestions: List<Message>? = null

    fun setSuggestions(suggestions: List<Message>?) {
        this.suggestions = suggestions
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = suggestions?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_suggestion, parent, false)
        return SuggestionViewHolder(view)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        // The !! relies on RecyclerView binding only positions below getItemCount, which is 0
        // while suggestions is null.
        holder.bind(suggestions!![position])
    }

    inner class SuggestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The suggestion row layout reuses the chat_text id, so item_chat_suggestion must contain
         * a TextView with that id or the cast fails.
         */
        private val suggestionText: TextView = view.findViewById<View>(R.id.chat_text) as TextView

        fun bind(suggestion: Message) {
            suggestionText.text = suggestion.text
        }
    }
}
