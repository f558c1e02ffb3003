/*
 * Function2 that captures every argument of a PostAcceptanceScreenKt.showPostAcceptanceScreen
 * call, so the call can be made again later from only a composer and a change value. invoke
 * forwards the twelve stored values unchanged and in the same order, then appends the two values
 * given at call time.
 */
package me.com.bravono.v3.postacceptance.presentation.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import me.com.bravono.v3.postacceptance.data.models.CourtesyState;
import me.com.bravono.v3.postacceptance.presentation.ui.components.CancellationState;
import me.com.bravono.v3.postacceptance.presentation.ui.components.PostAcceptanceState;

public final class PostAcceptanceScreenLambda implements Function2 {
    public final Modifier modifier;
    public final String text;
    public final PostAcceptanceState state;
    public final CancellationState cancellationState;
    public final NavController navController;
    public final CourtesyState courtesyState;
    public final String secondaryText;
    public final String tertiaryText;
    public final Function1 onAction;
    public final Function1 onSecondaryAction;
    /**
     * Both ints are the captured call's own int arguments and are forwarded as they are. Only the
     * composer and the Integer passed to invoke vary from one call to the next.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public PostAcceptanceScreenLambda(Modifier modifier, String text, PostAcceptanceState state, CancellationState cancellationState, NavController navController, CourtesyState courtesyState, String secondaryText, String tertiaryText, Function1 onAction, Function1 onSecondaryAction, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.text = text;
        this.state = state;
        this.cancellationState = cancellationState;
        this.navController = navController;
        this.courtesyState = courtesyState;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.onAction = onAction;
        this.onSecondaryAction = onSecondaryAction;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // changed is unboxed, so a null throws NullPointerException and a non-Integer throws
        // ClassCastException; composer must be a Composer.
        return PostAcceptanceScreenKt.showPostAcceptanceScreen(this.modifier, this.text, this.state, this.cancellationState, this.navController, this.courtesyState, this.secondaryText, this.tertiaryText, this.onAction, this.onSecondaryAction, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
    }
}
