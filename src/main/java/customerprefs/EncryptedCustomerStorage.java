package customerprefs;

import me.com.bravono.infrastructure.preferences.PreferenceStore;
import me.com.bravono.infrastructure.service.utils.core.GsonUtils;
import me.com.bravono.models.Customer;

/**
 * Legacy format: the customer as JSON under "customer_data". The value is encrypted at rest by
 * the preference store itself (androidx.security-crypto EncryptedSharedPreferences), so it is read
 * back as plain text here.
 */
public class EncryptedCustomerStorage implements CustomerStorage {

    @Override
    public Customer load() {
        String json = PreferenceStore.INSTANCE.getStringValue(
            PreferenceStore.PrefKeys.customerDataKey
        );
        return GsonUtils.fromJsonClass(json, Customer.class);
    }
}
