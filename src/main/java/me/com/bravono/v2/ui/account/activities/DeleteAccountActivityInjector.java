package me.com.bravono.v2.ui.account.activities;

/**
 * Binding interface for injector
 */
public interface DeleteAccountActivityInjector {
    /**
     * Called at most once per activity instance, guarded by the injected flag in
     * DeleteAccountBaseActivity.
     */
    void inject(DeleteAccountActivity activity);
}
