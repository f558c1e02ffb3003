/*
 * Maps an integer needle (a code point) to output bytes through a two-level table packed into
 * strings. sections holds 4-char entries: chars 0–1 are a key made from the needle's bits 7 and
 * up, and chars 2–3 are the index of that section's first entry in ranges. ranges holds 4-char
 * entries: char 0 is the needle's low 7 bits, char 1 is a remap type, and chars 2–3 are data. Some
 * types point into mappings for literal text. emitSegment first finds the section, then the range
 * entry, then writes according to the type.
 */
package app.codec

import okio.BufferedSink

class SourceMapLookup(
    private val sections: String,
    private val ranges: String,
    private val mappings: String,
) {
    /** Searches the sorted ranges, returns the start position of the matching entry. */
    private fun binarySearchRanges(needle: Int, low: Int, high: Int): Int {
        // Only the low 7 bits are compared, because the section has already fixed the higher bits.
        // For example, needle 0x1234 searches for 52 here and for 36 in sections.
        val search = needle and 127
        var low = low
        var high = high - 1
        while (low <= high) {
            val mid = (low + high) / 2
            val compare = search.compareTo(ranges[mid * 4].code)
            if (compare < 0) {
                high = mid - 1
            } else if (compare > 0) {
                low = mid + 1
            } else {
                return mid * 4
            }
        }

        // If there is no exact match, this returns the entry with the greatest key below the
        // needle. The result is a char offset, not an entry index.
        return (low - 1) * 4
    }

    private fun findSectionIndex(needle: Int): Int {
        // Bits 7–20 of the needle are compared with the two-char key of each 4-char section.
        val search = (needle and 0x1fff80) shr 7

        var low = 0
        var high = sections.length / 4 - 1
        while (low <= high) {
            val mid = (low + high) / 2
            val compare = search.compareTo(sections.readTwoCharsAt(mid * 4))
            if (compare < 0) {
                high = mid - 1
            } else if (compare > 0) {
                low = mid + 1
            } else {
                return mid * 4
            }
        }

        return (low - 1) * 4
    }

    /** Writes the mapping of code point [rangesIndex] to [sink]; returns false if it is invalid. */
    fun emitSegment(
        rangesIndex: Int,
        sink: BufferedSink
    ): Boolean {
        val sectionIndex = findSectionIndex(rangesIndex)
        var rangesStart = sections.readTwoCharsAt(sectionIndex + 2)
        // A section's entries run up to the start of the next section. The last section runs to
        // the end of ranges, counted in entries.
        val rangesEnd =
            if (sectionIndex + 4 < sections.length) {
                sections.readTwoCharsAt(sectionIndex + 4 + 2)
            } else {
                ranges.length / 4 // Start index of the next group.
            }

        val searchStart = binarySearchRanges(/* needle = */ rangesIndex, rangesStart, rangesEnd)
        rangesStart = searchStart
        val remapType = ranges[rangesStart + 1].code
        // Types 0–63 give the length of a literal run in mappings, which starts at the offset held
        // in chars 2–3.
        if (remapType in 0 until 64) {
            val segmentStartDiff = ranges.readTwoCharsAt(rangesStart + 2)
            val start = segmentStartDiff
            val end = start + remapType
            sink.writeUtf8(mappings, start, end)
        } else if (remapType in 64 until 80) {
            // This is an 18-bit offset: the type's low 4 bits, then chars 2 and 3 at 7 bits each.
            // For example, type 65 with chars 1 and 2 gives 16384 + 128 + 2 = 16514, which is
            // subtracted from the needle.
            val compression =
                ((remapType and 15) shl 14) or
                    (ranges[rangesStart + 2].code shl 7) or
                    ranges[rangesStart + 3].code
            sink.writeUtf8CodePoint(rangesIndex - compression)
        } else if (remapType in 80 until 96) {
            val compression =
                ((remapType and 15) shl 14) or
                    (ranges[rangesStart + 2].code shl 7) or
                    ranges[rangesStart + 3].code
            sink.writeUtf8CodePoint(rangesIndex + compression)
        } else if (remapType == 'w'.code) {
            // Ignored: nothing is written.
        } else if (remapType == 'x'.code) {
            sink.writeUtf8CodePoint(rangesIndex)
        } else if (remapType == 'y'.code) {
            // Invalid position. Stop.
            sink.writeUtf8CodePoint(rangesIndex)
            // The needle is still written, but false tells the caller that the position is
            // invalid.
            return false
        } else if (remapType == 'z'.code) {
            // From here on, the types write raw bytes; the variants differ in which byte gets its
            // high bit set with or 0x80.
            sink.writeByte(ranges[rangesStart + 2].code)
        } else if (remapType == '{'.code) {
            sink.writeByte(ranges[rangesStart + 2].code or 0x80)
        } else if (remapType == '|'.code) {
            sink.writeByte(ranges[rangesStart + 2].code)
            sink.writeByte(ranges[rangesStart + 3].code)
        } else if (remapType == '}'.code) {
            sink.writeByte(ranges[rangesStart + 2].code or 0x80)
            sink.writeByte(ranges[rangesStart + 3].code)
        } else if (remapType == '~'.code) {
            sink.writeByte(ranges[rangesStart + 2].code)
            sink.writeByte(ranges[rangesStart + 3].code or 0x80)
        } else if (remapType == 127) {
            sink.writeByte(ranges[rangesStart + 2].code or 0x80)
            sink.writeByte(ranges[rangesStart + 3].code or 0x80)
        } else {
            throw IllegalStateException("unexpected rangesIndex for $rangesIndex")
        }

        return true
    }


}
