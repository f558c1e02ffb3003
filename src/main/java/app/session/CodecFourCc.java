package app.session;

import com.uxcam.internals.ea_2;

import java.util.HashMap;

public abstract class CodecFourCc {
    public static final int NONE = 0;

    static {
        // Codec-to-FourCC table; built here but not kept.
        HashMap codecFourcc = new HashMap();
        // Each entry maps a codec constant to its four-character sample code.
        codecFourcc.put(ea_2.MPEG2, "m2v1");
        codecFourcc.put(ea_2.H264, "avc1");
        codecFourcc.put(ea_2.J2K, "mjp2");
    }
}
