/*
 * Keeps one shared, cached Customer and moves it between memory and shared preferences.
 * getCustomer fills the cache lazily from a storage picked by whether the "customer_data"
 * preference key exists, and falls back to an empty Customer so callers never get null. Both save
 * paths replace the cache before saving through CustomerSaverImpl, then pass the email and current
 * area code to CrashReporter.init. clearCustomer drops the cache and runs both cleaners, and
 * migrateToPlainFormat reads from EncryptedCustomerStorage, clears everything, then saves again
 * asynchronously. The asynchronous save carries a cached token over to a customer that has none,
 * which removeToken avoids by saving synchronously.
 */
package me.com.bravono.infrastructure.repository;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import me.com.bravono.domain.managers.AreaManager;
import me.com.bravono.infrastructure.preferences.PreferenceStore;
import me.com.bravono.infrastructure.service.utils.core.CrashReporter;
import me.com.bravono.infrastructure.service.utils.core.DebugLog;
import me.com.bravono.models.Area;
import me.com.bravono.models.Customer;

import customerprefs.CustomerCacheCleaner;
import customerprefs.CustomerPrefsCleaner;
import customerprefs.CustomerSaver;
import customerprefs.CustomerSaverImpl;
import customerprefs.CustomerStorage;
import customerprefs.EncryptedCustomerStorage;
import customerprefs.PlainCustomerStorage;

public class CustomerRepositoryImpl implements CustomerRepository {
    /**
     * Created lazily by getInstance, so every caller shares the same cached customer.
     */
    private static CustomerRepositoryImpl instance;
    /**
     * In-memory cache; null means not loaded yet or cleared, so the next getCustomer reads
     * preferences again.
     */
    private Customer customer;

    private CustomerRepositoryImpl() {
        // singleton
    }

    public static CustomerRepositoryImpl getInstance() {
        if (instance == null) {
            instance = new CustomerRepositoryImpl();
        }
        return instance;
    }

    /**
     * Load user model stored in shared preferences.
     *
     * @return user stored in shared preferences
     */
    private Customer loadCustomerFromPrefs() {
        // The storage is chosen on each call, so a load after migration or clearing sees the
        // current key state.
        CustomerStorage storage = createPrefsStorage();
        DebugLog.logDebug("[CustomerRepositoryImpl] Trying to load customer from shared prefs");
        try {
            Customer result = storage.load();
            if (result == null) {
                DebugLog.logDebug("[CustomerRepositoryImpl] No customer data found");
            } else {
                DebugLog.logDebug("[CustomerRepositoryImpl] Customer loaded successfully");
            }
            // Null here means nothing is stored; getCustomer turns it into an empty Customer.
            return result;
        } catch (Exception e) {
            CrashReporter.createExceptionReport(e).send();
            return null;
        }
    }

    @NonNull
    private CustomerStorage createPrefsStorage() {
        // If the "customer_data" key is present, EncryptedCustomerStorage is used; otherwise
        // PlainCustomerStorage is used, including on a first run with nothing stored.
        return PreferenceStore.INSTANCE.hasKey("customer_data")
            ? new EncryptedCustomerStorage()
            : new PlainCustomerStorage();
    }

    /**
     * Clear user model stored in preferences.
     */
    @Override
    public void clearCustomer() {
        DebugLog.logDebug("[CustomerRepositoryImpl] Clearing customer from shared prefs");
        // The cache is dropped first so a later getCustomer cannot return the removed customer.
        customer = null;
        new CustomerPrefsCleaner().clear();
        new CustomerCacheCleaner().clear();
    }

    /**
     * Get the stored user information, or an empty customer if none is stored.
     * @return customer object
     */
    @NonNull
    @Override
    public Customer getCustomer() {
        // The empty fallback Customer is cached too, so preferences are read only once until
        // clearCustomer or a save resets the cache.
        if (customer == null) {
            customer = loadCustomerFromPrefs();
            if (customer == null) {
                customer = new Customer();
            }
        }
        return customer;
    }

    @NonNull
    @Override
    public Customer get() {
        return getCustomer();
    }

    /**
     * save and saveCustomer both delegate to the asynchronous path, so both keep an existing
     * cached token.
     */
    @Override
    public void save(Customer customer) {
        saveCustomerAsync(customer);
    }

    @Override
    public void saveCustomer(Customer customer) {
        saveCustomerAsync(customer);
    }

    /**
     * Does nothing unless the "customer_data" key is present.
     */
    public void migrateToPlainFormat() {
        CustomerStorage storage = createPrefsStorage();
        if (storage instanceof EncryptedCustomerStorage) {
            DebugLog.logDebug(
                "[CustomerRepositoryImpl] Migrating customer data from encrypted to plain format"
            );
            try {
                Customer customer = storage.load();
                // Clearing first empties the cache, so saveCustomerAsync sees no previous token
                // and saves the loaded token exactly as read.
                clearCustomer();
                saveCustomerAsync(customer);
            } catch (Exception e) {
                CrashReporter.createExceptionReport(e).send();
            }
        }
    }

    /**
     * Remove the token from the stored user information, saved as synchronous
     */
    public void removeToken() {
        DebugLog.logDebug("[CustomerRepositoryImpl] Removing customer token from shared prefs");
        // Works on a copy, so the save replaces the cached instance instead of changing it.
        Customer newCustomer = getCustomer().copy();
        newCustomer.token = null;
        // Saved synchronously because saveCustomerAsync would copy the cached token back onto a
        // customer whose token is null.
        saveCustomerSync(newCustomer);
    }

    /**
     * Save user information to be stored as asynchronous
     * @param customer user object
     */
    public void saveCustomerAsync(Customer customer) {
        DebugLog.logDebug("[CustomerRepositoryImpl] Saving customer as async to shared prefs");
        // Keep the previous token when the new customer has none
        String token = this.customer != null && this.customer.token != null && customer.token == null
            ? this.customer.token : null;
        // The cache now holds the caller's own object. Example: the cache holds token "abc" and
        // the incoming token is null, so "abc" is written onto the incoming object, which is both
        // cached and saved. A non-null incoming token always wins.
        this.customer = customer;

        if (token != null) {
            customer.token = token;
        }

        CustomerSaver saver = new CustomerSaverImpl();
        // A save failure is only reported, and the cache keeps the new customer even if
        // preferences were not updated.
        try {
            saver.saveAsync(customer);
        } catch (Exception e) {
            CrashReporter.createExceptionReport(e).send();
        }

        // Crash reports get the email under "customer" and, only when a current area exists, its
        // code under "orderConfigs".
        Map<String, Object> values = new HashMap<>();
        values.put("customer", customer.email);
        Area area = AreaManager.getInstance().getCurrentArea();
        if (area != null) {
            values.put("orderConfigs", area.code);
        }
        CrashReporter.init(values);
    }

    public void saveCustomerSync(Customer customer) {
        DebugLog.logDebug("[CustomerRepositoryImpl] Saving customer as sync to shared prefs");
        // Unlike the asynchronous path, the incoming token is kept as given, even when it is null.
        this.customer = customer;

        CustomerSaver saver = new CustomerSaverImpl();
        try {
            saver.saveSync(customer);
        } catch (Exception e) {
            CrashReporter.createExceptionReport(e).send();
        }


        // Same crash-report tagging as in saveCustomerAsync.
        Map<String, Object> values = new HashMap<>();
        values.put("customer", customer.email);
        Area area = AreaManager.getInstance().getCurrentArea();
        if (area != null) {
            values.put("orderConfigs", area.code);
        }
        CrashReporter.init(values);
    }
}
