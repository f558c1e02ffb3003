/*
 * Holds a NONE constant of zero and a static block that maps three jcodec codecs to four-character
 * codes when the class loads.
 */
package app.session;

import org.jcodec.common.Codec;

import java.util.HashMap;

public abstract class CodecFourCc {
    public static final int NONE = 0;

    static {
        // Codec-to-FourCC table; built here but not kept.
        HashMap codecFourcc = new HashMap();
        codecFourcc.put(Codec.MPEG2, "m2v1");
        codecFourcc.put(Codec.H264, "avc1");
        codecFourcc.put(Codec.J2K, "mjp2");
    }
}
