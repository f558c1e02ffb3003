/*
 * Draws the fixed "00" placeholder for the top-up amount as bold 24sp text, centred across the
 * full width, in the theme's placeholder colour and primary font.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import me.com.synetra.theme.common.AppColors
import me.com.synetra.theme.common.AppTypography

// Placeholder amount text
object EnterTopUpAmountViewSingletons {

    /**
     * The lambda is created once with the object and shared by every caller, while the colour and
     * font are looked up each time it composes.
     */
    val content: @Composable () -> Unit = {
        

            Text(
                text = "00",
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                style = TextStyle(
                    color = AppColors.placeholderTextColor(),
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppTypography.primaryFontFamily(),
                    textAlign = TextAlign.Center
                )
            )
    }

}
