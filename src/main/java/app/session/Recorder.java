package app.session;

/**
 * Controls a recording's lifecycle; the listener is set before initialize, and each frame is
 * handed over through setCallback.
 */
public interface Recorder {
    void setListener(ScreenVideoEncodingHandler screenVideoEncodingHandler);
    void setCallback(FramePacket videoTrackMuxer);
    void initialize();
    void start();
    void pause();
    void release();
}
