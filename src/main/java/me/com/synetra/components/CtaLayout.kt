package me.com.synetra.components


/**
 * Because the class is sealed, an exhaustive when must handle all three layouts, and adding a
 * layout breaks each one until updated.
 */
sealed class CtaLayout {
    /**
     * Single button layout
     */
    data class OneCTA(val primaryButton: LazyItemContent) : CtaLayout()

    /**
     * Two buttons layout with a left and a right button
     */
    data class TwoCTAHorizontal(
        val leftButton: LazyItemsContent,
        val rightButton: LazyItemsContent,
    ) : CtaLayout()

    /**
     * Two buttons layout with a top and a bottom button
     */
    data class TwoCTAVertical(
        val topButton: LazyItemContent,
        val bottomButton: LazyItemContent,
    ) : CtaLayout()
}
