package model

/**
 * One cancellation reason shown as a radio button; its id is also the button's view id. Id -1 is
 * kept for the free-text reason.
 */
data class CancellationReason(
    val id: Int,
    val checked: Boolean,
    val text: String
) {
    companion object {
        /**
         * Numbers the reasons from 1 in list order, none checked.
         */
        @JvmStatic
        fun fromStrings(reasons: List<String>): List<CancellationReason> =
            reasons.mapIndexed { index, text -> CancellationReason(id = index + 1, checked = false, text = text) }
    }
}
