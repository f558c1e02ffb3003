/*
 * Banner appearance settings where only text is required; textColor defaults to black, the icons
 * come from shared resource ids, and alpha defaults to 0.08.
 */
package ui.components2

import androidx.compose.ui.graphics.Color
import me.com.synetra.theme.common.ResourceIds

data class SubscriptionBannerConfig(
    val text: String,
    val textColor: Color = Color.Black,
    val icon: Int = ResourceIds.bannerIcon,
    val iconForward: Int = ResourceIds.bannerIconForward,
    val iconBackground: Int = ResourceIds.bannerIconBackground,
    val alpha: Float = 0.08f
)
