/*
 * Dagger factory for PostAcceptanceBannerRepository. create stores five providers, and each get
 * reads one value from each provider, casts it and passes all five to newInstance. newInstance
 * builds a new repository from a context, a list of banner configs, translations and two banner
 * callbacks.
 */
package me.com.bravono.v3.postacceptance.data.repositories;

import android.content.Context;

import dagger.internal.Provider;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.com.synetra.models.BannerItem;
import me.com.raltatia.repos.TranslationManager;

public final class PostAcceptanceDataSourceFactory implements dagger.internal.Factory {
    private final Provider contextProvider;
    private final Provider configsProvider;
    private final Provider translationsProvider;
    /**
     * Supplies the callback passed as onSuccess; onFailureProvider supplies its onFailure
     * counterpart, which has the same shape.
     */
    private final Provider onSuccessProvider;
    private final Provider onFailureProvider;

    private PostAcceptanceDataSourceFactory(Provider contextProvider, Provider configsProvider, Provider translationsProvider, Provider onSuccessProvider, Provider onFailureProvider) {
        this.contextProvider = contextProvider;
        this.configsProvider = configsProvider;
        this.translationsProvider = translationsProvider;
        this.onSuccessProvider = onSuccessProvider;
        this.onFailureProvider = onFailureProvider;
    }

    public static PostAcceptanceDataSourceFactory create(Provider contextProvider, Provider configsProvider, Provider translationsProvider, Provider onSuccessProvider, Provider onFailureProvider) {
        return new PostAcceptanceDataSourceFactory(contextProvider, configsProvider, translationsProvider, onSuccessProvider, onFailureProvider);
    }

    /**
     * Two BannerItem types meet here: configs holds the infrastructure response type, while both
     * callbacks accept the synetra model type.
     */
    public static PostAcceptanceBannerRepository newInstance(Context context, ArrayList<me.com.bravono.infrastructure.network.response.config.BannerItem> configs, TranslationManager translations, Function1<? super BannerItem, Unit> onSuccess, Function1<? super BannerItem, Unit> onFailure) {
        return new PostAcceptanceBannerRepository(context, configs, translations, onSuccess, onFailure);
    }

    @Override
    public PostAcceptanceBannerRepository get() {
        // The raw ArrayList cast checks only that the value is a list, not its element type, and
        // the Function1 casts likewise leave argument and return types unchecked.
        return newInstance((Context) this.contextProvider.get(), (ArrayList) this.configsProvider.get(), (TranslationManager) this.translationsProvider.get(), (Function1) this.onSuccessProvider.get(), (Function1) this.onFailureProvider.get());
    }
}
