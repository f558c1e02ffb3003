package app.inbox.listener

import me.com.bravono.v2.ui.inbox.database.InboxEntity

/**
 * Callbacks for inbox events.
 */
interface InboxListener {
	fun onRefresh()

	/**
	 * Called when the user is not logged in.
	 */
	fun onNotLoggedIn()

	fun onRangeChanged(
		startIndex: Int,
		endIndex: Int,
	)

	fun onMessagesReceived(messages: List<InboxEntity>)

	/**
	 * updateType is a plain String, so senders and implementers must agree on its values.
	 */
	fun onInboxUpdated(
		startIndex: Int,
		endIndex: Int,
		updateType: String,
	)
}
