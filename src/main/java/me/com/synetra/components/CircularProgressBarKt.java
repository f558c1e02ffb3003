/*
 * Composable that passes a modifier and a stroke width to ProgressIndicatorKt.a inside a restart
 * group. In defaultBits, value 1 marks an omitted modifier and value 2 an omitted strokeWidth;
 * these are replaced by Modifier.Companion and IconTokens.INSTANCE.getIconStroke(). The changed
 * flags decide whether the body can be skipped, and the restart scope re-invokes the function
 * through CircularProgressBarRestart.
 */
package me.com.synetra.components;

import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.r0_2;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import app.payment.IconTokens;

public abstract class CircularProgressBarKt {

    public static final void CircularProgressBar(Modifier modifier, float strokeWidth, Composer composer, int changed, int defaultBits) {
        int i;
        Composer composer2 = composer.startRestartGroup(-1551058718);
        // A defaulted modifier gets state value 6 without asking the composer; otherwise, if the
        // caller left those bits zero, the composer compares the value and records 4 for changed
        // or 2 for unchanged.
        if ((defaultBits & 1) != 0) {
            i = changed | 6;
        } else {
            i = changed;
            if ((changed & 6) == 0) {
                i |= composer2.changed(modifier) ? 4 : 2;
            }
        }
        // The same scheme for strokeWidth, three bits higher: 48 when defaulted, 32 when changed,
        // 16 when unchanged.
        if ((defaultBits & 2) != 0) {
            i |= 48;
        } else {
            if ((changed & 48) == 0) {
                i |= composer2.changed(strokeWidth) ? 32 : 16;
            }
        }
        // 19 keeps value 1 and the unchanged bit of each slot; the body is skipped only when that
        // gives 18 and the composer is skipping. Example: both defaulted with changed 0 gives i =
        // 54, and 54 & 19 = 18.
        if ((i & 19) != 18 || !composer2.getSkipping()) {
            // Defaults are substituted only when the body runs.
            if ((defaultBits & 1) != 0) {
                modifier = Modifier.Companion;
            }
            if ((defaultBits & 2) != 0) {
                strokeWidth = IconTokens.INSTANCE.getIconStroke();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1551058718, i, -1, "me.com.synetra.components.CircularProgressBar (CircularProgressBar.kt:19)");
            }
            // (i & 14) keeps the modifier's state bits, and ((i << 3) & 896) moves strokeWidth's
            // bits from values 16–64 up to 128–512, the slot of the third argument.
            ProgressIndicatorKt.a(modifier, 0L, strokeWidth, 0L, 0, composer2, (i & 14) | ((i << 3) & 896), 26);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        // A restart is registered only when endRestartGroup returns a scope; the lambda captures
        // modifier and strokeWidth after default substitution.
        ScopeUpdateScope endRestartGroup = composer2.endRestartGroup();
        if (endRestartGroup != null) {
            Modifier restartModifier = modifier;
            float f = strokeWidth;
            endRestartGroup.updateScope((restartComposer, restartChanged) -> CircularProgressBarRestart(restartModifier, f, changed, defaultBits, restartComposer, (int) restartChanged));
        }
    }

    /**
     * Re-invokes with the captured changed value, with value 1 set, through r0_2.a and with the
     * original defaultBits; $changed$1 is not passed on.
     */
    private static final Unit CircularProgressBarRestart(Modifier $modifier, float $strokeWidth, int $changed, int $defaultBits, Composer $composer, int $changed$1) {
        CircularProgressBar($modifier, $strokeWidth, $composer, r0_2.a($changed | 1), $defaultBits);
        return Unit.INSTANCE;
    }
}
