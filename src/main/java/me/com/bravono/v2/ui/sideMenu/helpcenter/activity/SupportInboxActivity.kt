/*
 * Shows the current customer's support tickets in a paged list, using a presenter to fetch pages
 * and a local DAO to keep read state. onCreate sets up the adapter so that scrolling to its end
 * asks the presenter for the current page, and the presenter reports back through the overridden
 * progress, success and fail callbacks. onSuccess pairs each item with its stored read flag on an
 * IO coroutine. Then, on the main thread, it either appends the page and moves the page counter
 * on, or shows an empty state. Opening an item marks it read, opens the ticket screen and closes
 * this one.
 */
package me.com.bravono.v2.ui.sideMenu.helpcenter.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import emptystate.EmptyStateBuilder

import me.com.bravono.R
import me.com.bravono.databinding.ActivitySupportInboxBinding
import me.com.bravono.infrastructure.repository.CustomerRepository
import me.com.bravono.infrastructure.service.tracking.AnalyticsTracker
import me.com.bravono.infrastructure.service.tracking.uxcam.ScreenTags
import me.com.bravono.infrastructure.service.tracking.uxcam.UxCamTracker
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.v2.ui.history.common.LoadMoreAdapter
import me.com.bravono.v2.ui.history.common.NotifyingLinearLayoutManager
import me.com.bravono.v2.ui.inbox.database.ZalneviaDb
import me.com.bravono.v2.ui.ride.utils.ViewUtils
import me.com.bravono.v2.ui.sideMenu.helpcenter.adapter.SupportInboxAdapter
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.SupportInboxDao
import me.com.bravono.v2.ui.sideMenu.helpcenter.db.SupportInboxEntity
import me.com.bravono.v2.ui.sideMenu.helpcenter.interactors.SupportInboxInteractor
import me.com.bravono.v2.ui.sideMenu.helpcenter.presenters.SupportInboxPresenter2

import helpcenter.SupportInboxResponse

import util.ClickUtils

import views.ProgressView


