/*
 * Presents bytes spread over several arrays as one ByteString without joining them. Each operation
 * walks the segments in order and maps a logical position to an array index through the two
 * directory tables, using MiscUtils.findLineIndexOfOffset to find the segment that holds a given
 * offset. Hashing, digesting, comparing and writeTo read the arrays in place. base64,
 * toAsciiLowercase, toByteArray and toString first flatten everything with copyBytes into a plain
 * ByteString. The superclass is built from ByteString.EMPTY's data rather than from these bytes,
 * so every override here reads segments and directory.
 */
package bytes

import app.util.MiscUtils
import util.arrayRangeEquals
import util.checkOffsetAndCount
import java.security.MessageDigest

/**
 * A [ByteString] made of several byte arrays. [segments] holds the arrays and [directory]
 * holds two tables of `segments.size` entries each. For segment `s`:
 * 1\. `directory[s]` is the cumulative size of all segments up to and including `s`.
 * 2\. `directory[segments.size + s]` is the offset in `segments[s]` of that segment's first byte.
 */
internal class SegmentedByteString(
        /**
         * List of byte arrays that make up the [ByteString].
         */
        @JvmField @kotlin.jvm.Transient val segments: Array<ByteArray>,
        /**
         * The cumulative segment sizes, followed by the start offset of each segment
         * within its byte array.
         */
        @JvmField @kotlin.jvm.Transient val directory: IntArray
) : ByteString(ByteString.EMPTY.data) {

    override fun utf8(): String {
        throw NullPointerException()
    }

    /**
     * Feeds each segment's used range to one MessageDigest in order; with directory [3, 7, 2, 0],
     * segment 0 contributes 3 bytes from index 2 and segment 1 contributes 7 - 3 = 4 bytes from
     * index 0.
     */
    override fun digest(algorithm: String): ByteString {
        val digest = MessageDigest.getInstance(algorithm)
        var pos = 0
        for (s in segments.indices) {
            val segmentPos = directory[segments.size + s]
            val nextSegmentOffset = directory[s]
            digest.update(segments[s], segmentPos, nextSegmentOffset - pos)
            pos = nextSegmentOffset
        }
        return ByteString(digest.digest())
    }

    override fun size(): Int {
        // The last cumulative entry is the total length, so segments must not be empty or the
        // index becomes -1.
        return directory[segments.size - 1]
    }

    override fun base64(): String {
        return ByteString(copyBytes()).base64()
    }

    override fun toByteArray(): ByteArray = copyBytes()

    override fun equals(other: Any?): Boolean {
        when {
            other === this -> return true
            other is ByteString -> {
                // Sizes are compared first, so matchesPrefix runs only when both strings have the
                // same length; it accepts any ByteString, segmented or not.
                return (other.size() == size()
                        && matchesPrefix(other = other, byteCount = size()))
            }
            else -> return false
        }
    }

    override fun getByte(pos: Int): Byte {
        checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1L)
        val segment = MiscUtils.findLineIndexOfOffset(bytes = this, offset = pos)
        // With directory [3, 7, 2, 0] and pos 5 in segment 1, the segment's logical start is 3 and
        // its array start is 0, so the byte read is segments[1][2].
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val segmentPos = directory[segments.size + segment]
        return segments[segment][pos - segmentOffset + segmentPos]
    }

    override fun hashCode(): Int {
        // A cached hash of 0 means not yet computed, so contents that hash to exactly 0 are
        // recomputed on each call; segment boundaries do not affect the result, only the byte
        // order.
        var result: Int = hash
        if (result != 0) return result
        result = 1
        var pos = 0
        for (s in segments.indices) {
            val segmentPos = directory[segments.size + s]
            val nextSegmentOffset = directory[s]
            val segment: ByteArray = segments[s]
            val segmentLimit = nextSegmentOffset - pos + segmentPos
            for (i in segmentPos until segmentLimit) {
                result = (result * 31) + segment[i].toInt()
            }
            pos = nextSegmentOffset
        }
        this.hash = result
        return result
    }

    override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        // Out-of-range arguments return false rather than throwing.
        if (offset < 0 || offset > size() - byteCount
            || otherOffset < 0 || otherOffset > other.size - byteCount) {
            return false
        }

        val end = offset + byteCount
        var s = MiscUtils.findLineIndexOfOffset(bytes = this, offset = offset)
        var otherPos = otherOffset
        var pos = offset
        while (pos < end) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]
            // Each pass compares up to the end of the current segment or of the requested range,
            // whichever comes first; with offset 2 and byteCount 4 over directory [3, 7, 2, 0],
            // one byte comes from segment 0 and three from segment 1.
            val nextSegmentOffset = minOf(end, segmentSize + segmentOffset)
            if (!arrayRangeEquals(segments[s],
                      pos - segmentOffset + segmentPos,
                      other, otherPos,
                      nextSegmentOffset - pos)) {
                return false
            }
            otherPos += nextSegmentOffset - pos
            pos = nextSegmentOffset
            s++
        }

        return true
    }

    override fun matchesPrefix(other: ByteString, byteCount: Int): Boolean {
        if (size() - byteCount < 0) return false

        var s = MiscUtils.findLineIndexOfOffset(bytes = this, offset = 0)
        var otherOffset = 0
        var pos = 0
        val nb = byteCount
        while (pos < nb) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]
            val maxByteCount = minOf(nb, segmentSize + segmentOffset) - pos
            // The roles are swapped here: other compares its own range against each chunk of this
            // string, so any bounds check on other is left to its rangeEquals.
            if (!other.rangeEquals(offset = otherOffset, other = segments[s],
                                   otherOffset = pos - segmentOffset + segmentPos,
                                   byteCount = maxByteCount)) {
                return false
            }
            otherOffset += maxByteCount
            pos+=maxByteCount
            s++
        }

        return true
    }

    override fun toAsciiLowercase(): ByteString {
        return ByteString(copyBytes()).toAsciiLowercase()
    }

    override fun writeTo(buffer: Buffer, byteCount: Int) {
        var s = MiscUtils.findLineIndexOfOffset(bytes = this, offset = 0)
        var pos = 0
        val nb = byteCount
        while (pos < nb) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]
            val maxByteCount = minOf(nb, segmentSize + segmentOffset) - pos
            // The new segment shares the backing array instead of copying it.
            val seg = Segment(data = segments[s],
                              pos = pos - segmentOffset + segmentPos,
                              limit = pos - segmentOffset + segmentPos + maxByteCount,
                              shared = true)
            // The buffer's segments form a circular list: an empty buffer gets this segment linked
            // to itself as head, and otherwise it is pushed after head.prev, the current tail.
            val head = buffer.head
            if (head == null) {
                seg.prev = seg
                seg.next = seg
                buffer.head = seg
            } else {
                head.prev!!.push(seg = seg)
            }
            pos += maxByteCount
            s++

        }

        // The size grows by byteCount once, after all segments are linked.
        buffer.size += byteCount.toLong()
    }

    /**
     * Reconstructs the full byte array of this segmented ByteString.
     */
    fun copyBytes(): ByteArray {
        val out = ByteArray(size = size())
        var outOffset = 0
        var pos = 0

        for (s in segments.indices) {
            val segmentPos = directory[segments.size + s]
            val nextSegmentOffset = directory[s]
            val segment: ByteArray = segments[s]
            val size = nextSegmentOffset - pos
            // With directory [3, 7, 2, 0], bytes 2 to 4 of segments[0] land at 0 to 2 of out, and
            // bytes 0 to 3 of segments[1] land at 3 to 6.
            segment.copyInto(destination = out,
                             destinationOffset = outOffset,
                             startIndex = segmentPos,
                             endIndex = segmentPos + size)
            outOffset += size
            pos = nextSegmentOffset
        }
        return out
    }

    /** Formats a copy of the bytes the way a plain [ByteString] would. */
    override fun toString(): String = ByteString(copyBytes()).toString()

}
