/*
 * Stateless Function2 singleton, wrapped as ComposableSingletons.lambda2, that shows
 * ZalneviaPreferences.PreferencesPanel with fixed texts and a remembered list of two toggle items.
 * On first composition it builds the list with V0_2.g from an SMS item and a push item and stores
 * it in the composer. Later compositions read the same object back, so changes made to that list
 * persist across recompositions.
 */
package me.com.synetra.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.V0_2;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import ui.components2.ToggleItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import me.com.synetra.models.ToggleOption;

import app.payment.ColorRoleIndices;

final class ComposableSingletonsLambda2 implements Function2 {

    public static final ComposableSingletonsLambda2 INSTANCE;

    static {
        INSTANCE = new ComposableSingletonsLambda2();
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Casts throw ClassCastException when p1 is not a Composer or p2 not a Number.
        this.Content(((Composer)p1), ((Number)p2).intValue());
        return Unit.INSTANCE;
    }

    public final void Content(Composer composer, int changed) {
        // Skips only when the flags have value 2 set and value 1 clear and the composer is
        // skipping.
        if((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(89248712, changed, -1, "me.com.synetra.components.ComposableSingletons$ZalneviaPreferencesKt.lambda-2.<anonymous> (ZalneviaPreferences.kt:118)");
        }
        // The replace group brackets the remember step; endReplaceGroup below runs on both the
        // first and later compositions, keeping the group balanced.
        composer.startReplaceGroup(1145280288);
        Object rememberedValue = composer.rememberedValue();
        // Composer.Companion.getEmpty() marks a slot not yet written, so the list is built once
        // per slot; the SMS item's last constructor argument is true and the push item's false.
        if(rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = V0_2.g(new ToggleItem[]{new ToggleItem(ToggleOption.SMS, ColorRoleIndices.INSTANCE.getSms(), "SMS Notifications", "Receive promotional offers via SMS", true), new ToggleItem(ToggleOption.PUSH, ColorRoleIndices.INSTANCE.getPush(), "Push Notifications", "Receive promotional push notifications", false)});
            composer.updateRememberedValue(rememberedValue);
        }
        composer.endReplaceGroup();
        // The remembered value is cast to SnapshotStateList, so V0_2.g must return one or this
        // throws ClassCastException; null goes in the first, second and sixth arguments.
        ZalneviaPreferences.PreferencesPanel(null, null, "Even if you disable promotional content you\'ll still receive important transactional notifications", "By enabling promotional communications, you\u2019ll receive updates about special offers, discounts, and other marketing materials. You can change these preferences at any time.", ((SnapshotStateList)rememberedValue), null, composer, 28032, 35);
        if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
