package app.promo

import com.google.gson.annotations.SerializedName

/**
 * Every variant field is nullable, so forVariant reads each one through a safe call; a null
 * variant yields null subText and cta.
 */
data class SubscriptionVariants(
    @SerializedName("variant_baseline")
    val variantBaseline: VariantBaseline? = VariantBaseline(),

    @SerializedName("variant_a")
    val variantA: VariantA? = VariantA(),

    @SerializedName("variant_b")
    val variantB: VariantB? = VariantB(),

    @SerializedName("variant_c")
    val variantC: VariantC? = VariantC()
) {
    companion object {
        /**
         * Selects the variant data for the given [variant] name.
         *
         * Maps [VariantKind.VariantKindBaseline], [VariantKind.VariantKindA],
         * [VariantKind.VariantKindB], and [VariantKind.VariantKindC] to the
         * corresponding [VariantData].
         *
         * @param variants The full set of subscription variants.
         * @param variant The variant name from [VariantKind].
         * @return The matched [VariantData], or null if no match.
         */
        fun forVariant(
            variants: SubscriptionVariants?,
            variant: String
        ): VariantData? {
            if (variants == null) return null
            // Matching is exact and case-sensitive against the VariantKind names, for example "A"
            // but not "a"; an unknown name returns null with no fallback to Baseline.
            return when (variant) {
                // A known name with a null variant still returns a VariantData whose texts are
                // null, unlike an unknown name.
                VariantKind.VariantKindBaseline.name -> VariantData(
                    subText = variants.variantBaseline?.getSubTextForCountry(),
                    cta = variants.variantBaseline?.getCtaForLanguage(),
                    variant = variant
                )
                VariantKind.VariantKindA.name -> VariantData(
                    subText = variants.variantA?.resolveSubText(),
                    cta = variants.variantA?.resolveCta(),
                    variant = variant
                )
                VariantKind.VariantKindB.name -> VariantData(
                    subText = variants.variantB?.resolveSubText(),
                    cta = variants.variantB?.resolveCta(),
                    variant = variant
                )
                VariantKind.VariantKindC.name -> VariantData(
                    subText = variants.variantC?.getSubTextForLanguage(),
                    cta = variants.variantC?.getCtaForCountry(),
                    variant = variant
                )
                else -> null
            }
        }
    }
}
