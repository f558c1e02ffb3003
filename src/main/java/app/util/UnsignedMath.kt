package app.util

/**
 * Unsigned arithmetic helpers working on signed Int and Long values.
 */
object UnsignedMath {

    fun compareUnsignedInts(a: Int, b: Int): Int {
        // Flipping the sign bit maps unsigned order onto signed order, e.g. -1 (0xFFFFFFFF)
        // becomes Int.MAX_VALUE and ranks above 0.
        return (a xor Int.MIN_VALUE).compareTo(b xor Int.MIN_VALUE)
    }

    fun unsignedIntToDouble(a: Int): Double {
        // The top bit adds 2^31, written as 2^30 * 2.
        return (a and Int.MAX_VALUE).toDouble() + (a ushr 31 shl 30).toDouble() * 2
    }

    fun compareUnsignedLongs(a: Long, b: Long): Int {
        return (a xor Long.MIN_VALUE).compareTo(b xor Long.MIN_VALUE)
    }

    fun unsignedLongToDouble(a: Long): Double {
        return (a ushr 11).toDouble() * 2048.0 + (a and 0x7ff).toDouble()
    }

    fun unsignedLongToString(a: Long, radix: Int): String {
        if (a >= 0) {
            return a.toString(radix)
        }

        // Halve the value so it is non-negative, divide by the radix, double the quotient and then adjust it by the remainder.
        val quotient = (a ushr 1) / radix shl 1
        var rem = a - quotient * radix
        var adjustedQuotient = quotient

        // The remainder is below 2 * radix, so one correction is enough.
        if (rem >= radix) {
            rem -= radix
            adjustedQuotient++
        }
        return adjustedQuotient.toString(radix) + rem.toString(radix)
    }
}
