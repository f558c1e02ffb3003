/*
 * Composable that builds a modifier chain, SizeKt.i with the divider thickness token and then
 * BackgroundKt.d with the divider colour token, and passes it to DividerKt.c inside a restart
 * group. Only modifier can be defaulted, through value 1 of defaultBits, and it then becomes
 * Modifier.Companion. The changed flags decide whether the body is skipped, and the restart scope
 * re-invokes ZalneviaDivider through ZalneviaDividerRestart.
 */
package me.com.synetra.components;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.DividerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.r0_2;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import app.payment.ColorTokens;
import app.payment.ComponentDimensionTokens;

public abstract class ZalneviaDividerKt {

    public static final void ZalneviaDivider(Modifier modifier, Composer composer, int changed, int defaultBits) {
        int i;
        Composer composer2 = composer.startRestartGroup(1611185077);
        // A defaulted modifier gets state value 6 without asking the composer; otherwise, if the
        // caller left those bits zero, the composer compares it and records 4 for changed or 2 for
        // unchanged.
        if ((defaultBits & 1) != 0) {
            i = changed | 6;
        } else {
            i = changed;
            if ((changed & 6) == 0) {
                i |= composer2.changed(modifier) ? 4 : 2;
            }
        }
        // 3 keeps value 1 and the unchanged bit, and the body is skipped only when that gives 2
        // and the composer is skipping. Example: a defaulted modifier with changed 0 gives i = 6,
        // and 6 & 3 = 2.
        if ((i & 3) != 2 || !composer2.getSkipping()) {
            // Substitution happens only when the body runs.
            if ((defaultBits & 1) != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1611185077, i, -1, "me.com.synetra.components.ZalneviaDivider (Divider.kt:14)");
            }
            // The chain is rebuilt on every run of the body, with SizeKt.i applied innermost to
            // the incoming modifier.
            DividerKt.c(BackgroundKt.d(SizeKt.i(modifier, ComponentDimensionTokens.INSTANCE.getDividerThickness()), ColorTokens.getDividerColor(), null, 2, null), 0.0f, 0L, composer2, 0, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        // A restart is registered only when endRestartGroup returns a scope; it captures modifier
        // after default substitution.
        if (endRestartGroup != null) {
            Modifier restartModifier = modifier;
            endRestartGroup.updateScope((restartComposer, restartChanged) -> ZalneviaDividerRestart(restartModifier, changed, defaultBits, restartComposer, (int) restartChanged));
        }
    }

    /**
     * Re-invokes with the captured changed value, with value 1 set, through r0_2.a and with the
     * original defaultBits; $changed$1 is not passed on.
     */
    private static final Unit ZalneviaDividerRestart(Modifier $modifier, int $changed, int $defaultBits, Composer $composer, int $changed$1) {
        ZalneviaDivider($modifier, $composer, r0_2.a($changed | 1), $defaultBits);
        return Unit.INSTANCE;
    }
}
