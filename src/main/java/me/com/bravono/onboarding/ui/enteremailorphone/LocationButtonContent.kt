/*
 * Renders a full-width action button labelled with the view model's "turn_on_location"
 * translation; clicking it opens the device location settings through OpenLocationSettingsAction
 * with the stored context. The untyped t entry point casts its arguments and forwards them to
 * invoke, which builds the button.
 */
package me.com.bravono.onboarding.ui.enteremailorphone

import android.content.Context
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.h_2
import androidx.compose.runtime.j_2
import androidx.compose.ui.g_2
import em.n_2
import me.com.synetra.components.ButtonKt

/**
 * Content of the "turn on location" button.
 * Extracted from EmailOrPhoneScreen.kt LoginContainer composable.
 */
internal class LocationButtonContent(
    private val viewModel: EmailOrPhoneViewModel,
    private val context: Context
) : n_2 {
    fun invoke(it: g_2, composer: h_2, i: Int) {
        // For example, i = 0x10 masks to 0x10, so composer.h() decides the branch, while i = 0x11
        // masks to 0x11 and always builds the button.
        if ((i and 0x51) == 0x10 && composer.h()) {
            composer.I()
        } else {
            if (j_2.J()) {
                j_2.S(
                    155733392,
                    i,
                    -1,
                    "me.com.bravono.onboarding.ui.enteremailorphone.LoginContainer.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (EmailOrPhoneScreen.kt:558)"
                )
            }
            val version = SizeKt.h(g_2.a, 0f, 1, null)
            ButtonKt.ActionButton(
                viewModel.getTranslation("turn_on_location"), OpenLocationSettingsAction(context), version,
                false, null, null, null, null, null, null, 0L, false, null, composer, 0x180, 0, 8184
            )
            if (j_2.J()) {
                j_2.R()
            }
        }
    }

    override fun t(modifier: Any?, composer: Any?, changed: Any?): Any {
        // The casts throw ClassCastException unless the arguments are a g_2, an h_2 and a Number.
        invoke(modifier as g_2, composer as h_2, (changed as Number).toInt())
        return Unit
    }
}
