/*
 * Encodes captured bitmaps into a video file through a FrameWriter, guarded by started and
 * released flags. Frames are accepted only while started and not released. Each accepted frame is
 * encoded with its capture time or a time derived from its index, and the bitmap then goes back to
 * the pool. Finishing checks the output file size and reports completion or failure to the
 * listener. setCallback and pause are synchronized, so a frame cannot be encoded while the writer
 * is being finished.
 */
package app.session;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * start() delegates to initialize(), which creates the writer. pause() finishes the file and
 * reports the outcome. release() does that once, then clears the pool.
 */
public final class VideoEncoder implements Recorder {
    /**
     * Gets each accepted bitmap back after encoding, and is cleared on release.
     */
    public final FrameSource bitmapPool;
    public final EncoderConfig config;
    /**
     * Stays null if construction in initialize fails. Frames are then counted and pooled but not
     * encoded, and pause only checks the output file.
     */
    public FrameWriter frameWriter;
    public ScreenVideoEncodingHandler listener;
    public final Telemetry stats;
    /**
     * started is true from a start until the next pause, even if writer creation failed. released
     * is set once and never cleared.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final AtomicBoolean released = new AtomicBoolean(false);
    /**
     * Neither pause nor initialize resets this count, so a later start continues the frame index.
     */
    public final AtomicInteger frameCount = new AtomicInteger(0);

    @Override
    public final synchronized void setCallback(FramePacket framePacket) {
        // Frames that arrive before start or after release are dropped without being recycled.
        if (this.started.get() && !this.released.get()) {
            try {
                Bitmap bitmap = framePacket.getBitmap();
                if (bitmap != null) {
                    if (bitmap.isRecycled()) {
                        return;
                    }
                    // The index is taken before encoding, so a frame that fails still advances the
                    // derived timestamps of later frames.
                    int frameIndex = this.frameCount.getAndIncrement();
                    try {
                        if (this.frameWriter != null) {
                            long currentTimeMillis = System.currentTimeMillis();
                            FrameWriter frameWriter = this.frameWriter;
                            Bitmap frame = framePacket.getBitmap();
                            long timestamp = framePacket.getCaptureTimeRelativeMs();
                            if (timestamp <= 0) {
                                // no capture time: derive it from the frame index
                                EncoderConfig encoderConfig = this.config;
                                // The derived time is the frame index times the frame duration in
                                // timescale units. At timescale 1000 and 30 fps the duration
                                // rounds to 33, so frame 3 gets 99, and the duration is never
                                // below 1.
                                timestamp = (long) frameIndex * Math.max(1, Math.round((float) encoderConfig.timescale / encoderConfig.frameRate));
                            }
                            frameWriter.encodeFrame(frame, timestamp);
                            // Only the time spent in encodeFrame is measured, and stats are
                            // updated only when a Telemetry object was supplied.
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            Telemetry telemetry = this.stats;
                            if (telemetry != null) {
                                telemetry.encodedFrames.incrementAndGet();
                                telemetry.encodeTimeMs.addAndGet(elapsed);
                            }
                        }
                    } finally {
                        // The bitmap goes back to the pool even when encoding throws; the catch
                        // below then logs the error.
                        this.bitmapPool.release(bitmap);
                    }
                }
            } catch (Exception e) {
                LogHelper.tag("JCodecEncoder").error(e);
                ErrorReport errorReport = new ErrorReport().from("JCodecEncoder::encodeFrame()");
                errorReport.put("reason", e.getMessage());
                errorReport.setSeverity(2);
            }
        }
    }

    @Override
    public final void release() {
        // compareAndSet lets release run its body only once, even under concurrent calls. The
        // writer is finished before the pooled bitmaps are cleared.
        if (this.released.compareAndSet(false, true)) {
            pause();
            this.bitmapPool.clear();
        }
    }

    @Override
    public final void start() {
        initialize();
    }

