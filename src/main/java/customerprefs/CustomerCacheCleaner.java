package customerprefs;

import me.com.bravono.infrastructure.preferences.PreferenceStore;

/**
 * Removes the customer left in the legacy encrypted format, so it is not loaded again.
 */
public class CustomerCacheCleaner {

    public void clear() {
        PreferenceStore.INSTANCE.removeKey(PreferenceStore.PrefKeys.customerDataKey);
    }
}
