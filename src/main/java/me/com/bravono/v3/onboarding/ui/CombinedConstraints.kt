package me.com.bravono.v3.onboarding.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.c_2
import androidx.constraintlayout.compose.m_2
import androidx.constraintlayout.compose.q_2
import app.payment.DimensionTokens

/**
 * The first anchor is linked with anchorMargin and the second with alignMargin. The remaining two
 * links use only the scope.
 */
private class CombinedConstraints(
    private val first: c_2,
    private val second: c_2,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        m_2.a_2.a(
            scope.k(),
            first.a(),
            DimensionTokens.anchorMargin,
        )
        m_2.a_2.a(scope.f(), scope.i().a())
        q_2.a_2.a(scope.j(), second.d(), DimensionTokens.alignMargin)
        q_2.a_2.a(scope.g(), scope.i().b())
    }
}
