package app.session;

import com.uxcam.internals.gf_2;

/**
 * Pairs a track selector with the sink its output is written to.
 */
public final class TrackInfo {
    public final CodecBackendSelector track;
    public final gf_2 sink;

    public TrackInfo(CodecBackendSelector codecBackendSelector, gf_2 sink) {
        this.track = codecBackendSelector;
        this.sink = sink;
    }
}
