/*
 * Decrypts Base64 AES-GCM text with a secret key held in the Android keystore, and can create that
 * key. The constructor loads the keystore and sets keystoreReady, which gates decrypt. decrypt
 * needs an entry under the alias, which getOrCreateKey provides by reusing the entry or generating
 * a GCM, no-padding AES key under the same alias.
 */
package app.session;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public  final class KeystoreCipher extends CipherHolder {
    public final KeyStore keyStore;

    public KeystoreCipher() {
        KeyStore store = null;
        // Only these four checked failures are caught; each leaves keyStore null and keystoreReady
        // false.
        try {
            store = KeyStore.getInstance("AndroidKeyStore");
            store.load(null);
            this.keystoreReady = true;
        } catch (CertificateException | IOException | NoSuchAlgorithmException | KeyStoreException e) {
            this.keystoreReady = false;
        }

        this.keyStore = store;
    }
    /**
     * @param encrypt: value to be decrypted
     * @param iv:      iv value used for encryption of data
     * @return String
     * This method is used to decrypt data
     */
    public final String decrypt(String encrypt, byte[] iv) {
        // Starts as the input, so when keystoreReady is false the ciphertext comes back unchanged.
        String decryptedString = encrypt;

        try {
            if (keystoreReady) {
                if (null == keyStore) {
                    return encrypt;
                }

                // A new cipher is created on each call and stored in decryptCipher, replacing the
                // previous one.
                this.decryptCipher = Cipher.getInstance("AES/GCM/NoPadding");
                // 128 is the authentication tag length in bits, and iv must be the nonce used when
                // the text was encrypted. The Base64 input is decoded, decrypted and verified in
                // one doFinal call, then read as UTF-8.
                GCMParameterSpec gcmParameterSpec = new GCMParameterSpec(128, iv);
                // If the alias has no entry, getEntry returns null and the call ends in the catch.
                decryptCipher.init(Cipher.DECRYPT_MODE, ((KeyStore.SecretKeyEntry) keyStore.
                        getEntry("fldsjfodasjifudslfjdsaofshaufihadsf", null)).getSecretKey(), gcmParameterSpec);
                // A tag mismatch throws and is caught below.
                decryptedString = new String(decryptCipher.doFinal(Base64.decode(encrypt, Base64.NO_WRAP)), "UTF-8");
                return decryptedString;

            }

        } catch (Exception e) {
            // Any failure, such as a missing key entry, a wrong iv or altered data, yields an
            // empty string instead of the input.
            decryptedString = "";

        }

        return decryptedString;
    }

    /**
     * @return SecretKey
     * @throws InvalidAlgorithmParameterException
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchProviderException
     * @throws UnrecoverableEntryException
     *                            This method is used to get encryption key for AndroidKeyStore
     */
    public final SecretKey getOrCreateKey() throws InvalidAlgorithmParameterException,
                                              KeyStoreException,
                                              NoSuchAlgorithmException,
                                              NoSuchProviderException,
                                              UnrecoverableEntryException {
        // Returns the stored key when the alias exists, so repeated calls give the same key. With
        // a null keyStore it always generates a key, and an AndroidKeyStore KeyGenerator stores
        // the new key under the alias.
        if (keyStore != null && keyStore.containsAlias("fldsjfodasjifudslfjdsaofshaufihadsf")) {
            KeyStore.Entry entry = keyStore.getEntry(
                    "fldsjfodasjifudslfjdsaofshaufihadsf", null);
            return (
                    (KeyStore.SecretKeyEntry) entry).getSecretKey();
        } else {
           KeyGenerator keyGenerator = KeyGenerator.getInstance(
                   KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            // Purpose, block mode and padding must match decrypt's "AES/GCM/NoPadding" cipher, or
            // cipher init fails there.
            keyGenerator.init(new KeyGenParameterSpec.Builder(
                    "fldsjfodasjifudslfjdsaofshaufihadsf",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());

            return keyGenerator.generateKey();
        }
    }
}
