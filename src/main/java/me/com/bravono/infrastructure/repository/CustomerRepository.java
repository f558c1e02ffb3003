package me.com.bravono.infrastructure.repository;

import androidx.annotation.NonNull;

import me.com.bravono.models.Customer;

/**
 * The stored customer, as the screens see it; CustomerRepositoryImpl is the one instance.
 */
public interface CustomerRepository {

    static CustomerRepository getInstance() {
        return CustomerRepositoryImpl.getInstance();
    }

    static CustomerRepository instance() {
        return CustomerRepositoryImpl.getInstance();
    }

    @NonNull
    Customer getCustomer();

    @NonNull
    Customer get();

    void save(Customer customer);

    void saveCustomer(Customer customer);

    void saveCustomerAsync(Customer customer);

    void clearCustomer();
}
