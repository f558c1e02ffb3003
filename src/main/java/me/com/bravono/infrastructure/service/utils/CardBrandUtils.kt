/*
 * Maps card-brand strings to an icon resource and a lowercase flag name, and builds a masked
 * card-number label from a string resource. Both mappers switch on the CardBrand constants and
 * treat MASTERCARD and MASTER as the same brand.
 */
package me.com.bravono.infrastructure.service.utils

import android.content.Context
import me.com.synetra.theme.common.ComponentIndices
import me.com.bravono.R

object CardBrandUtils {

    const val NO_BRAND = 0

    /**
     * Matching is exact and case-sensitive, so "visa" or null falls to the default icon. Some
     * icons come from ComponentIndices and others from app drawables.
     */
    fun getBrandIconRes(brand: String?): Int = when (brand) {
        CardBrand.VISA -> ComponentIndices.VISA_ICON
        CardBrand.MASTERCARD, CardBrand.MASTER -> ComponentIndices.MASTERCARD_ICON
        CardBrand.DINERS -> R.drawable.ic_card_brand_diners
        CardBrand.AMEX -> R.drawable.ic_card_brand_amex
        CardBrand.MADA -> ComponentIndices.MADA_ICON
        "ELO" -> R.drawable.ic_card_brand_elo
        else -> ComponentIndices.DEFAULT_CARD_ICON
    }

    /**
     * An unmatched flag is returned unchanged, so "DISCOVER" comes back as "DISCOVER" rather than
     * lowercased.
     */
    fun getBrandFlagName(flag: String): String = when (flag) {
        CardBrand.VISA -> "visa"
        CardBrand.MASTERCARD, CardBrand.MASTER -> "mastercard"
        CardBrand.DINERS -> "diners"
        CardBrand.AMEX -> "amex"
        CardBrand.MADA -> "mada"
        "ELO" -> ""
        else -> flag
    }

    fun getMaskedNumberText(context: Context, lastDigits: String): String {
        return context.getString(R.string.profile_saved_card_masked_number, lastDigits)
    }

    /**
     * Source-retained annotation used only as a namespace for the brand strings. Nothing about it
     * remains after compilation.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CardBrand {
        companion object {
            const val VISA = "VISA"
            const val AMEX = "AMEX"
            const val MASTERCARD = "MASTERCARD"
            const val MASTER = "MASTER"
            const val NONE = ""
            const val DINERS = "DINERS"
            const val MADA = "MADA"
        }
    }
}
