/*
 * Maps flow result codes onto the outer callback: 5 and 6 both become 5 with empty data, only 7
 * keeps its data, 8 and 1001 pass with empty data, 12 goes to the view model, and any other code
 * is dropped.
 */
package me.com.bravono.onboarding.ui.bottomsheet

import me.com.bravono.onboarding.ui.phoneverification.PhoneVerificationViewModel

internal class SelectAccountResultHandler(
    private val callBack: (Pair<Int, String>) -> Unit,
    private val viewModel: PhoneVerificationViewModel,
) : (Pair<Int, String>) -> Unit {
    override fun invoke(result: Pair<Int, String>) = handleResult(result)

    private fun handleResult(result: Pair<Int, String>) {
        val (resultCode, data) = result
        when (resultCode) {
            5, 6 -> callBack.invoke(5 to "")
            7 -> callBack.invoke(7 to data)
            8 -> callBack.invoke(8 to "")
            12 -> viewModel.onResultCode(12)
            1001 -> callBack.invoke(1001 to "")
        }
    }
}
