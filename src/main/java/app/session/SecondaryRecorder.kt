package app.session

/**
 * The MediaCodec backend chosen for GL devices (MEDIACODEC_GL). The code holds no GL renderer
 * for it, so frames reach the encoder's input surface as in [PrimaryRecorder].
 */
class SecondaryRecorder(config: EncoderConfig, source: FrameSource, stats: Telemetry) :
    PrimaryRecorder(config, source, stats)