class SupportInboxActivity : BaseActivity(), ProgressView,
    SupportInboxAdapter.OnInboxItemClickListener {

    private lateinit var binding: ActivitySupportInboxBinding
    private lateinit var mPresenter: SupportInboxPresenter2
    /**
     * Index of the next page to request. It starts at 0 and only updateList increments it, so a
     * failed load leaves it unchanged and the next load-more asks for the same page again.
     */
    private var page: Int = INITIAL_PAGE
    private lateinit var mAdapter: SupportInboxAdapter
    /**
     * Nullable, and every use goes through ?.: with no DAO, read counts fall back to 0 and inserts
     * are skipped, but items are still listed.
     */
    private var dao: SupportInboxDao? = null

    companion object {
        private const val INITIAL_PAGE = 0

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SupportInboxActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySupportInboxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mPresenter = SupportInboxPresenter2(this, SupportInboxInteractor())
        // Obtained before the first load so that onSuccess can look up and store read state.
        dao = ZalneviaDb.getInstance(this).getSupportInboxDao()
        binding.txtTitle.text = getString(R.string.support_inbox)
        setListeners()
        binding.rvSupportInbox.layoutManager = NotifyingLinearLayoutManager(this)
        mAdapter = SupportInboxAdapter(binding.rvSupportInbox, this,
            object : LoadMoreAdapter.OnLoadMoreListener {
                override fun onLoadMore() {
                    // Later pages pass false where the first load passes true, and use whatever
                    // page updateList last advanced to.
                    mPresenter.loadSupportInbox(false, page)
                }

            })
        binding.rvSupportInbox.adapter = mAdapter
        mPresenter.loadSupportInbox(true, page)
        observeNetworkConnection(
            networkConnectionObserver,
            binding.networkStatusView
        )
        UxCamTracker.tagScreen(ScreenTags.SUPPORT_INBOX)
    }

    fun setListeners() {
        ClickUtils.setClickListener(binding.toolbar.ivBack) { onBackPressed() }
    }

    override fun showProgress() {
        ViewUtils.setVisible(binding.progressView, true)
        ViewUtils.setVisible(binding.rvSupportInbox, false)
    }

    override fun dismissProgress() {
        ViewUtils.setVisible(binding.progressView, false)
        ViewUtils.setVisible(binding.rvSupportInbox, true)

    }

    override fun onSuccess(supportInboxResponse: SupportInboxResponse) {
        val finalInboxList = ArrayList<SupportInboxEntity>()
        val mCustomerId = CustomerRepository.getInstance().customer.id

        // Each item is stored locally with its read state before the list is shown.
        CoroutineScope(Dispatchers.IO).launch {
            supportInboxResponse.inboxItems.forEach { item ->
                item.id?.let { issueId ->
                    val readCount = dao?.countReadById(issueId) ?: 0
                    val isRead = readCount > 0
                    val issue = SupportInboxEntity.create(
                        item.reportIssueId,
                        issueId,
                        item.title,
                        item.rating,
                        item.description,
                        item.datetime,
                        item.zendeskStatus,
                        isRead,
                        item.showRating,
                        mCustomerId,
                        item.rideId
                    )
                    dao?.insert(issue)
                    finalInboxList.add(issue)
                }
                // Runs inside the forEach, so the list is sorted again after each item and ends up
                // ordered by datetime, latest first.
                finalInboxList.sortByDescending { it.datetime }
            }
            CoroutineScope(Dispatchers.Main).launch {
                // The empty state appears only when page 0 returns no items. Any later page, even
                // an empty one, goes through updateList. For example, page 0 with 5 items shows
                // them and sets page to 1. Page 1 with none then passes an empty list and sets
                // page to 2.
                if (page != 0 || finalInboxList.iterator().hasNext()) {
                    updateList(finalInboxList)
                } else {
                    showEmptyState()
                }
            }
        }
    }

    override fun onFail(errorMessage: String?) {
        // A null message is dropped without any visible feedback.
        if (errorMessage != null) {
            Toast.makeText(applicationContext, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    override fun onOpenSupportInboxDetail(rideID: String, supportInboxItem: SupportInboxEntity) {
        CoroutineScope(Dispatchers.IO).launch {
            // Written on IO so the click is not blocked, and not awaited before the detail screen
            // opens.
            dao?.markAsRead(supportInboxItem.id)
        }
        RatingTicketActivity.launch(this, supportInboxItem)
        AnalyticsTracker.getInstance().trackSupportInboxItemOpened(supportInboxItem.title)
        // Because this activity finishes here, returning from the detail screen does not come back
        // to this list.
        finish()
    }

    private fun updateList(items: java.util.ArrayList<SupportInboxEntity>) {
        mAdapter.updateItems(items)
        page++
    }

    private fun showEmptyState() {
        // Three drawable and message pairs are registered, and EmptyStateBuilder decides which one
        // build() returns.
        val builder = EmptyStateBuilder()
        val emptyState = builder
            .addState(R.drawable.ic_inbox_empty_1, R.string.inbox_empty_message_1)
            .addState(R.drawable.ic_inbox_empty_2, R.string.inbox_empty_message_2)
            .addState(R.drawable.ic_inbox_empty_3, R.string.inbox_empty_message_3)
            .build()
        ViewUtils.setVisible(binding.txtEmptyList, true)
        ViewUtils.setVisible(binding.progressView, false)
        // This also makes the list view visible again beside the empty-state text.
        dismissProgress()
        ViewUtils.setVisible(binding.txtEmptyLongDescription, true)
        binding.txtEmptyList.setCompoundDrawablesWithIntrinsicBounds(
            0,
            emptyState.drawableRes,
            0,
            0
        )
        binding.txtEmptyList.setText(emptyState.messageRes)
    }
}
