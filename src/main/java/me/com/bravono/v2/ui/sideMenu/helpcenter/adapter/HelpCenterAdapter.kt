package me.com.bravono.v2.ui.sideMenu.helpcenter.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.v2.ui.sideMenu.WebViewActivityV2
import me.com.bravono.v2.ui.sideMenu.helpcenter.activity.DescriptiveScreenActivity
import me.com.bravono.v2.ui.sideMenu.helpcenter.activity.ReportIssueActivity
import me.com.bravono.v2.ui.sideMenu.helpcenter.activity.SupportInboxActivity
import me.com.bravono.v2.ui.sideMenu.helpcenter.models.ActionNames

/**
 * The help centre's main-screen topics, one title a row. The support-inbox row also shows the
 * unread count given as [selectedIndex]; tapping a row runs its action for the last ride.
 */
class HelpCenterAdapter(
    private val context: Context,
    private val items: List<Items?>?,
    private val rideId: String?,
    private var selectedIndex: Int,
    private val createdAt: String
) : RecyclerView.Adapter<HelpCenterAdapter.ViewHolder>() {

    class ViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val density = context.resources.displayMetrics.density
        val view = TextView(context)
        view.setPaddingRelative((16 * density).toInt(), (12 * density).toInt(), (16 * density).toInt(), (12 * density).toInt())
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items?.get(position)
        val isInbox = item?.actionName == ActionNames.inbox.name
        holder.title.text = if (isInbox && selectedIndex > 0) "${item?.getTitle().orEmpty()} ($selectedIndex)" else item?.getTitle().orEmpty()
        holder.title.setOnClickListener { item?.let { onItemClick(it) } }
    }

    private fun onItemClick(item: Items) {
        when (item.actionName) {
            ActionNames.open_sublist.name ->
                ReportIssueActivity.launch(context, item, rideId, null, false, false, createdAt)
            ActionNames.open_screen.name ->
                DescriptiveScreenActivity.start(context, item.screenDetails, rideId, false, createdAt)
            ActionNames.open_url.name ->
                WebViewActivityV2.startWithTitleString(context, item.getTitle(), item.actionValue)
            ActionNames.inbox.name -> SupportInboxActivity.start(context)
        }
    }
}
