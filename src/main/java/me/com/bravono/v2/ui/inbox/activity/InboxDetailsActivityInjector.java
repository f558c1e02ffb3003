package me.com.bravono.v2.ui.inbox.activity;

/**
 * Injects the dependencies of {@link InboxDetailsActivity}.
 */
public interface InboxDetailsActivityInjector {
    /**
     * InboxDetailsBaseActivity casts the D0() result to this type.
     */
    void inject(InboxDetailsActivity activity);
}
