/*
 * Holds one shared composable that draws the ic_plus drawable as an Icon; its null content
 * description marks it as decorative for accessibility.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import me.com.bravono.R

object WalletTopUpAmountScreenSingletons {

    val content: @Composable () -> Unit = {
            

            Icon(
                painter = painterResource(id = R.drawable.ic_plus),
                contentDescription = null,
            )
    }

}
