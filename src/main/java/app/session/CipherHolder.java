package app.session;

import javax.crypto.Cipher;

/**
 * Ciphers are null until a subclass assigns them.
 */
public abstract class CipherHolder {
    /**
     * Flag to indicate if keystore can be used on this device properly
     */
    public boolean keystoreReady;

    /**
     * Cipher used for encryption
     */
    public Cipher encryptCipher;

    /**
     * Cipher used for decryption
     */
    public Cipher decryptCipher;

}
