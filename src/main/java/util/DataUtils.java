/*
 * Static helpers for Bundle hashing and deep comparison, card-number cleanup, Parcel byte-array
 * framing, and null-tolerant string and byte conversion. readBytes and writeBytes share one
 * framing and must be used as a pair.
 */
package util;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import com.zentero.mobile.connect.exception.PaymentError;
import com.zentero.mobile.connect.exception.PaymentException;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class DataUtils {
    /**
     * Adds this key/value hash to the running total; the AtomicInteger serves as a mutable holder
     * that the lambda can update.
     */
    private static void accumulateHash(AtomicInteger bundleHash, Bundle bundle, String key) {
        bundleHash.addAndGet(Objects.hash(key, bundle.get(key)));
    }

    /**
     * Summing per-entry hashes makes the result independent of key order; the sum wraps on int
     * overflow.
     */
    public static int bundleHashCode(Bundle bundle) {
        AtomicInteger bundleHash = new AtomicInteger(0);
        bundle.keySet().forEach(x -> {
            accumulateHash(bundleHash, bundle, x);
        });
        return bundleHash.get();
    }

    /**
     * Uses the platform default charset, as bytesToString does.
     */
    public static byte[] toBytes(String string) {
        return string != null ? string.getBytes() : null;
    }

    public static boolean objectsEqual(Object lhs, Object rhs) {
        return Objects.equals(lhs, rhs);
    }

    /**
     * Returns true when the key counts match and each left key's value equals the right one;
     * nested Bundles are compared recursively instead of with equals.
     */
    public static boolean bundlesEqual(Bundle lhs, Bundle rhs) {
        if (lhs == rhs) {
            return true;
        }
        if (lhs == null || rhs == null || lhs.keySet().size() != rhs.keySet().size()) {
            return false;
        }
        for (String key : lhs.keySet()) {
            Object lhsValue = lhs.get(key);
            Object rhsValue = rhs.get(key);
            if (lhsValue instanceof Bundle && rhsValue instanceof Bundle) {
                if (!bundlesEqual((Bundle) lhsValue, (Bundle) rhsValue)) {
                    return false;
                }
            } else if (!Objects.equals(lhsValue, rhsValue)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: "1234-5678 9012" becomes "123456789012"; null or empty input is returned as is.
     */
    public static String removeDashesAndSpaces(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber)) {
            return cardNumber;
        }
        StringBuilder nrBuilder = new StringBuilder(cardNumber);
        StringHelper.replaceAll(nrBuilder, "-", "");
        StringHelper.replaceAll(nrBuilder, " ", "");
        return nrBuilder.toString();
    }

    /**
     * Null and empty input are returned unchanged; otherwise leading and trailing whitespace is
     * trimmed.
     */
    public static String trimOrNull(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        return str.trim();
    }

    /**
     * Reads an int length, where -1 means null, then that many bytes, matching writeBytes.
     */
    public static byte[] readBytes(Parcel source) {
        byte[] value;
        int length = source.readInt();
        if (length == -1) {
            value = null;
        } else {
            value = new byte[length];
            source.readByteArray(value);
        }
        return value;
    }

    /**
     * Failure is reported as a PaymentException carrying a parameters error with the given
     * message.
     */
    public static <T> T requireNonNullOrThrow(T obj, String message) throws PaymentException {
        if (obj != null) {
            return obj;
        }
        throw new PaymentException(PaymentError.parametersError(message));
    }

    public static String bytesToString(byte[] bytes) {
        return bytes != null ? new String(bytes) : null;
    }

    /**
     * Writes the length before the bytes, or -1 alone for null, as readBytes expects.
     */
    public static void writeBytes(Parcel dest, byte[] value) {
        if (value != null) {
            dest.writeInt(value.length);
            dest.writeByteArray(value);
            return;
        }
        dest.writeInt(-1);
    }
}
