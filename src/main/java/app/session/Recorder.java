package app.session;

/**
 * Controls a recording's lifecycle; listener and callback are set before start.
 */
public interface Recorder {
    void setListener(ScreenVideoEncodingHandler screenVideoEncodingHandler);
    void setCallback(FramePacket videoTrackMuxer);
    void start();
    void stop();
    void pause();
    void release();
}
