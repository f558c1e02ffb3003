package app.session;

import java.util.Collections;
import java.util.Set;

/**
 * Device models whose video encoding needs a particular backend: {@link CodecBackendSelector}
 * reads the lists (none known here) and whether the hardware encoder is checked first.
 */
public final class DeviceQuirks {
    public static final Set<String> jcodecModels = Collections.emptySet();
    public static final Set<String> glModels = Collections.emptySet();

    /** The hardware encoder is checked on every device before MediaCodec is chosen. */
    public static boolean requiresEncoderCheck() {
        return true;
    }
}
