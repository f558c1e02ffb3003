/*
 * Stores the values that a proxy service list item needs as a two-argument Compose function. When
 * Compose calls invoke with its Composer and change flags, the stored values and those two
 * arguments are passed to the item renderer in ProxyServicesKt.
 */
package me.com.bravono.v2.ui.dashboard.composeViews;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import me.com.raltatia.repos.TranslationManager;

import app.dashboard.DashboardState2;

public final class DashboardComposeLambda2 implements Function2 {
    public final Object state;
    public final String query;
    public final TranslationManager translator;
    public final DashboardState2 items;
    public final Function1 onClick;
    public final boolean enabled;
    public final Modifier modifier;
    public final int index;

    public DashboardComposeLambda2(Object state, String query, TranslationManager translator, DashboardState2 items, Function1 onClick, boolean enabled, Modifier modifier, int index) {
        this.state = state;
        this.query = query;
        this.translator = translator;
        this.items = items;
        this.onClick = onClick;
        this.enabled = enabled;
        this.modifier = modifier;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The second argument is cast to Integer, so the caller must pass the change flags as an
        // integer value. The stored fields go in constructor order, and that order must match the
        // target's parameters.
        return ProxyServicesKt.showProxyServiceItemChecked$lambda$2(this.state, this.query, this.translator, this.items, this.onClick, this.enabled, this.modifier, this.index, (Composer) composer, (Integer) changed);
    }
}
