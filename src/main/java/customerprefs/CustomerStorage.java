package customerprefs;

import me.com.bravono.models.Customer;

/**
 * One stored format of the signed-in customer.
 */
public interface CustomerStorage {

    /**
     * @return the stored customer, or null when nothing is stored in this format
     */
    Customer load();
}
