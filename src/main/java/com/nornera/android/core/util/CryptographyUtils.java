/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the key and
 * initialization vector held in the two static byte-array fields, and carries the ciphertext as
 * NO_WRAP Base64 text. To encrypt, the string is turned into bytes, run through the cipher, then
 * Base64-encoded; decryption reverses that order, decoding Base64 before the cipher runs. The
 * collection variants apply the single-string methods element by element.
 */
package com.nornera.android.core.util;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.util.Collection;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptographyUtils
{ // NO_UCD (use final)

    // Key used in the encoding process.
    private static final byte[] keyBytes = "PLACEHOLDER_KEY_".getBytes();
    // Initialization vector used in the encoding process.
    private static final byte[] ivBytes = "AAAAAAAAAAAAAAAA".getBytes();

    private CryptographyUtils()
    {
    }

    /**
     * trim strips any surrounding whitespace from the Base64 text; NO_WRAP already keeps it on one
     * line.
     */
    static String encryptToBase64(byte[] byteArray) throws GeneralSecurityException
    { // NO_UCD (use final)
        byte[] encrypted = runCipher(Cipher.ENCRYPT_MODE, byteArray);
        encrypted = Base64.encode(encrypted, Base64.NO_WRAP);
        return new String(encrypted).trim();
    }

    /**
     * Input must be NO_WRAP Base64 of ciphertext made with the same key and IV; bad padding after
     * decryption surfaces as a GeneralSecurityException from doFinal.
     */
    static String decryptFromBase64(byte[] byteArray) throws GeneralSecurityException
    {
        byte[] decrypted = Base64.decode(byteArray, Base64.NO_WRAP);
        decrypted = runCipher(Cipher.DECRYPT_MODE, decrypted);
        return new String(decrypted);
    }

    public static String decrypt(String message) throws GeneralSecurityException
    {
        return decryptFromBase64(message.getBytes());
    }

    public static String encrypt(String message) throws GeneralSecurityException
    {
        return encryptToBase64(message.getBytes());
    }

    /**
     * If any element fails, the exception propagates after the clear, leaving destination holding
     * only the elements processed before it.
     */
    public static <T extends Collection<String>> void decrypt(T source, T destination) throws GeneralSecurityException
    {
        destination.clear();
        for (String str : source)
        {
            destination.add(decrypt(str));
        }
    }

    public static <T extends Collection<String>> void encrypt(T source, T destination) throws GeneralSecurityException
    {
        destination.clear();
        for (String str : source)
        {
            destination.add(encrypt(str));
        }
    }

    /**
     * A new Cipher is obtained and initialized on every call, so concurrent callers never share
     * cipher state.
     */
    private static byte[] runCipher(int mode, byte[] byteArray) throws GeneralSecurityException
    { // NO_UCD (use final)
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
        return cipher.doFinal(byteArray);
    }
}
