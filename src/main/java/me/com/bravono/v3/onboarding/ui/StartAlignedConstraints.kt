package me.com.bravono.v3.onboarding.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.c_2
import androidx.constraintlayout.compose.m_2
import androidx.constraintlayout.compose.q_2
import app.payment.DimensionTokens

/**
 * Both links are offset by contentSpacing. The first depends on anchor and the second only on
 * scope.
 */
private class StartAlignedConstraints(private val anchor: c_2) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        q_2.a_2.a(scope.j(), anchor.b(), DimensionTokens.contentSpacing)
        m_2.a_2.a(scope.k(), scope.i().e(), DimensionTokens.contentSpacing)
    }
}