    @Override
    public final synchronized void pause() {
        // Only the caller that flips started from true to false finishes the file. Repeated pause
        // calls, or a pause after release, do nothing.
        if (this.started.compareAndSet(true, false)) {
            try {
                if (this.frameWriter != null) {
                    if (this.frameCount.get() == 0) {
                        // a blank frame keeps the output from being empty
                        Bitmap createBitmap = Bitmap.createBitmap(Math.max(2, this.config.width), Math.max(2, this.config.height), Bitmap.Config.ARGB_8888);
                        this.frameWriter.encodeFrame(createBitmap, 0L);
                        createBitmap.recycle();
                    }
                    this.frameWriter.finish();
                }
                File file = this.config.outputFile;
                // A missing file maps to -1, so both a missing and an empty output take the
                // failure path.
                long length = file.exists() ? file.length() : -1L;
                LogHelper.tag("JCodecEncoder");
                if (length <= 0) {
                    String format = String.format("Video file is %d bytes after encoding %d frames (expected > 0). File: %s", Long.valueOf(length), Integer.valueOf(this.frameCount.get()), file.getAbsolutePath());
                    LogHelper.tag("JCodecEncoder").error(format);
                    HashMap hashMap = new HashMap();
                    hashMap.put("reason", "Video file has 0 bytes despite encoding frames");
                    hashMap.put("frame_count", String.valueOf(this.frameCount.get()));
                    hashMap.put("file_size", String.valueOf(length));
                    hashMap.put("file_path", file.getAbsolutePath());
                    EventTracker.trackEvent("[ #event# ]".replace("#event#", "JCodecEncoder::finishEncoding()"), hashMap);
                    ScreenVideoEncodingHandler screenVideoEncodingHandler = this.listener;
                    if (screenVideoEncodingHandler != null) {
                        // The listener gets an IOException that carries the same size message that
                        // was logged.
                        screenVideoEncodingHandler.onEncodingFailed(new IOException(format));
                    }
                } else {
                    ScreenVideoEncodingHandler screenVideoEncodingHandler2 = this.listener;
                    if (screenVideoEncodingHandler2 != null) {
                        screenVideoEncodingHandler2.onEncodingComplete(this.config.outputFile);
                    }
                }
            } catch (Exception e) {
                // Failures from the blank frame, from finish, or from the completion callback all
                // end up here. started is already false, so pause will not try to finish again.
                LogHelper.tag("JCodecEncoder").error(e);
                ScreenVideoEncodingHandler screenVideoEncodingHandler3 = this.listener;
                if (screenVideoEncodingHandler3 != null) {
                    screenVideoEncodingHandler3.onEncodingFailed(e);
                }
                ErrorReport errorReport = new ErrorReport().from("JCodecEncoder::finishEncoding()");
                errorReport.put("reason", e.getMessage());
                errorReport.setSeverity(2);
            }
        }
    }

    @Override
    public final void setListener(ScreenVideoEncodingHandler screenVideoEncodingHandler) {
        this.listener = screenVideoEncodingHandler;
    }

    /**
     * No listener is set here. Until setListener is called, start and pause failures are only
     * logged.
     */
    public VideoEncoder(EncoderConfig encoderConfig, FrameSource frameSource, Telemetry telemetry) {
        this.config = encoderConfig;
        this.bitmapPool = frameSource;
        this.stats = telemetry;
    }

    @Override
    public final void initialize() {
        // After release() the encoder cannot be restarted.
        if (this.released.get()) {
            throw new IllegalStateException("Encoder has been released");
        }
        // A second start while running is ignored. started is set before the writer is built, so a
        // failed construction still leaves the encoder started.
        if (this.started.compareAndSet(false, true)) {
            try {
                EncoderConfig encoderConfig = this.config;
                int timescale = encoderConfig.timescale;
                // The frame duration is timescale divided by frameRate, rounded and at least 1.
                // Timescale 90000 at 25 fps gives 3600.
                this.frameWriter = new FrameWriter(encoderConfig.outputFile, timescale, Math.max(1, Math.round((float) timescale / encoderConfig.frameRate)));
            } catch (Exception e) {
                LogHelper.tag("JCodecEncoder").error(e);
                ScreenVideoEncodingHandler screenVideoEncodingHandler = this.listener;
                if (screenVideoEncodingHandler != null) {
                    screenVideoEncodingHandler.onEncodingFailed(e);
                }
            }
        }
    }
}
