/*
 * Maps Environment constants to switch case numbers: RELEASE to 1, BETA to 2, ALPHA to 3. The slot
 * of any other constant, or of one missing at runtime, stays 0.
 */
package app.session;

import com.uxcam.env.Environment;

public abstract class EnvironmentMap {
	public static final int[] $SwitchMap$com$uxcam$env$Environment;

	static {
		int[] ordinals = new int[Environment.values().length];
		try {
			ordinals[Environment.RELEASE.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			ordinals[Environment.BETA.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			ordinals[Environment.ALPHA.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$uxcam$env$Environment = ordinals;
	}
}
