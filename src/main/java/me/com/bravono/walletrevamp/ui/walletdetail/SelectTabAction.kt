package me.com.bravono.walletrevamp.ui.walletdetail

/**
 * Click handler that always selects tab index 1 on viewModel.
 */
private class SelectTabAction(
    private val viewModel: WalletDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.selectTab(1)
    }
}
