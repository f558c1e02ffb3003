/*
 * Builds ordinal-to-case tables for the jq, gt and st enums, assigning case numbers starting at 1
 * to fixed array indices. Each assignment is wrapped so that a NoSuchFieldError leaves its slot at
 * 0. Because the indices are literal numbers, jq needs at least 6 constants, gt 7 and st 3;
 * otherwise ArrayIndexOutOfBoundsException escapes the static initializer. Only the jq table is
 * stored in a field.
 */
package app.session;

import com.uxcam.internals.gt;
import com.uxcam.internals.jq;
import com.uxcam.internals.st;

public abstract class EnumMapHolder {
	public static final int[] $SwitchMap$com$uxcam$internals$jq;

	static {
		// Unset slots stay 0, so looking up such an ordinal yields no case number.
		int[] ordinals = new int[jq.values().length];
		try {
			ordinals[3] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			jq idle = jq.IDLE;
			ordinals[1] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			jq idle = jq.IDLE;
			ordinals[2] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			jq idle = jq.IDLE;
			ordinals[4] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			jq idle = jq.IDLE;
			ordinals[5] = 5;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$uxcam$internals$jq = ordinals;
		int[] gtOrdinals = new int[gt.values().length];
		try {
			gtOrdinals[0] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			gt networkError = gt.NETWORK_ERROR;
			gtOrdinals[1] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			gt networkError = gt.NETWORK_ERROR;
			gtOrdinals[5] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			gt networkError = gt.NETWORK_ERROR;
			gtOrdinals[6] = 4;
		} catch (NoSuchFieldError e) {}
		int[] stOrdinals = new int[st.values().length];
		try {
			stOrdinals[1] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			st[] values = st.$VALUES;
			stOrdinals[2] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			st[] values = st.$VALUES;
			stOrdinals[0] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
