package app.session;

import java.io.File;

/** Collects the settings of an {@link EncoderConfig}. */
public final class EncoderConfigBuilder {
    public int width;
    public int height;
    public int bitrate;
    public int frameRate;
    public int iFrameIntervalSec;
    public String mimeType;
    public File outputFile;
    public int timescale;
    public boolean isEncrypted;
}
