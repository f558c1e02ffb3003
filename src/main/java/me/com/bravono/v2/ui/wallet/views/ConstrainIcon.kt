/*
 * Singleton layout rule pinning an element to the parent's top-start corner, pushed down by
 * fieldSpacing. Being an object, one instance serves every use.
 */
package me.com.bravono.v2.ui.wallet.views

import androidx.constraintlayout.compose.ConstrainScope
import me.com.synetra.theme.common.DimensionTokens

internal object ConstrainIcon : (ConstrainScope) -> Unit {
    override fun invoke(
        constrainAs: ConstrainScope
    ) {
        constrainAs.top.linkTo(constrainAs.parent.top, margin = DimensionTokens.fieldSpacing)
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
