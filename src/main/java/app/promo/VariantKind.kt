/*
 * Closed set of promo variant kinds whose name strings SubscriptionVariants.forVariant matches
 * against the incoming variant name; toString returns the same text.
 */
package app.promo

sealed class VariantKind(val name: String) {

    data object VariantKindBaseline : VariantKind("Baseline") {
        override fun toString(): String = "Baseline"
    }

    data object VariantKindA : VariantKind("A") {
        override fun toString(): String = "A"
    }

    data object VariantKindB : VariantKind("B") {
        override fun toString(): String = "B"
    }

    data object VariantKindC : VariantKind("C") {
        override fun toString(): String = "C"
    }

}
