/*
 * Draws one pager dot. showPagerIndicator builds an empty Box whose modifier chain uses a size
 * token, a shape from Colors, and the selected or unselected indicator resource chosen by the
 * boolean. It follows the restartable-composable pattern: it records per-argument change bits,
 * skips work when nothing changed, and registers pagerIndicatorRestart so the same call can rerun
 * with the resolved arguments.
 */
package me.com.synetra.components;

import isReceivingLocation.Colors;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import app.payment.ComponentDimensionTokens;
import app.payment.ComponentIndices;
import driverPositions.ImageResources;

public abstract class PagerIndicators {
    public static final void showPagerIndicator(Modifier modifier, boolean z, Composer composer, int i, int i2) {
        int i3;
        boolean z2;
        Modifier modifier1;
        Modifier modifier2;
        boolean z3;
        Composer composer2 = composer.startRestartGroup(640292754);
        // Bit 0 of i2 means modifier was omitted and bit 1 means z was. An omitted argument gets
        // both bits of its slot in i3 set. Otherwise, if the caller left the slot zero, the
        // composer's changed check writes 4 or 2 (32 or 16 for z).
        if ((i2 & 1) != 0) {
            i3 = i | 6;
            modifier1 = modifier;
        } else if ((i & 6) == 0) {
            modifier1 = modifier;
            i3 = (composer2.changed(modifier1) ? 4 : 2) | i;
        } else {
            modifier1 = modifier;
            i3 = i;
        }
        if ((i2 & 2) != 0) {
            i3 |= 48;
            z2 = z;
        } else if ((i & 48) == 0) {
            z2 = z;
            i3 |= composer2.changed(z2) ? 32 : 16;
        } else {
            z2 = z;
        }
        // 19 keeps bit 0 and the low bit of each slot. Equality with 18 means bit 0 is clear and
        // both slots are unchanged or defaulted; for example, a changed z gives 32, fails the
        // test, and the body runs again.
        if ((i3 & 19) != 18 || !composer2.getSkipping()) {
            modifier2 = (i2 & 1) != 0 ? Modifier.Companion : modifier1;
            z3 = (i2 & 2) != 0 ? false : z2;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(640292754, i3, -1, "me.com.synetra.components.ZalneviaPagerIndicator (ZalneviaPagerIndicator.kt:17)");
            }
            BoxKt.Box(androidx.compose.ui.draw.k_2.b(androidx.compose.ui.draw.d_2.a(SizeKt.t(modifier2, ComponentDimensionTokens.instance.getPagerIndicatorSize()), Colors.getShape()), ImageResources.painterResource(z3 ? ComponentIndices.instance.getSelectedIndicator() : ComponentIndices.instance.getUnselectedIndicator(), composer2, 0), false, null, null, 0.0f, null, 62, null), composer2, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
            boolean z4 = z2;
            modifier2 = modifier1;
            z3 = z4;
        }
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((composer3, i4) -> {
                return pagerIndicatorRestart(modifier2, z3, i, i2, composer3, i4);
            });
        }
    }

    private static final Unit pagerIndicatorRestart(Modifier modifier, boolean z, int i, int i2, Composer composer, int changed) {
        showPagerIndicator(modifier, z, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), i2);
        return Unit.INSTANCE;
    }
}
