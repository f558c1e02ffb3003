package app.codec

import okio.Buffer
import okio.ByteString.Companion.encodeUtf8

object PunycodeCodec {
    private const val PREFIX = "xn--"
    private val PREFIX_BYTES = PREFIX.encodeUtf8()

    /** Initial code point and initial bias of the encoding. */
    private const val INITIAL_N = 128
    private const val INITIAL_BIAS = 72

    /**
     * Adapts bias from one iteration to the next. <i>Bias</i> is a state machine variable that
     * ensures that small code points are encoded with fewer digits than large code points.
     */
    private fun adapt(delta: Int, numPoints: Int, firstTime: Boolean): Int {
        var delta = delta
        delta /= if (firstTime) 700 else 2 // Damp the first delta more.
        delta += delta / numPoints

        var divisions = 0
        while (delta > 35 * 26 / 2) {
            delta /= 35 // 35 == base - tmin
            divisions += 36 // 36 == base
        }
        return divisions + 36 * delta / (delta + 38) // 38 == skew.
    }

    /** Returns the Unicode code points for `s`.  */
    private fun toCodePoints(s: String, start: Int, end: Int): List<Int> {
        val result = mutableListOf<Int>()
        var i = start
        while (i < end) {
            var codePoint = s[i].code
            if (s[i].isSurrogate()) {
                val next = if (i + 1 < end)
                    s[i + 1]
                else
                    0.toChar()
                if (!s[i].isLowSurrogate() && next.isLowSurrogate()) {
                    codePoint =
                        0x10000 + (codePoint and 0x03ff shl 10) +
                            (next.code and 0x03ff)

                    i++ // Low surrogate consumed.
                } else {
                    codePoint = '?'.code // Unpaired surrogate.
                }
            }
            result += codePoint
            i++
        }
        return result
    }

    /**
     * Decodes the Punycode `domain` label into the sink. Returns true if the domain was
     * successfully decoded and written to `sink`.
     */
    private fun decodeLabel(domain: String?, start: Int, end: Int, sink: Buffer): Boolean {
        if (!domain!!.regionMatches(start, PREFIX, 0, PREFIX.length, ignoreCase = true)) {
            sink.writeUtf8(domain, start, end)
            return true // No prefix means there's nothing to decode.
        }

        var cursor = start + PREFIX.length

        val inputCodePoints = mutableListOf<Int?>()
        run {
            val separatorIndex = domain.lastIndexOf('-', end)
            if (separatorIndex >= cursor) {
                for (i in cursor until separatorIndex) {
                    val c = domain[i]
                    if ((c !in 'a'..'z') && (c !in 'A'..'Z') && (c !in '0'..'9') && c != '-') {
                        return false // Invalid input.
                    }
                    inputCodePoints.add(c.code)
                }
                cursor = separatorIndex + 1 // Consume the separator.
            }
        }

        var n = INITIAL_N
        var i = 0
        var bias = INITIAL_BIAS
        var digit = -1

        while (cursor < end) {
            val oldi = i

            var w = 1

            var k = 36 // 36 == base.
            while (true) {
                if (cursor == end) {
                    return false // Incomplete sequence.
                }

                val c: Int = domain[cursor++].code
                digit = when (c) {
                    in 'a'.code..'z'.code -> {
                        c - 'a'.code
                    }
                    in 'A'.code..'Z'.code -> {
                        c - 'A'.code
                    }
                    in '0'.code..'9'.code -> {
                        c - '0'.code + 26 // Set to 26.. 35 accordingly.
                    }
                    else -> return false // Invalid.
                }

                if (i > Int.MAX_VALUE - digit * w) {
                    return false // Integer overflow.
                }

                i += digit * w

                val t = if (k <= bias) 1 else if (k >= bias + 26) 26 else k - bias // 26 == tmax.

                if (digit < t) {
                    break
                }

                val baseMinusT = 36 - t // 36 == base.
                if (w > Int.MAX_VALUE / baseMinusT) {
                    return false // Integer overflow.
                }
                w *= baseMinusT

                k += 36 // 36 == base.
            }

            bias = adapt(i - oldi, (inputCodePoints.size + 1), (oldi == 0))

            if (i / (inputCodePoints.size + 1) > Int.MAX_VALUE - n) {
                return false // Integer overflow.
            }
            n += i / (inputCodePoints.size + 1)
            i %= (inputCodePoints.size + 1)

            if (n > 0x10ffff) {
                return false // Invalid code point. (larger than the Unicode max)
            }
            inputCodePoints.add(i, n)

            i++
        }

        for (codePoint in inputCodePoints) {
            sink.writeUtf8CodePoint(codePoint!!)
        }

        return true
    }

