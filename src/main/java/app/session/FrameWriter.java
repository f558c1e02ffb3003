package app.session;

import android.graphics.Bitmap;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

import java.io.File;
import java.io.IOException;

/**
 * The software (JCodec) H.264 writer of {@link VideoEncoder}: one frame each frameDuration
 * units of timescale, written to an MP4 file.
 */
public final class FrameWriter {
    private final SeekableByteChannel channel;
    private final SequenceEncoder encoder;

    public FrameWriter(File outputFile, int timescale, int frameDuration) throws IOException {
        this.channel = NIOUtils.writableChannel(outputFile);
        this.encoder = SequenceEncoder.createWithFps(channel, Rational.R(timescale, frameDuration));
    }

    /** Frames follow each other at the writer's frame rate; the timestamp only orders them. */
    public void encodeFrame(Bitmap bitmap, long timestamp) throws IOException {
        int width = bitmap.getWidth() & ~1;
        int height = bitmap.getHeight() & ~1;
        Picture picture = Picture.create(width, height, ColorSpace.RGB);
        byte[] data = picture.getPlaneData(0);
        int[] row = new int[width];
        for (int y = 0, i = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int rgb = row[x];
                data[i++] = (byte) (((rgb >> 16) & 0xff) - 128);
                data[i++] = (byte) (((rgb >> 8) & 0xff) - 128);
                data[i++] = (byte) ((rgb & 0xff) - 128);
            }
        }
        encoder.encodeNativeFrame(picture);
    }

    public void finish() throws IOException {
        try {
            encoder.finish();
        } finally {
            NIOUtils.closeQuietly(channel);
        }
    }
}
