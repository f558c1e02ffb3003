package app.session;

import android.os.Build;

import com.uxcam.internals.gf_2;

public final class CodecBackendSelector {
    public final CodecSupport codecSupport;
    public final DeviceQuirks deviceQuirks;

    public CodecBackendSelector() {
        this.codecSupport = new CodecSupport();
        this.deviceQuirks = new DeviceQuirks();
    }

    /**
     * Checks run in order. Listed jcodec models come first, then the encoder check, then glModels
     * or the model prefix choose GL. Everything else gets SURFACE.
     */
    public final gf_2 chooseBackend() {
        if (DeviceQuirks.jcodecModels.contains(Build.MODEL)) {
            return gf_2.JCODEC;
        } else {
            if (DeviceQuirks.requiresEncoderCheck()) {
                if (!CodecSupport.hasHardwareEncoder("video/avc")) {
                    return gf_2.JCODEC;
                }
            }

            if (!DeviceQuirks.glModels.contains(Build.MODEL)) {
                String model = Build.MODEL;
                if (!model.startsWith("SM-G93")) {
                    return gf_2.MEDIACODEC_SURFACE;
                }
            }

            return gf_2.MEDIACODEC_GL;
        }
    }
}