    /** Converts the Unicode `domain` to Punycode in the range `[start..end)`. Returns true if
     * the domain was successfully encoded into `out`.  */
    private fun encodeLabel(domain: String?, start: Int, end: Int, out: Buffer): Boolean {
        // If there are no nonascii characters, there is no encoding to do.
        if (!hasNonAscii(domain!!, start, end)) {
            out.writeUtf8(domain, start, end)
            return true
        }

        out.write(PREFIX_BYTES)

        var baseCount = 0
        val codePoints = toCodePoints(domain, start, end)

        for (codePoint in codePoints) {
            if (codePoint < INITIAL_N) {
                out.writeByte(codePoint)
                baseCount++
            }
        }
        if (baseCount > 0) {
            out.writeByte('-'.code)
        }

        var i = baseCount
        var n = INITIAL_N
        var bias = INITIAL_BIAS
        var delta = 0

        while (i < codePoints.size) {
            var m = Int.MAX_VALUE
            for (codePoint in codePoints) {
                if (codePoint >= n && codePoint < m) {
                    m = codePoint
                }
            }

            val deltaBounded = (m - n) * (i + 1)
            if (deltaBounded > Int.MAX_VALUE - delta) {
                return false // Delta overflow.
            }
            delta += (m - n) * (i + 1)

            for (codePoint in codePoints) {
                if (codePoint < m) {
                    if (delta == Int.MAX_VALUE) {
                        return false // Delta overflow.
                    }
                    delta++
                }
                if (codePoint != m) continue

                var q = delta
                var t = 1
                var k = 36 // 36 == base.
                while (true) {
                    t = if (k <= bias) 1 else if (k >= bias + 26) 26 else k - bias // 26 == tmax

                    if (q < t) break

                    val digit = t + (q - t) % (36 - t) // 36 == base.
                    out.writeByte(digitToChar(digit))

                    q = (q - t) / (36 - t) // 36 == base.

                    k += 36
                }

                out.writeByte(digitToChar(q))
                bias = adapt(delta, i + 1, i == baseCount)
                delta = 0
                i++
            }

            delta++
            n = m + 1
        }

        return true
    }

    /** Converts 0..25 to a..z, and 26..35 to 0..9.  */
    private fun digitToChar(digit: Int): Int {
        return if (digit < 26) {
            digit + 'a'.code
        } else {
            check(digit < 36) { "unexpected digit: $digit" }
            digit - 26 + '0'.code
        }
    }

    private fun hasNonAscii(s: String, start: Int, end: Int): Boolean {
        for (i in start until end) {
            if (s[i] >= '\u0080') return true
        }
        return false
    }

    /**
     * Decodes the labels in `string`, assuming "xn--" is used to indicate punycode labels.
     */
    fun decodeHostname(string: String): String? {
        val domainLength = string.length
        val eTLDPlus1Builder = Buffer()
        var pos = 0
        while (pos < domainLength) {
            var labelEnd = string.indexOf('.', pos)
            if (labelEnd == -1) labelEnd = domainLength
            if (!decodeLabel(string, pos, labelEnd, eTLDPlus1Builder)) {
                return null
            }
            if (labelEnd >= domainLength) {
                break
            }
            eTLDPlus1Builder.writeByte('.'.code)
            pos = labelEnd + 1
        }
        return eTLDPlus1Builder.readUtf8()
    }

    /**
     * Punycode encodes each of the non-ASCII labels in `string`.
     */
    fun encodeHostname(string: String): String? {
        val domainLength = string.length
        val eTLDPlus1Builder = Buffer()
        var pos = 0
        while (pos < domainLength) {
            var labelEnd = string.indexOf('.', pos)
            if (labelEnd == -1) labelEnd = domainLength
            if (!encodeLabel(string, pos, labelEnd, eTLDPlus1Builder)) return null
            if (labelEnd >= domainLength) {
                break
            }
            eTLDPlus1Builder.writeByte('.'.code)
            pos = labelEnd + 1
        }
        return eTLDPlus1Builder.readUtf8()
    }
}
