/*
 * Defines a two-way contract between string texts and their encrypted string form.
 */
package app.crypto

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

interface TextCipher {
    fun encrypt(text: String): String

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
    )
    /**
     * Must undo encrypt. It may throw the listed crypto exceptions on a bad key, IV, padding or
     * input.
     */
    fun decrypt(encryptedText: String): String
}
