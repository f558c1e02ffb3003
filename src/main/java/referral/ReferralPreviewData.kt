package referral

import android.graphics.Bitmap
import me.com.bravono.models.Area

/**
 * Everything the invite-and-earn screen shows, with its three click handlers. The defaults give
 * an empty, connected screen with no QR image, as the previews use it.
 */
data class ReferralPreviewData(
    val area: Area? = null,
    val code: String = "",
    val freeCreditValue: String = "",
    val qrBitmap: Bitmap? = null,
    val isConnected: Boolean = true,
    val onBackClick: () -> Unit = {},
    val copyPromoCodeClick: () -> Unit = {},
    val shareNowClick: () -> Unit = {},
)
