package me.com.bravono.v3.onboarding.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.c_2
import androidx.constraintlayout.compose.m_2
import androidx.constraintlayout.compose.q_2

/**
 * Both links come from anchor and pass no margin, unlike StartAlignedConstraints.
 */
private class EndAlignedConstraints(private val anchor: c_2) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        m_2.a_2.a(scope.k(), anchor.a())
        q_2.a_2.a(scope.j(), anchor.d())
    }
}
