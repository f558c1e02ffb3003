package app.session;

import java.io.File;

/**
 * The settings of one recording's encoder, taken from an {@link EncoderConfigBuilder}.
 */
public final class EncoderConfig {
    public final int width;
    public final int height;
    public final int bitrate;
    public final int frameRate;
    public final int iFrameIntervalSec;
    public final String mimeType;
    public final File outputFile;
    public final int timescale;
    public final boolean isEncrypted;

    public EncoderConfig(EncoderConfigBuilder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.bitrate = builder.bitrate;
        this.frameRate = builder.frameRate;
        this.iFrameIntervalSec = builder.iFrameIntervalSec;
        this.mimeType = builder.mimeType;
        this.outputFile = builder.outputFile;
        this.timescale = builder.timescale;
        this.isEncrypted = builder.isEncrypted;
    }
}
