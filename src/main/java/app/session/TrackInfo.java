/*
 * Immutable pairing of a CodecBackendSelector, stored as track, with an EncoderBackend, stored as
 * sink.
 */
package app.session;

import com.uxcam.internals.EncoderBackend;

public final class TrackInfo {
    public final CodecBackendSelector track;
    public final EncoderBackend sink;

    public TrackInfo(CodecBackendSelector codecBackendSelector, EncoderBackend sink) {
        this.track = codecBackendSelector;
        this.sink = sink;
    }
}
