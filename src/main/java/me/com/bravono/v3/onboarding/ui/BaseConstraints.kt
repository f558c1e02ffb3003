package me.com.bravono.v3.onboarding.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.m_2
import androidx.constraintlayout.compose.q_2

/**
 * This object holds no state, so one shared instance applies the same three links every time.
 */
private object BaseConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        q_2.a_2.a(scope.j(), scope.i().d())
        m_2.a_2.a(scope.f(), scope.i().a())
        m_2.a_2.a(scope.k(), scope.i().e())
    }
}
