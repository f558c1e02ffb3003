package customerprefs;

import me.com.bravono.infrastructure.preferences.PreferenceStore;
import me.com.bravono.infrastructure.service.utils.core.GsonUtils;
import me.com.bravono.models.Customer;

/**
 * Current format: the customer as JSON under "simple_customer_data" in the preference store.
 */
public class PlainCustomerStorage implements CustomerStorage {

    @Override
    public Customer load() {
        String json = PreferenceStore.INSTANCE.getStringValue(
            PreferenceStore.PrefKeys.simpleCustomerDataKey
        );
        return GsonUtils.fromJsonClass(json, Customer.class);
    }
}
