package me.com.bravono.v3.onboarding.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.c_2
import androidx.constraintlayout.compose.m_2
import androidx.constraintlayout.compose.q_2

/**
 * One link reads from the scope itself and the other from anchor. Neither adds a margin.
 */
private class BottomConstraints(private val anchor: c_2) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        q_2.a_2.a(scope.g(), scope.i().b())
        m_2.a_2.a(scope.k(), anchor.e())
    }
}
