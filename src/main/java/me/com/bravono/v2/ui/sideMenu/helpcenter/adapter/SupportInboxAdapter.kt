package me.com.bravono.v2.ui.sideMenu.helpcenter.adapter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import me.com.bravono.R
import me.com.bravono.v2.ui.history.common.LoadMoreAdapter
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.SupportInboxEntity

/**
 * The support inbox's tickets, newest pages appended at the end; unread tickets have a bold
 * title. Tapping a ticket hands it to the listener with its ride id ("" when it has none).
 */
class SupportInboxAdapter(
    recyclerView: RecyclerView,
    private val clickListener: OnInboxItemClickListener,
    loadMoreListener: OnLoadMoreListener
) : LoadMoreAdapter<SupportInboxEntity>(recyclerView, loadMoreListener) {

    interface OnInboxItemClickListener {
        fun onOpenSupportInboxDetail(rideID: String, supportInboxItem: SupportInboxEntity)
    }

    private val items = ArrayList<SupportInboxEntity>()

    override fun setItems(items: ArrayList<SupportInboxEntity>) {
        this.items.addAll(items)
    }

    override fun clearItems() {
        items.clear()
    }

    override fun getDataCount(): Int = items.size

    override fun getDataViewType(position: Int): Int = R.layout.item_support_inbox

    override fun createDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        InboxItemHolder(inflater.inflate(R.layout.item_support_inbox, parent, false))

    override fun bindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as InboxItemHolder).bind(items[position])
    }

    private inner class InboxItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.txtInboxTitle)
        private val description: TextView = view.findViewById(R.id.txtInboxDescription)
        private val status: TextView = view.findViewById(R.id.txtInboxStatus)

        fun bind(item: SupportInboxEntity) {
            title.text = item.title
            title.setTypeface(null, if (item.read == true) Typeface.NORMAL else Typeface.BOLD)
            description.text = item.description
            status.text = item.zendeskStatus
            itemView.setOnClickListener { clickListener.onOpenSupportInboxDetail(item.rideId.orEmpty(), item) }
        }
    }
}
