/*
 * Models the content of a call-to-action sheet as one of three variants, which differ only in
 * carrying one, two or three button labels. All variants share an icon, header, description,
 * button state and shimmer flag. Callers can therefore render those common parts without checking
 * which variant they hold.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

sealed interface CtaSheet {
    val headerIcon: Int
    val headerText: String
    val description: String
    val ctaState: CtaState

    /**
     * This flag defaults to false in every variant, so callers must pass true explicitly to get
     * the shimmer.
     */
    val showReasonsShimmer: Boolean

    data class SingleCTASheet(
        override val headerIcon: Int,
        override val headerText: String = "",
        override val description: String,
        val primaryButtonText: String,
        override val ctaState: CtaState,
        override val showReasonsShimmer: Boolean = false,
    ) : CtaSheet

    data class TwoCTASheet(
        override val headerIcon: Int,
        override val headerText: String = "",
        override val description: String,
        val primaryButtonText: String,
        val secondaryButtonText: String,
        override val ctaState: CtaState,
        override val showReasonsShimmer: Boolean = false,
    ) : CtaSheet

    data class ThreeCTASheet(
        override val headerIcon: Int,
        override val headerText: String = "",
        override val description: String,
        val primaryButtonText: String,
        val secondaryButtonText: String,
        val tertiaryButtonText: String,
        override val ctaState: CtaState,
        override val showReasonsShimmer: Boolean = false,
    ) : CtaSheet
}
