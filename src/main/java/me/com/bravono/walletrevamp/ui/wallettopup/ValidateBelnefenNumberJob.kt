/*
 * When run, forwards the stored balance to the model's navigation event stream.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

class ValidateBelnefenNumberJob(
    private val model: WalletTopUpAmountViewModel,
    private val balance: Int
    ) {


    suspend fun run() {
        model.navigationEventsMutable.emit(balance)
    }

}
