/*
 * Pairs each editable profile field with the lowercase string key, snake_case for multi-word
 * fields, that identifies it.
 */
package me.com.bravono.v2.ui.account.activities

enum class ProfileItemType(val value: String) {
    Name("name"),
    Email("email"),
    Phone("phone"),
    Age("age"),
    Password("password"),
    Birthday("birthday"),
    Gender("gender"),
    Education("education"),
    EmploymentType("employment_type"),
    MaritalStatus("marital_status")
}
