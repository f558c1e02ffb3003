package app.session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encrypts a session's video with a fresh key (outputFile, beside it) and packs it, with the
 * metadata holding the key and IV, into video.zip in the same folder; the callers delete the
 * video and outputFile afterwards.
 */
public final class VideoEncryptor {
    public final File videoFile;
    public final File outputFile;
    private final KeyProvider keyProvider = new KeyProvider();

    public VideoEncryptor(File videoFile) {
        this.videoFile = videoFile;
        this.outputFile = new File(videoFile.getParentFile(), videoFile.getName() + ".aes");
    }

    public void encrypt() throws IOException {
        try (InputStream in = new FileInputStream(videoFile);
             OutputStream out = keyProvider.createCipherStream(new FileOutputStream(outputFile))) {
            copy(in, out);
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(videoFile.getParentFile(), "video.zip")))) {
            zip.putNextEntry(new ZipEntry(outputFile.getName()));
            try (InputStream in = new FileInputStream(outputFile)) {
                copy(in, zip);
            }
            zip.closeEntry();
            JSONObject metadata = new JSONObject();
            metadata.put("decryptKey", keyProvider.getDecryptKey());
            metadata.put("decryptiv", keyProvider.getDecryptIv());
            zip.putNextEntry(new ZipEntry("metadata.json"));
            zip.write(metadata.toString().getBytes());
            zip.closeEntry();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
    }
}
