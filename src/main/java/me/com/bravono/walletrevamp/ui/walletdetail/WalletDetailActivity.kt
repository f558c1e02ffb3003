/*
 * Shows the detail screen for one wallet transaction in Compose, taking the transaction from the
 * Intent that launched the activity. start() puts a WalletTransactionV2 into the Intent as a
 * parcelable extra; Content() copies it into the view model and then renders WalletDetailScreen
 * with the view model's formatted fields. Integer events from the view model are collected while
 * the activity is at least STARTED: 1 goes back and 2 opens the invoice URL. onCreate applies
 * transparent system bars before calling super, then observes connectivity.
 */
package me.com.bravono.walletrevamp.ui.walletdetail

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import kotlinx.coroutines.launch
import me.com.bravono.infrastructure.network.connectivity.ConnectivityLiveData
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.models.WalletTransactionV2
import me.com.bravono.presentation.shared.activity.observeNetworkConnection
import me.com.bravono.utils.androidComponents.Utils
import me.com.bravono.v2.common.utils.TextUtils2
import me.com.bravono.v3.extensions.setTransparentSystemBars

class WalletDetailActivity: WalletDetailBaseActivity<WalletDetailViewModel>() {

    override val viewModel: WalletDetailViewModel by viewModels()

    /**
     * Prefixed to the transaction id for display, so an id of 42 is shown as "#42".
     */
    private val separator = "#"

    override val screenName: String get() = WalletDetailActivity::class.java.name

    @Inject
    lateinit var networkConnectionObserver: ConnectivityLiveData

    companion object {

        private const val WALLET_TRANSACTION_DETAILS_EXTRA = "walletTransactionDetails"

        @JvmStatic
        fun start(context: Context, walletTransactionV2: WalletTransactionV2) {
            val intent = Intent(context, WalletDetailActivity::class.java)
            intent.putExtra(WALLET_TRANSACTION_DETAILS_EXTRA, walletTransactionV2)
            context.startActivity(intent)
        }

    }

    override fun observeEvents() {
        super.observeEvents()

        lifecycleScope.launch {
            // Collection runs only while the activity is STARTED; it is cancelled on stop and
            // relaunched each time the activity returns to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.events.collect {
                        // Codes other than 1 and 2 are ignored.
                        when(it) {
                            1 -> handleBackPressed()
                            2 -> openReceipt()
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    @Composable
    override fun Content() {
        // Keyed on Unit, so the event is tracked once when Content enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.transactionDetailScreen,
                TrackingEvent("home_screen", "DriverApp")
            )
        }
        // Runs on every recomposition and must come before initWalletDetailScreen, which reads
        // viewModel.transaction.
        loadTransactionFromIntent()
        initWalletDetailScreen()
    }

    private fun loadTransactionFromIntent() {
        viewModel.transaction = (
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(WALLET_TRANSACTION_DETAILS_EXTRA, WalletTransactionV2::class.java)
            } else {
                intent.getParcelableExtra(WALLET_TRANSACTION_DETAILS_EXTRA) as? WalletTransactionV2
            }
        )
    }

    @Composable
    private fun initWalletDetailScreen(){
        WalletDetailScreen(
            viewModel = viewModel,
            description =  viewModel.transaction?.description,
            price = viewModel.getFormattedAmount(),
            transactionId = "$separator${viewModel.transaction?.id}",
            time = viewModel.getFormattedTime(),
            date =  viewModel.getFormattedDate(),
            showDownload =  !viewModel.transaction?.invoiceDownloadUrl.isNullOrEmpty()
        )
    }

    private fun openReceipt() {
        // Does nothing when there is no transaction or no invoice URL.
        viewModel.transaction?.invoiceDownloadUrl?.let {
            val baseUrl = TextUtils2.removeWhitespace(it)
            Utils.openInvoiceUrl(baseUrl, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // System bars are configured before super.onCreate.
        this.setTransparentSystemBars()
        super.onCreate(savedInstanceState)
        observeNetworkConnection(networkConnectionObserver, null)
    }

}
