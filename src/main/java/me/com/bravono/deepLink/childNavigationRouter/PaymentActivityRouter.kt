package me.com.bravono.deepLink.childNavigationRouter

import me.com.bravono.deepLink.model.NavigationModel
import me.com.bravono.deepLink.parentNavigationRouter.DeepLinkRoute
import me.com.bravono.v3.belnefen.presentation.ui.BelnefenActivity
import me.com.bravono.walletrevamp.ui.wallettopup.WalletTopUpAmountActivity

/**
 * Handles navigation for payment-related screens.
 * Delegates to specific navigation functions based on the route.
 */
object PaymentActivityRouter {
    /**
     * Navigates to the wallet top-up amount screen.
     * @param onNavigate lambda to emit activity class
     */
    private fun navigateToWalletTopUp(
        onNavigate: (Class<*>) -> Unit,
    ) {
        // Only the Activity class is handed back. Creating the intent and starting it is left to
        // the caller.
        onNavigate(WalletTopUpAmountActivity::class.java)
    }

    /**
     * Navigates to the Belnefen burn screen.
     * @param onNavigate lambda to emit activity class
     */
    private fun navigateToBelnefen(
        onNavigate: (Class<*>) -> Unit,
    ) {
        onNavigate(BelnefenActivity::class.java)
    }

    /**
     * Main entry point to navigate to payment-related screens.
     * Delegates to specific navigation functions based on the route.
     * @param navigationModel model containing route and parameters
     * @param onNavigate lambda to emit activity class
     */
    fun navigate(
        navigationModel: NavigationModel,
        onNavigate: (Class<*>) -> Unit,
    ) {
        // The add payment method link opens the wallet top-up screen. Routes other than these two
        // never invoke onNavigate.
        when (navigationModel.route) {
            DeepLinkRoute.ADD_PAYMENT_METHOD_SCREEN.path -> navigateToWalletTopUp(
                onNavigate,
            )

            DeepLinkRoute.MOKAFA_BURN.path -> navigateToBelnefen(
                onNavigate,
            )
        }
    }
}
