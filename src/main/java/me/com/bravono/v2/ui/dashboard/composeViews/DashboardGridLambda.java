/*
 * Stores a list, a dashboard view model, a query, an enabled flag and two callbacks as a
 * one-argument function over a LazyGridScope. When the grid calls invoke with its scope,
 * everything is passed to ServiceBottomSheet's area-grid builder.
 */
package me.com.bravono.v2.ui.dashboard.composeViews;

import androidx.compose.foundation.lazy.grid.LazyGridScope;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import me.com.bravono.v2.ui.dashboard.viewmodel.DashboardViewModel;

public final class DashboardGridLambda implements Function1 {
    public final List items;
    public final DashboardViewModel viewModel;
    public final String query;
    public final boolean enabled;
    public final Function1 onClick;
    public final Function0 onRetry;

    public DashboardGridLambda(List items, DashboardViewModel viewModel, String query, boolean enabled, Function1 onClick, Function0 onRetry) {
        this.items = items;
        this.viewModel = viewModel;
        this.query = query;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onRetry = onRetry;
    }

    @Override
    public final Object invoke(Object scope) {
        // The scope argument is cast to LazyGridScope, so invoke must only be called with a lazy
        // grid scope; any other type throws ClassCastException.
        return ServiceBottomSheet.addAreaGrid$lambda$2(this.items, this.viewModel, this.query, this.enabled, this.onClick, this.onRetry, (LazyGridScope) scope);
    }
}
