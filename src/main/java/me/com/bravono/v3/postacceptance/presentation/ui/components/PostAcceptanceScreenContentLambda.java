/*
 * Function2 that stores the arguments of a PostAcceptanceScreenContentKt.callContent call and
 * replays them on invoke, together with the composer and change value supplied at that time.
 * Unlike the screen lambda, it holds a single action callback, and navController comes before
 * cancellationState.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components;

import androidx.compose.runtime.Composer;
import androidx.navigation.NavController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import me.com.bravono.v3.postacceptance.data.models.CourtesyState;

public final class PostAcceptanceScreenContentLambda implements Function2 {
    public final androidx.compose.ui.Modifier modifier;
    public final String text;
    public final PostAcceptanceState state;
    public final NavController navController;
    public final CancellationState cancellationState;
    public final CourtesyState courtesyState;
    public final String secondaryText;
    public final String tertiaryText;
    public final Function1 onAction;
    /**
     * Both ints are forwarded exactly as captured; invoke appends the per-call changed value after
     * them.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public PostAcceptanceScreenContentLambda(androidx.compose.ui.Modifier modifier, String text, PostAcceptanceState state, NavController navController, CancellationState cancellationState, CourtesyState courtesyState, String secondaryText, String tertiaryText, Function1 onAction, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.text = text;
        this.state = state;
        this.navController = navController;
        this.cancellationState = cancellationState;
        this.courtesyState = courtesyState;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.onAction = onAction;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // If changed is null, unboxing throws NullPointerException; if it is not an Integer,
        // ClassCastException is thrown.
        return PostAcceptanceScreenContentKt.callContent(this.modifier, this.text, this.state, this.navController, this.cancellationState, this.courtesyState, this.secondaryText, this.tertiaryText, this.onAction, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
    }
}
