package me.com.bravono.v3.postacceptance.data.repositories;

import android.content.Context;

import bb.e_2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import me.com.bravono.infrastructure.network.response.config.BannerItem;
import me.com.synetra.models.DesignSystemModel;
import me.com.raltatia.repos.TranslationManager;

/**
 * Every get builds a new PostAcceptanceBannerRepository, pulling each of the five providers once,
 * in constructor order.
 */
public final class PostAcceptanceDataSourceFactory implements e_2 {
    private final e_2 contextProvider;
    private final e_2 configsProvider;
    private final e_2 translationsProvider;
    private final e_2 onSuccessProvider;
    private final e_2 onFailureProvider;

    private PostAcceptanceDataSourceFactory(e_2 contextProvider, e_2 configsProvider, e_2 translationsProvider, e_2 onSuccessProvider, e_2 onFailureProvider) {
        this.contextProvider = contextProvider;
        this.configsProvider = configsProvider;
        this.translationsProvider = translationsProvider;
        this.onSuccessProvider = onSuccessProvider;
        this.onFailureProvider = onFailureProvider;
    }

    public static PostAcceptanceDataSourceFactory create(e_2 contextProvider, e_2 configsProvider, e_2 translationsProvider, e_2 onSuccessProvider, e_2 onFailureProvider) {
        return new PostAcceptanceDataSourceFactory(contextProvider, configsProvider, translationsProvider, onSuccessProvider, onFailureProvider);
    }

    public static PostAcceptanceBannerRepository newInstance(Context context, ArrayList<BannerItem> configs, TranslationManager translations, Function1<? super DesignSystemModel, Unit> onSuccess, Function1<? super DesignSystemModel, Unit> onFailure) {
        return new PostAcceptanceBannerRepository(context, configs, translations, onSuccess, onFailure);
    }

    @Override
    public PostAcceptanceBannerRepository get() {
        // The ArrayList and Function1 casts are unchecked, so a list or callback with the wrong
        // element or parameter types fails only when used. A provider of the wrong class throws
        // ClassCastException here.
        return newInstance((Context) this.contextProvider.get(), (ArrayList) this.configsProvider.get(), (TranslationManager) this.translationsProvider.get(), (Function1) this.onSuccessProvider.get(), (Function1) this.onFailureProvider.get());
    }
}
