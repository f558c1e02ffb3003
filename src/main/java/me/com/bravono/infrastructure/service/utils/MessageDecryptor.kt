/*
 * Decrypts Base64 messages with AES in CBC mode, using a key taken from the app key provider. The
 * key is the SHA-256 digest of the provider's string as UTF-8 bytes, which gives a 32-byte AES
 * key.
 */
package me.com.bravono.infrastructure.service.utils

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.security.GeneralSecurityException
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import me.com.bravono.application.EasyApp
import me.com.bravono.v2.common.utils.AppKeyProvider

object MessageDecryptor {

    const val BLOCK_SIZE = 8

    private val iv = byteArrayOf()

    /**
     * Only UnsupportedEncodingException is rewrapped. Cipher errors such as BadPaddingException
     * are already GeneralSecurityException subclasses and propagate unchanged. The
     * IllegalArgumentException that Base64.decode throws on bad input passes through uncaught.
     */
    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun decrypt(encryptedMessage: String): String {
        return try {
            val encryptedData = Base64.decode(encryptedMessage, Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")

            cipher.init(
                Cipher.DECRYPT_MODE,
                deriveKey(),
                IvParameterSpec(iv)
            )

            String(cipher.doFinal(encryptedData), Charsets.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            throw GeneralSecurityException(e)
        }
    }

    /**
     * The key is derived again on every decrypt call, and no key is cached.
     */
    private fun deriveKey(): SecretKeySpec {
        val bytes = AppKeyProvider.getKey(EasyApp.getInstance()).toByteArray()
        val digest = MessageDigest.getInstance("SHA-256").apply {
            update(bytes, 0, bytes.size)
        }
        return SecretKeySpec(digest.digest(), "AES")
    }
}
