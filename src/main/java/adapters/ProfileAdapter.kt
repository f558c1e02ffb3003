package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import me.com.bravono.R
import me.com.bravono.v2.ui.account.activities.ProfileItem
import me.com.bravono.v2.ui.account.activities.ProfileType

/**
 * Rows of the profile screen: icon, title and the stored value (the hint while it is empty). A tap
 * reports the row's type and position.
 */
class ProfileAdapter(
    private val context: Context,
    private val items: List<ProfileItem>,
    private val listener: Listener
) : RecyclerView.Adapter<ProfileAdapter.ViewHolder>() {

    interface Listener {
        fun onProfileItemClicked(type: ProfileType, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.imgProfileItemIcon)
        val title: TextView = view.findViewById(R.id.txtProfileItemTitle)
        val value: TextView = view.findViewById(R.id.txtProfileItemValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_profile_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.icon.setImageDrawable(item.icon)
        holder.title.text = item.title
        holder.value.text = if (item.value.isNullOrEmpty()) item.hint else item.value
        holder.itemView.isSelected = item.isHighlighted
        holder.itemView.setOnClickListener {
            listener.onProfileItemClicked(item.type, holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = items.size
}
