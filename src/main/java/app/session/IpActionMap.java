/*
 * Switch lookup table for ip: ordinal 6 maps to case 1, and ordinals 0 to 5 map to cases 2 to 7.
 * The indices are literal, so ip needs at least seven constants or the static initializer throws
 * ArrayIndexOutOfBoundsException; a NoSuchFieldError leaves its slot at 0.
 */
package app.session;

import com.uxcam.internals.ip;

public abstract class IpActionMap {
	public static final int[] $SwitchMap$com$uxcam$internals$ip;

	static {
		int[] ordinals = new int[ip.values().length];
		try {
			ordinals[6] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			IpCompanion companion = ip.a;
			ordinals[0] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			IpCompanion companion = ip.a;
			ordinals[1] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			IpCompanion companion = ip.a;
			ordinals[2] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			IpCompanion companion = ip.a;
			ordinals[3] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			IpCompanion companion = ip.a;
			ordinals[4] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			IpCompanion companion = ip.a;
			ordinals[5] = 7;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$uxcam$internals$ip = ordinals;
	}
}
