/*
 * Stateless Function2 singleton whose composable body emits nothing; it either skips or opens and
 * closes a trace around an empty body. ComposableSingletons.lambda1 wraps it with
 * composableLambdaInstance.
 */
package me.com.synetra.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class ComposableSingletonsLambda1 implements Function2 {

    public static final ComposableSingletonsLambda1 INSTANCE;

    static {
        INSTANCE = new ComposableSingletonsLambda1();
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // p1 must be a Composer and p2 a Number, or the casts throw; the Number is narrowed to
        // int.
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
            ComposerKt.traceEventStart(18402604, changed, -1, "me.com.synetra.components.ComposableSingletons$ZalneviaPreferencesKt.lambda-1.<anonymous> (ZalneviaPreferences.kt:33)");
        }
        if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
