/*
 * String constants for the variant keys and one country code.
 */
package app.promo

object VariantNames {
    const val BASELINE_KEY = "Baseline"
    const val A_KEY = "A"
    const val B_KEY = "B"
    const val C_KEY = "C"
    /**
     * Must stay lowercase, because VariantA lowercases the locale country before matching it.
     */
    const val JORDAN_CODE = "jo"
}
