/*
 * Computes a file's MD5 digest as 32 lowercase hex characters. It returns null after logging
 * through LogHelper's root tree if no MD5 digest is available or the file cannot be opened. A
 * failed read is rethrown as a RuntimeException. The stream is closed in every case after it
 * opens.
 */
package app.session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class FileHasher {
    public static String md5(File file) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            LogHelper.rootTree.error("MD5", "Exception while getting digest", e);
            return null;
        }
        InputStream inputStream;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            LogHelper.rootTree.error("MD5", "Exception while getting FileInputStream", e);
            return null;
        }
        // Reads in 8 KiB chunks, so large files are never held in memory.
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int read = inputStream.read(buffer);
                // FileInputStream returns -1 at end of file, and for a non-empty buffer it never
                // returns 0, so this test ends the loop only at the end.
                if (read <= 0) {
                    break;
                }
                messageDigest.update(buffer, 0, read);
            }
            // Signum 1 keeps the 16 digest bytes positive, and toString(16) drops leading zeros,
            // so a digest starting 0x0a gives 31 characters; "%32s" pads that with a space, which
            // becomes "0".
            return String.format("%32s", new Object[]{new BigInteger(1, messageDigest.digest()).toString(16)}).replace(' ', '0');
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            // A close failure is logged rather than thrown, so it cannot hide the hash result or
            // an earlier exception.
            try {
                inputStream.close();
            } catch (IOException e) {
                LogHelper.rootTree.error("MD5", "Exception on closing MD5 input stream", e);
            }
        }
    }
}
