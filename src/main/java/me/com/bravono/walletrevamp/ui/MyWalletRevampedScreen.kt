package me.com.bravono.walletrevamp.ui

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The revamped wallet screen: balance and currency (title and subtitle), add funds, the
 * pay-with-wallet switch and the history by date; the list's end asks for the next page (event 2).
 */
@Composable
fun MyWalletScreen(viewModel: MyWalletRevampedViewModel) {
    val activity = LocalContext.current as? Activity
    Column(Modifier.fillMaxSize()) {
        Header(true, viewModel.translate("wallet_title"), onBackClick = { activity?.finish() })
        Column(Modifier.fillMaxWidth().padding(20.dp)) {
            Text(viewModel.title.value + " " + viewModel.subtitle.value, fontSize = 28.sp)
            Button(
                onClick = { viewModel.emitOnAddMoneyClick(viewModel.title.value.toFloatOrNull() ?: 0f) },
                modifier = Modifier.padding(top = 12.dp)
            ) { Text(viewModel.translate("add_funds")) }
            if (viewModel.walletAllowed.value) {
                Row(Modifier.padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(viewModel.translate("preferred_method"), Modifier.weight(1f))
                    Switch(
                        checked = viewModel.walletEnabled.value,
                        enabled = !viewModel.updatingWallet.value,
                        onCheckedChange = viewModel::emitOnWalletEnabledUpdated
                    )
                }
            }
        }
        TransactionsTitle(viewModel.translate("transactions"))
        if (viewModel.transactionGroupsState.value.isEmpty() && !viewModel.loading.value) {
            EmptyTransactionView(viewModel.translate("no_transactions"))
        } else {
            StickySectionLazyColumn(
                viewModel.transactionGroupsState.value, viewModel.loading.value,
                onFetchNextPage = { viewModel.emitPageEvent(MyWalletRevampedViewModel.WalletConstants.NEXT_PAGE) },
                onItemClicked = viewModel::emitOnItemClick
            )
        }
    }
}
