package app.session;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import java.util.Locale;

/**
 * Codec capability probe: asks the {@link MediaCodecList} whether a hardware-backed
 * encoder exists for a MIME type.
 */
public final class CodecSupport {

    /**
     * Returns true if at least one {@link MediaCodecInfo} on this device is an encoder that
     * supports the given MIME type AND is hardware-accelerated. Returns false when only
     * software codecs exist.
     */
    public static boolean hasHardwareEncoder(String mime) {
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        for (MediaCodecInfo info : codecList.getCodecInfos()) {
            if (!info.isEncoder()) continue;
            try {
                MediaCodecInfo.CodecCapabilities caps = info.getCapabilitiesForType(mime);
                if (caps == null) continue;
                if (hardwareAccelerated(info)) return true;
            } catch (IllegalArgumentException ignored) {
                // MIME type not supported by this codec — skip
            }
        }
        return false;
    }

    private static boolean hardwareAccelerated(MediaCodecInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return info.isHardwareAccelerated();
        }
        // Pre-Q: no first-class flag. OMX.google.* and C2.Android.* are software codecs.
        String name = info.getName().toLowerCase(Locale.ROOT);
        if (name.startsWith("omx.google.")) return false;
        if (name.startsWith("c2.android.")) return false;
        return true;
    }
}
