package customerprefs;

import me.com.bravono.models.Customer;

/**
 * Persists the signed-in customer.
 */
public interface CustomerSaver {

    /** Writes in the background (SharedPreferences apply). */
    void saveAsync(Customer customer);

    /** Writes to disk before returning (SharedPreferences commit). */
    void saveSync(Customer customer);
}
