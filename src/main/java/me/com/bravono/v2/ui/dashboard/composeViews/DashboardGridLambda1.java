/*
 * Stores a grid list, a query, a translator, dashboard state, a click callback and an enabled flag
 * as a one-argument function over a LazyGridScope. When invoke receives the scope, it passes the
 * stored values and that scope to ProxyServicesKt's grid-items builder.
 */
package me.com.bravono.v2.ui.dashboard.composeViews;

import androidx.compose.foundation.lazy.grid.LazyGridScope;

import java.util.List;

import kotlin.jvm.functions.Function1;

import me.com.raltatia.repos.TranslationManager;

import app.dashboard.DashboardState2;

public final class DashboardGridLambda1 implements Function1 {
    public final List grid;
    public final String query;
    public final TranslationManager translator;
    public final DashboardState2 items;
    public final Function1 onClick;
    public final boolean enabled;

    public DashboardGridLambda1(List grid, String query, TranslationManager translator, DashboardState2 items, Function1 onClick, boolean enabled) {
        this.grid = grid;
        this.query = query;
        this.translator = translator;
        this.items = items;
        this.onClick = onClick;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object scope) {
        // A non-LazyGridScope argument fails at this cast; the stored values are passed in the
        // order they were captured.
        return ProxyServicesKt.addGridItemsScope$lambda$1(this.grid, this.query, this.translator, this.items, this.onClick, this.enabled, (LazyGridScope) scope);
    }
}
