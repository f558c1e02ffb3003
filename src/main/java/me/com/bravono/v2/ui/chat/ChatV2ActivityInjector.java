package me.com.bravono.v2.ui.chat;

/**
 * Binding interface for injector
 */
public interface ChatV2ActivityInjector {
    /**
     * Called at most once per activity instance, guarded by the injected flag in ChatBaseActivity.
     */
    void inject(ChatV2Activity activity);
}
