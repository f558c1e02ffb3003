/*
 * Writes the key provider's decrypt key and IV as one JSON object into metadata.json inside the
 * given logs directory.
 */
package app.session;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class MetadataWriter {
	public final File metadataFile;
	public final KeyProvider keyProvider;

	public MetadataWriter(File logsDir, KeyProvider keyProvider) {
		this.metadataFile = new File(logsDir, "metadata.json");
		this.keyProvider = keyProvider;
	}

	/**
	 * Each call overwrites the whole file, and try-with-resources closes the stream even when the
	 * write throws.
	 */
	public final void writeMetadata() throws IOException, JSONException {
		JSONObject metadata = new JSONObject();
		metadata.put("decryptKey", this.keyProvider.getDecryptKey());
		metadata.put("decryptiv", this.keyProvider.getDecryptIv());

		try (FileOutputStream outputStream = new FileOutputStream(metadataFile)) {
			// getBytes encodes with the platform default charset.
			outputStream.write(metadata.toString().getBytes());
		}
	}
}
