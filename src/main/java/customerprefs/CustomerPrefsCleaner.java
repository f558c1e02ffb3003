package customerprefs;

import me.com.bravono.infrastructure.preferences.PreferenceStore;

/**
 * Removes the customer saved in the plain format.
 */
public class CustomerPrefsCleaner {

    public void clear() {
        PreferenceStore.INSTANCE.removeKey(PreferenceStore.PrefKeys.simpleCustomerDataKey);
    }
}
