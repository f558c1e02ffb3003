package me.com.bravono.v2.ui.chat;

import me.com.raltatia.repos.TranslationManager;

/**
 * Injector member
 */
public final class ChatV2ActivityMembersInjector implements dagger.MembersInjector {
    /**
     * Queried on every injection rather than once at construction.
     */
    private final dagger.internal.Provider translationRepositoryProvider;

    private ChatV2ActivityMembersInjector(dagger.internal.Provider translationRepositoryProvider) {
        this.translationRepositoryProvider = translationRepositoryProvider;
    }

    public static dagger.MembersInjector create(
            dagger.internal.Provider translationRepositoryProvider) {
        return new ChatV2ActivityMembersInjector(translationRepositoryProvider);
    }

    /**
     * Injects the member
     *
     * @param instance the instance to  inject members into.
     */
    @Override
    public void injectMembers(Object instance) {
        // Throws ClassCastException if given anything other than a ChatV2Activity.
        injectActivity((ChatV2Activity) instance);
    }

    public void injectActivity(ChatV2Activity instance) {
        injectRepository(instance, (TranslationManager) translationRepositoryProvider.get());
    }

    /**
     * Injection of translation repository
     *
     * @param chatV2Activity object
     * @param repository         object to inject
     */
    public static void injectRepository(
           ChatV2Activity chatV2Activity, TranslationManager repository) {
        // Assigned directly with no null check, so a null from the provider is stored as is.
        chatV2Activity.translationManager = repository;
    }
}
