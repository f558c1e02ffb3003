package me.com.bravono.v3.onboarding.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.c_2
import androidx.constraintlayout.compose.m_2
import androidx.constraintlayout.compose.q_2

/**
 * Both links read from anchor, and neither call is given a margin.
 */
private class TopConstraints(private val anchor: c_2) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        q_2.a_2.a(scope.g(), anchor.b())
        m_2.a_2.a(scope.k(), anchor.a())
    }
}
