package app.session;

import android.util.Base64;

import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A fresh AES key and IV for one session's files: it encrypts what is written to disk, and hands
 * the key and IV (Base64) to the metadata so the server can decrypt the upload.
 */
public final class KeyProvider {

    private final byte[] key = new byte[32];
    private final byte[] iv = new byte[16];

    public KeyProvider() {
        SecureRandom random = new SecureRandom();
        random.nextBytes(key);
        random.nextBytes(iv);
    }

    public CipherOutputStream createCipherStream(OutputStream out) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return new CipherOutputStream(out, cipher);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getDecryptKey() {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    public String getDecryptIv() {
        return Base64.encodeToString(iv, Base64.NO_WRAP);
    }
}
