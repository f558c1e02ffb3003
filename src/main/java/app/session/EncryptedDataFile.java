package app.session;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import javax.crypto.CipherOutputStream;

/**
 * Writes the session data string, gzipped and encrypted, to "data.gz.aes"
 * in the given directory.
 */
public final class EncryptedDataFile {

    /**
     * file at given path
     */
    public final File file;

    /**
     * string data
     */
    public String content;

    /**
     * provider of the encrypting stream
     */
    public final KeyProvider cipher;

    /**
     * Public constructor to create DataFile instance.
     *
     * @param useFilePath directory the file is written into
     */
    public EncryptedDataFile(File useFilePath, KeyProvider cipher) {
        this.file = new File(useFilePath, "data.gz.aes");
        this.cipher = cipher;
    }


    public final void writeToDisk() {
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            try (CipherOutputStream cipherOut = cipher.createCipherStream(baos);
                 GZIPOutputStream gzipOut = new GZIPOutputStream(cipherOut)) {
                gzipOut.write(content.getBytes());
            }
            // The GZIP and cipher streams are closed first so the final block
            // is flushed into baos before it is written out.
            try (FileOutputStream stream = new FileOutputStream(this.file)) {
                stream.write(baos.toByteArray());
            }
        } catch (IOException e) {
            e.printStackTrace();
            ErrorReport report = new ErrorReport().withEvent("DataFile::generateFileOnSD() -> catch1");
            report.addParam("reason", e.getMessage());
            report.send(2);
        }
    }
}
