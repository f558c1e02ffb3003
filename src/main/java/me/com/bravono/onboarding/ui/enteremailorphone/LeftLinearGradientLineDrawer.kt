package me.com.bravono.onboarding.ui.enteremailorphone

import androidx.compose.ui.graphics.n1_2
import androidx.compose.ui.graphics.x1_2
import androidx.compose.ui.graphics.z1_2
import e1.h_2
import e1.m_2
import e1.n_2

/**
 * Draws a horizontal linear gradient line, starting transparent on the left.
 */
internal object LeftLinearGradientLineDrawer : (f1.f_2) -> Unit {
    override fun invoke(it: f1.f_2) {
        // height is both the gradient's end coordinate and the first size value, so the three
        // colour stops stretch over the whole drawn span.
        val height = m_2.j(it.a())
        val height2 = m_2.h(it.a())
        // The stops run from transparent to 0xFFE9E6E6 to 0xFFBEC3CC, with the line starting at
        // the origin.
        f1.f_2.l0(
            it,
            n1_2.a_2.b(
                n1_2.b,
                listOf(
                    x1_2.j(x1_2.b.i()),
                    x1_2.j(z1_2.d(0xFFE9E6E6L)),
                    x1_2.j(z1_2.d(0xFFBEC3CCL))
                ),
                0.0f,
                height,
                0,
                8,
                null
            ),
            h_2.a(0f, 0f),
            n_2.a(height - 0f, height2),
            0f,
            null,
            null,
            0,
            120,
            null
        )
    }
}
