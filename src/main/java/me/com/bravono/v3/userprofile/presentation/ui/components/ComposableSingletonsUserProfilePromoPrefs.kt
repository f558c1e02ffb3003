/*
 * Renders UserProfilePromoPrefs from a shared composable lambda with a state whose only non-null
 * content is a promotional preference group. The group holds three text strings and two
 * PromoPreferenceItem entries, one for ToggleOption.SMS and one for ToggleOption.PUSH, each
 * labelled from StringResources. The two entries differ in option, labels and their final flag,
 * which is false for SMS and true for push. No customer, survey or field list is given, so this
 * sample fills different slots from the other profile samples.
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.compose.rememberNavController
import jr.PromoPreferenceGroup
import me.com.synetra.models.ToggleOption
import me.com.synetra.theme.common.StringResources
import qr.PromoPreferenceItem

/**
 * Composable lambda that shows [UserProfilePromoPrefs] with SMS and push preferences.
 */
@Suppress("UNCHECKED_CAST")
val promoPrefsLambda: Function2<Composer, Int, Unit> = composableLambdaInstance(
      key = -944110081,
      tracked = false) {
            composer: Composer,
            changed: Int ->
    if (
        changed and 0b1011 != 0b0010 || !composer.skipping
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                -944110081,
                changed,
                -1,
                "me.com.bravono.v3.userprofile.presentation.ui.components.ComposableSingletons" +
                        "${'$'}UserProfilePromoPrefsKt.lambda-1.<anonymous> " +
                        "(UserProfilePromoPrefs.kt:44)"
            )
        }
        // The nav controller is the only remembered value; the whole UserProfileState, including
        // the preference group, is rebuilt each time the body runs.
        val navController = rememberNavController(emptyArray(), composer, 8)
        // UserProfileState gets false in the third slot and the preference group in the seventh;
        // every other slot is null, including the ninth and tenth slots that other samples fill
        // with Customer() and ProfileSettings.
        UserProfilePromoPrefs(
            null,
            navController,
            UserProfileState(
                null,
                null,
                false,
                null,
                null,
                null,
                PromoPreferenceGroup(
                    "getStringBasedOnKey(PROMOTIONAL_PREFERENCES)",
                    "getStringBasedOnKey(DISABLE_PROMOTION_INFO_TEXT)",
                    "getStringBasedOnKey(ENABLE_PROMOTION_INFO_TEXT)",
                    listOf(
                        PromoPreferenceItem(
                            ToggleOption.SMS,
                            StringResources.smsOption(),
                            "getStringBasedOnKey(SMS_PREFERENCE_TITLE)",
                            "getStringBasedOnKey(SMS_PREFERENCE_DESCRIPTION)",
                            false
                        ),
                        PromoPreferenceItem(
                            ToggleOption.PUSH,
                            StringResources.pushOption(),
                            "getStringBasedOnKey(PUSH_PREFERENCE_TITLE)",
                            "getStringBasedOnKey(PUSH_PREFERENCE_DESCRIPTION)",
                            true
                        )
                    )
                ),
                null,
                null,
                null,
                null
            ),
            { },
            composer,
            3136,
            0b0001
        )
        // Paired with the start above, so the trace section covers only the building and drawing
        // of this component.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
} as Function2<Composer, Int, Unit>
