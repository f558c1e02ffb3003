/*
 * Builds a signup link by filling the remote-config URL template's placeholders with the
 * customer's name, phone and gender, each encrypted by one cipher whose keys are read from remote
 * config when the object is first used.
 */
package me.com.bravono.utils.androidComponents

import app.crypto.AesCipher
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.models.Customer

object SignupUrlBuilder {
    private val ENCRYPTOR = AesCipher(
        RemoteConfigProvider.getString("salt_key"),
        RemoteConfigProvider.getString("iv_key")
    )

    fun buildSignupUrl(customer: Customer): String {
        val signupUrlTemplate = RemoteConfigProvider.getString("signup_url")

        val encryptedName = ENCRYPTOR.encrypt(customer.name)
        val phoneEncrypted = ENCRYPTOR.encrypt(customer.phone)
        // A null gender, or a null encryption result, puts an empty string into the gender
        // placeholder.
        val genderEncrypted = if (customer.gender == null) {
            ""
        } else {
            ENCRYPTOR.encrypt(customer.gender) ?: ""
        }

        return signupUrlTemplate
            .replace("{encrypted_name}", encryptedName)
            .replace("{encrypted_phone}", phoneEncrypted)
            .replace("{encrypted_gender}", genderEncrypted)
    }
}
