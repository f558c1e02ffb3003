/*
 * Picks a video encoder backend from Build.MODEL and codec support, checking in this order: a
 * model list that forces JCODEC, then a quirk check that requires a hardware "video/avc" encoder.
 * After that, the GL model list or an "SM-G93" model prefix selects MEDIACODEC_GL, and
 * MEDIACODEC_SURFACE is the result in every other case.
 */
package app.session;

import android.os.Build;

import com.uxcam.internals.EncoderBackend;

public final class CodecBackendSelector {
    public final CodecSupport codecSupport;
    public final DeviceQuirks deviceQuirks;

    public CodecBackendSelector() {
        this.codecSupport = new CodecSupport();
        this.deviceQuirks = new DeviceQuirks();
    }

    public final EncoderBackend chooseBackend() {
        if (DeviceQuirks.jcodecModels.contains(Build.MODEL)) {
            return EncoderBackend.JCODEC;
        } else {
            // The hardware encoder is probed only when the quirk check asks for it; without one
            // the result is JCODEC.
            if (DeviceQuirks.requiresEncoderCheck()) {
                if (!CodecSupport.hasHardwareEncoder("video/avc")) {
                    return EncoderBackend.JCODEC;
                }
            }

            if (!DeviceQuirks.glModels.contains(Build.MODEL)) {
                String model = Build.MODEL;
                // Models starting with "SM-G93" get the GL backend even when glModels does not
                // list them.
                if (!model.startsWith("SM-G93")) {
                    return EncoderBackend.MEDIACODEC_SURFACE;
                }
            }

            return EncoderBackend.MEDIACODEC_GL;
        }
    }
}
