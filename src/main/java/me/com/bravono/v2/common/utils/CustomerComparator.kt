package me.com.bravono.v2.common.utils

import me.com.bravono.infrastructure.repository.CustomerRepository
import me.com.bravono.models.Customer

/**
 * Compares a customer with the stored one on the fields the profile screen shows.
 */
object CustomerComparator {

    fun areEqual(customer: Customer): Boolean {
        val stored = CustomerRepository.getInstance().get()
        return customer.name == stored.name && customer.email == stored.email &&
            customer.phone == stored.phone && customer.birthday == stored.birthday &&
            customer.gender == stored.gender && customer.education == stored.education &&
            customer.employmentType == stored.employmentType && customer.maritalStatus == stored.maritalStatus
    }
}
