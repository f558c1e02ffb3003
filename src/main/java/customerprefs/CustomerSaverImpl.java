package customerprefs;

import me.com.bravono.infrastructure.preferences.PreferenceStore;
import me.com.bravono.infrastructure.service.utils.core.GsonUtils;
import me.com.bravono.models.Customer;

/**
 * Always saves in the plain format read by PlainCustomerStorage.
 */
public class CustomerSaverImpl implements CustomerSaver {

    @Override
    public void saveAsync(Customer customer) {
        PreferenceStore.saveValue(
            PreferenceStore.PrefKeys.simpleCustomerDataKey, GsonUtils.toJson(customer)
        );
    }

    @Override
    public void saveSync(Customer customer) {
        PreferenceStore.commitValue(
            PreferenceStore.PrefKeys.simpleCustomerDataKey, GsonUtils.toJson(customer)
        );
    }
}
