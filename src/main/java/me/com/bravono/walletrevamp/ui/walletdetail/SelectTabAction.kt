package me.com.bravono.walletrevamp.ui.walletdetail

/**
 * Click handler that always sends event 1 (close) on viewModel.
 */
private class SelectTabAction(
    private val viewModel: WalletDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.sendEvent(1)
    }
}
