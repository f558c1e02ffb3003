/*
 * Renders a chat transcript in a RecyclerView, picking a driver or passenger row layout for each
 * message from the start of its id. The list is replaced by setMessages or appended to by
 * addMessage, and both redraw every row. getItemViewType and onBindViewHolder index the list
 * without a null check, because the item count is 0 while the list is null. Each row shows the
 * translated text when the message is flagged as translated, otherwise the original text.
 */
package me.com.bravono.v2.ui.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import me.com.bravono.R
import me.com.bravono.models.Chat

internal class ChatAdapter : RecyclerView.Adapter<ChatAdapter.ChatViewHolder>() {
    /**
     * View type codes returned by getItemViewType and read back in onCreateViewHolder to choose
     * the layout.
     */
    private val driverViewType = 2
    private val passengerViewType = 1

    /**
     * An id such as "D42" gives the driver type (2), while a pending id such as "P_123" or a null
     * id gives the passenger type (1).
     */
    val driverPrefix = "D"
    private var messages: ArrayList<Chat>? = null

    fun setMessages(messages: ArrayList<Chat>) {
        this.messages = messages
        notifyDataSetChanged()
    }

    fun addMessage(chat: Chat) {
        // add on an ArrayList returns true, so the run block only executes when no list exists
        // yet, and it starts one holding this message.
        messages?.add(chat) ?: run {
            val newList = ArrayList<Chat>()
            newList.add(chat)
            messages = newList
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = messages?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // The !! relies on RecyclerView asking only for positions below getItemCount, which is 0
        // while the list is null.
        val message = messages!![position]
        return if (message.idChat?.startsWith("$driverPrefix") == true) {
            driverViewType
        } else {
            passengerViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        // Any view type other than the driver code falls back to the passenger layout.
        val layout = if (viewType == driverViewType) {
            R.layout.item_chat_driver
        } else {
            R.layout.item_chat_passenger
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return ChatViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        val message = messages!![position]
        holder.bind(message)
    }

    inner class ChatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val messageText: TextView = view.findViewById<View>(R.id.chat_text) as TextView

        fun bind(message: Chat) {
            // If translated is true but translationResponse is null, the text is set to null and
            // the row shows nothing.
            messageText.text = if (message.translated) message.translationResponse?.translatedText else message.text
        }
    }
}
