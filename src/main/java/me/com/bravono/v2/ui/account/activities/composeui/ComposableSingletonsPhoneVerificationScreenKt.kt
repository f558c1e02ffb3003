/*
 * Holds two composable lambdas as mutable static fields, each built once through b_2.c with a
 * fixed integer key and returned by a getter. lambda_1 makes a single TextKt.b call with a
 * SizeKt.B modifier. lambda_2 receives an innerTextField, sets up a ComposeUiNode through Updater
 * with a size, padding and background modifier, invokes innerTextField, then calls BoxKt.a for a
 * child colored with R.color.defaultLightShadowColor. Both read the changed bit mask to decide
 * whether the body runs.
 */
package me.com.bravono.v2.ui.account.activities.composeui

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.e_2
import androidx.compose.runtime.f_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.internal.b_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.c_2
import androidx.compose.ui.draw.d_2
import androidx.compose.ui.g_2
import androidx.compose.ui.graphics.x1_2
import androidx.compose.ui.node.ComposeUiNode

object ComposableSingletonsPhoneVerificationScreenKt {
    // Start of lambdas for text field
    @JvmField
    var lambda_1: Function2<h_2, Int, Unit> = b_2.c(
        601124546, false, { composer: h_2, i: Int ->
            if ((i and 11) == 2 && composer.h()) {
                composer.I()
            } else {
                // The key passed to j_2.S is the same one given to b_2.c, and the j_2.R call below
                // is guarded by the same j_2.J() check.
                if (j_2.J()) {
                    j_2.S(601124546, i, -1, "me.com.bravono.v2.ui.account.activities.composeui.ComposableSingletons\$PhoneVerificationScreenKt.lambda-1.<anonymous> (PhoneVerificationScreen.kt:134)")
                }
                TextKt.b(
                    "",
                    SizeKt.B(
                        g_2.a,
                        null,
                        false,
                        3,
                        null
                    ),
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    54,
                    0,
                    131068
                )
                if (j_2.J()) {
                    j_2.R()
                }
            }
        }
    )

    @JvmField
    var lambda_2: Function3<Function2<h_2, Int, Unit>, h_2, Int, Unit> =
        b_2.c(
            -1503768290,
            false,
            { innerTextField: Function2<h_2, Int, Unit>, composer: h_2, changed: Int ->
                var i = changed
                // When the bits masked by 14 are unset, they are filled from
                // composer.B(innerTextField): 4 when it returns true, 2 otherwise.
                if ((i and 14) == 0) {
                    i = i or if (composer.B(innerTextField)) 4 else 2
                }

                // Worked case: changed = 16 becomes 18 when composer.B returns false, and 18 and
                // 91 = 18, so only composer.I() runs if composer.h() is true. If composer.B
                // returns true, i becomes 20, 20 and 91 = 16, and the body runs.
                if ((i and 91) == 18 && composer.h()) {
                    composer.I()
                } else {
                    if (j_2.J()) {
                        j_2.S(-1503768290, i, -1, "me.com.bravono.v2.ui.account.activities.composeui.ComposableSingletons\$PhoneVerificationScreenKt.lambda-2.<anonymous> (PhoneVerificationScreen.kt:551)")
                    }
                    // Built before the node calls, since ComposedModifierKt.e below needs the
                    // finished modifier to produce materializedModifier.
                    val modifier = d_2.b(
                        BackgroundKt.d(
                            PaddingKt.m(
                                SizeKt.f(
                                    g_2.a,
                                    0f,
                                    1,
                                    null
                                ),
                                0f,
                                0f,
                                0f,
                                w1.h_2.p(10),
                                7,
                                null
                            ),
                            x1_2.b.g(),
                            null,
                            2,
                            null
                        )
                    )
                    val alignment = c_2.a
                    val measurePolicy = BoxKt.h(alignment.o(), false)
                    val compositeKeyHash = f_2.a(composer, 0)
                    val localMap = composer.o()
                    val materializedModifier = ComposedModifierKt.e(composer, modifier)
                    val nodeCompanion = ComposeUiNode.s
                    val factory = nodeCompanion.a()
                    if (composer.i() !is e_2) {
                        f_2.c()
                    }
                    composer.E()
                    // composer.e() picks between composer.H(factory), which uses the ComposeUiNode
                    // factory, and composer.p(); the Updater writes below run in both cases.
                    if (composer.e()) {
                        composer.H(factory)
                    } else {
                        composer.p()
                    }

                    val updater = Updater.a(composer)
                    Updater.c(updater, measurePolicy, nodeCompanion.c())
                    Updater.c(updater, localMap, nodeCompanion.e())
                    val setCompositeKeyHash = nodeCompanion.b()
                    // The hash is written only when updater.e() is true or the stored updater.z()
                    // differs from compositeKeyHash, so an unchanged hash causes no write.
                    if (updater.e() || updater.z() != compositeKeyHash) {
                        updater.q(compositeKeyHash)
                        updater.l(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater.c(updater, materializedModifier, nodeCompanion.d())
                    val boxScope = BoxScopeInstance.a
                    // innerTextField gets only the bits masked by 14: with i = 20, i and 14 = 4.
                    innerTextField.invoke(composer, i and 14)
                    // Called after innerTextField, so this child comes after the text field inside
                    // the node; its color comes from R.color.defaultLightShadowColor through
                    // p1.b_2.a.
                    BoxKt.a(
                        boxScope.c(
                            BackgroundKt.d(
                                SizeKt.h(
                                    SizeKt.i(g_2.a, w1.h_2.p(2)),
                                    0f,
                                    1,
                                    null
                                ),
                                p1.b_2.a(
                                    me.com.bravono.R.color.defaultLightShadowColor,
                                    composer,
                                    6
                                ),
                                null,
                                2,
                                null
                            ),
                            alignment.b()
                        ),
                        composer,
                        0
                    )
                    composer.s()
                    if (j_2.J()) {
                        j_2.R()
                    }
                }
            }
        )
    // End of lambdas for text field

    fun getLambda1(): Function2<h_2, Int, Unit> = lambda_1

    fun getLambda2(): Function3<Function2<h_2, Int, Unit>, h_2, Int, Unit> = lambda_2
}
