/*
 * Shows one help-center listing as an expandable list and routes each tapped entry by its action
 * name. onCreate reads the listing and the ride context from the intent, can keep only entries
 * that fit the ride state, builds the group list and the children map, and hands both to
 * ExpandableIssueAdapter. Expanding a group or tapping a child goes through handleItemAction. That
 * method can open a nested ReportIssueActivity through launch with the same ride context, a
 * descriptive screen, or a web page.
 */
package me.com.bravono.v2.ui.sideMenu.helpcenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ExpandableListView
import me.com.bravono.databinding.ReportIssueBinding
import me.com.bravono.infrastructure.network.response.helpcenter.Items
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.presentation.shared.activity.BaseActivity2
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.v2.ui.sideMenu.WebViewActivityV2
import me.com.bravono.v2.ui.sideMenu.helpcenter.adapter.ExpandableIssueAdapter
import viewextensions.clicks

class ReportIssueActivity : BaseActivity2() {
    private lateinit var binding: ReportIssueBinding
    var selectedListing: Items? = null
    var rideId: String? = null
    var state: String? = null
    var isFilter: Boolean? = null
    private var isOrder = false
    private var createdAt: String? = null

    /**
     * Top-level entries of the listing after the optional state filter; stays null until onCreate
     * runs.
     */
    var currentIssues: List<Items?>? = null
    private val groupItems = mutableListOf<Items?>()
    /**
     * Collects children of groups seen since the last expandable group. It is swapped for a fresh
     * list each time it is stored in childrenByGroup, so no two groups share one list.
     */
    private var pendingChildren: MutableList<Items?> = mutableListOf()
    /**
     * Maps an expandable group's id to its children; a later group with the same id replaces the
     * earlier entry.
     */
    val childrenByGroup = HashMap<String?, List<Items?>>()
    lateinit var expandableAdapter: ExpandableIssueAdapter

    /**
     * Logs the selection first, then acts on actionName; a null item or an unknown action is only
     * logged.
     */
    private fun handleItemAction(items: Items?) {
        AnalyticsTracker.getInstance().trackHelpCenterItemSelected(items?.getTitle())
        when(items?.actionName) {
            "open_sublist" -> {
                // Expandable entries show their children inline, so only non-expandable ones open
                // a nested screen. onCreate sets isFilter from getBooleanExtra with a false
                // default.
                if (items.expandable == null || !items.expandable!!) {
                    if (isFilter != null)
                        launch(
                            this, items, rideId, state, isFilter!!, isOrder, createdAt ?: ""
                        )
                }
            }
            "open_screen" -> {
                val details = items.screenDetails
                DescriptiveScreenActivity.start(this, details, rideId, isOrder,  createdAt ?: "")
            }
            "open_url" -> {
                WebViewActivityV2.startWithTitleString(this@ReportIssueActivity, items.getTitle(), items.actionValue)
            }
            else -> { }
        }
    }

    /**
     * Expanding a group counts as selecting it, so its action runs on every expand.
     */
    private fun onGroupExpand(groupPosition: Int) {
        handleItemAction(groupItems[groupPosition])

    }

    private fun onChildClick(
        parent: ExpandableListView,
        v: View,
        groupPosition: Int,
        childPosition: Int,
        id: Long): Boolean {
        // Children are looked up through the group's id, not its position, so they must have been
        // stored under that id in onCreate.
        val items = groupItems[groupPosition]
        val list = childrenByGroup[items?.id]
        handleItemAction(list?.get(childPosition))
        // Returning false leaves the click unconsumed, so the list view's default handling still
        // runs.
        return false
    }

    private fun setupBackButton() {
        binding.header.ivBack.clicks { onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReportIssueBinding.inflate(layoutInflater)
        setContentView(binding.root)

        selectedListing =  intent.getParcelableExtra(EXTRA_LIST_OF_ISSUES)
        rideId = intent.getStringExtra(EXTRA_RIDE_ID)
        state = intent.getStringExtra(EXTRA_STATE)
        isFilter = intent.getBooleanExtra(EXTRA_IS_FILTER, false)
        isOrder = intent.getBooleanExtra(EXTRA_IS_ORDER, false)
        createdAt = intent.getStringExtra(EXTRA_CREATED_AT)

        // With filtering on, an entry stays only if its supportedRideStates contains state;
        // entries with no supportedRideStates are dropped.
        currentIssues = if (isFilter == true) {
            selectedListing?.listItems?.filter { it?.supportedRideStates?.contains(state) == true }
        } else {
            selectedListing?.listItems
        }

        // Children collected so far are attached to the next group marked as leaf.
        currentIssues?.forEach { issue: Items? ->
            groupItems.add(issue)
            issue?.listItems?.let { details ->
                details.forEach {
                    pendingChildren.add(it)
                }
                // Example: A (not expandable, children a1) followed by B (expandable, children b1,
                // b2) gives childrenByGroup[B.id] = [a1, b1, b2] and nothing for A. Children after
                // the last expandable group never reach the map. Entries with null listItems add
                // nothing and never close a batch.
                if (issue.expandable != null && issue.expandable == true) {
                    childrenByGroup[issue.id] = pendingChildren
                    pendingChildren = mutableListOf()
                }
            }
        }

        binding.mainIssue.text = selectedListing?.getTitle()

        expandableAdapter = ExpandableIssueAdapter(this, groupItems, childrenByGroup)
        binding.lvExpandable.setAdapter(expandableAdapter)

        binding.lvExpandable.setOnGroupExpandListener { groupPosition ->
            onGroupExpand(groupPosition)
        }

        binding.lvExpandable.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            onChildClick(parent, v, groupPosition, childPosition, id)
        }
        setupBackButton()
        observeNetworkConnection(networkConnectionObserver, binding.disconnectedView)
    }

    override fun onStart() {
        super.onStart()
        // Tags the screen each time the activity becomes visible, not only when it is first
        // created.
        UxCamTracker.tagScreen(
            ScreenTags.REPORT_ISSUE_SCREEN
        )
    }

    override fun getScreenName(): String = "ReportIssueActivity"

    companion object {
        const val EXTRA_LIST_OF_ISSUES = "LIST_OF_ISSUES"
        const val EXTRA_RIDE_ID = "RIDE_ID"
        const val EXTRA_STATE = "STATE"
        const val EXTRA_IS_FILTER = "IS_FILTER"
        private const val EXTRA_IS_ORDER = "is_order"
        private const val EXTRA_CREATED_AT = "created_at"

        /**
         * Passes rideId, state and both flags on unchanged, so nested listings keep the same
         * filter and order context. onCreate reads the listing back with getParcelableExtra.
         */
        @JvmStatic
        fun launch(context: Context, helpCenterListing: Items, rideId: String?, state: String?, isFilter: Boolean, isOrder: Boolean, createdAt: String) {
            val forwardIntent = Intent(context, ReportIssueActivity::class.java).apply {
                putExtra(EXTRA_LIST_OF_ISSUES, helpCenterListing)
                putExtra(EXTRA_RIDE_ID, rideId)
                putExtra(EXTRA_STATE, state)
                putExtra(EXTRA_IS_FILTER, isFilter)
                putExtra(EXTRA_IS_ORDER, isOrder)
                putExtra(EXTRA_CREATED_AT, createdAt)
            }
            context.startActivity(forwardIntent)
        }
    }
}
