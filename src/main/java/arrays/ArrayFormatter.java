package arrays;

import app.util.UnsignedByteArray;
import app.util.UnsignedIntArray;
import app.util.UnsignedLongArray;
import app.util.UnsignedShortArray;
import kotlin.collections.CollectionsKt;

/**
 * Renders arrays as comma separated numbers in brackets; a null array is rendered as "null".
 */
class ArrayFormatter extends FormatterBase {
  public ArrayFormatter() {}

  /** Renders a byte array. */
  public static String format(byte[] array) {
    // Mask 56 selects the defaults for limit, truncated and transform, so the 0 and nulls passed
    // are ignored and every element is joined: {1, 2, 3} gives "[1, 2, 3]" and an empty array
    // gives "[]".
    return array == null ? "null" : CollectionsKt.joinToString$default(UnsignedByteArray.box(array), ", ", "[", "]", 0, null, null, 56, null);
  }

  /** Renders a short array. */
  public static String format(short[] array) {
    return array == null ? "null" : CollectionsKt.joinToString$default(UnsignedShortArray.box(array), ", ", "[", "]", 0, null, null, 56, null);
  }

  /** Renders an int array. */
  public static String format(int[] array) {
    return array == null ? "null" : CollectionsKt.joinToString$default(UnsignedIntArray.box(array), ", ", "[", "]", 0, null, null, 56, null);
  }

  /** Renders a long array. */
  public static String format(long[] array) {
    return array == null ? "null" : CollectionsKt.joinToString$default(UnsignedLongArray.box(array), ", ", "[", "]", 0, null, null, 56, null);
  }
}
