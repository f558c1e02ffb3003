package me.com.bravono.v2.ui.sideMenu.helpcenter.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import me.com.bravono.infrastructure.network.response.helpcenter.Items

/**
 * Issue groups with the items shown under each one. A group's children are the list stored under
 * its id in [childrenByGroup]; a group without an entry has none.
 */
class ExpandableIssueAdapter(
    private val context: Context,
    private val groupItems: List<Items?>,
    private val childrenByGroup: HashMap<String?, List<Items?>>
) : BaseExpandableListAdapter() {

    private fun children(groupPosition: Int): List<Items?> =
        childrenByGroup[groupItems[groupPosition]?.id].orEmpty()

    override fun getGroupCount(): Int = groupItems.size

    override fun getChildrenCount(groupPosition: Int): Int = children(groupPosition).size

    override fun getGroup(groupPosition: Int): Items? = groupItems[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): Items? =
        children(groupPosition)[childPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View =
        textView(convertView, getGroup(groupPosition)?.getTitle(), GROUP_PADDING_START_DP)

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View = textView(convertView, getChild(groupPosition, childPosition)?.getTitle(), CHILD_PADDING_START_DP)

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    private fun textView(convertView: View?, text: String?, paddingStartDp: Int): TextView {
        val density = context.resources.displayMetrics.density
        val view = convertView as? TextView ?: TextView(context)
        view.setPaddingRelative(
            (paddingStartDp * density).toInt(),
            (PADDING_VERTICAL_DP * density).toInt(),
            (PADDING_END_DP * density).toInt(),
            (PADDING_VERTICAL_DP * density).toInt()
        )
        view.text = text.orEmpty()
        return view
    }

    private companion object {
        const val GROUP_PADDING_START_DP = 40
        const val CHILD_PADDING_START_DP = 56
        const val PADDING_END_DP = 16
        const val PADDING_VERTICAL_DP = 12
    }
}
