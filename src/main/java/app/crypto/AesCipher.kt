/*
 * Implements TextCipher with AES in CBC mode using PKCS7 padding. The key and IV strings are
 * turned into bytes on every call. Ciphertext moves as Android Base64 text: encrypt produces it
 * and decrypt consumes it.
 */
package app.crypto

import android.util.Base64
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesCipher(
    private val key: String,
    private val iv: String,
) : TextCipher {

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
    )
    override fun decrypt(encryptedText: String): String {
        val decryptCipher = Cipher.getInstance(ALGORITHM)
        // toByteArray() uses UTF-8. The key must come to 16, 24 or 32 bytes and the IV to 16
        // bytes, or init throws.
        val keySpec = SecretKeySpec(key.toByteArray(), "AES")
        val ivSpec = IvParameterSpec(iv.toByteArray())
        decryptCipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
        val decryptedBytes = decryptCipher.doFinal(Base64.decode(encryptedText, Base64.DEFAULT))
        return String(decryptedBytes)
    }

    override fun encrypt(text: String): String {
        val encryptCipher = Cipher.getInstance(ALGORITHM)
        val keySpec = SecretKeySpec(key.toByteArray(), "AES")
        val ivSpec = IvParameterSpec(iv.toByteArray())
        encryptCipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
        val inputBytes = text.toByteArray()
        val encryptedBytes = encryptCipher.doFinal(inputBytes)
        // Base64.DEFAULT wraps long output with newlines; decode accepts that form.
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
    }

    companion object {
        private const val ALGORITHM = "AES/CBC/PKCS7Padding"
    }
}
