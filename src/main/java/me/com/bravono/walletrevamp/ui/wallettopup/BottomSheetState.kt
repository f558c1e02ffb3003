package me.com.bravono.walletrevamp.ui.wallettopup

/** What the revamped top-up's bottom sheet shows, and the state of the top-up. */
sealed class BottomSheetState {
    object Idle : BottomSheetState()

    /** The saved cards, to pick the one to pay with. */
    object CardSelection : BottomSheetState()

    /** The amount and card, to confirm the payment. */
    object ConfirmPayment : BottomSheetState()

    /** The top-up went through. */
    object Completed : BottomSheetState()
}
