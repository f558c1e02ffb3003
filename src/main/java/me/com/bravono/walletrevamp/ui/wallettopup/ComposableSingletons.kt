/*
 * Holds composable lambdas with no parameters as values of nested singleton objects. Each object
 * is created on first access, so its lambda is built once and the same instance is shared by every
 * caller.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.IconKt
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import me.com.bravono.R
import me.com.synetra.theme.common.AppColors
import me.com.bravono.v2.ui.theme.AppTheme
import p1.e_2
import w1.v_2

object ComposableSingletons {

    /**
     * Its lambda draws the literal "00" in the placeholder text colour at size 24, using the app
     * font family.
     */
    object EnterTopUpAmountViewKt {

        // Placeholder text of the top-up amount
        val content: @Composable () -> Unit = {
            Text(
                text = "00",
                modifier = SizeKt.z(SizeKt.h(Modifier)),
                style = TextStyle(
                    color = AppColors.placeholderTextColor(),
                    fontSize = v_2.f(24),
                    fontWeight = FontWeight.a(),
                    fontFamily = AppTheme.appFontFamily(),
                    textAlign = TextAlign.b()
                )
            )
        }
    }

    /**
     * Its lambda loads the ic_back drawable resource and passes it with a null second argument.
     */
    object WalletTopUpAmountScreenKt {

        // Back navigation icon
        val content: @Composable () -> Unit = {
            IconKt.a(e_2.c(R.drawable.ic_back), null)
        }
    }
}
