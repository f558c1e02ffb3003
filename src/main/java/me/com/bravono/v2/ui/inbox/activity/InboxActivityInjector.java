package me.com.bravono.v2.ui.inbox.activity;

/**
 * Injects the dependencies of {@link InboxActivity}.
 */
public interface InboxActivityInjector {
    /**
     * InboxBaseActivity casts the D0() result to this type and calls it.
     */
    void inject(InboxActivity activity);
}
