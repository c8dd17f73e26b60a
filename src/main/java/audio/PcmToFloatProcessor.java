/*
 * Converts packed integer PCM samples in a ByteBuffer to 32-bit float bit patterns. Method a
 * accepts four packed input encodings plus encoding 4, and reports encoding 4 as the output.
 * Method e reads the input according to b.c and assembles each sample into the top bits of an int.
 * It passes that int to writeFloat, which scales it and appends the float's bits to the buffer
 * returned by k.
 */
package audio;

import java.nio.ByteBuffer;

public final class PcmToFloatProcessor extends W0.c_2 {
    /**
     * Bit pattern of Float.NaN, which writeFloat compares against the bits of each converted
     * value.
     */
    public static final int nanBits = Float.floatToIntBits(Float.NaN);

    // Scales a signed 32-bit sample to a float and writes its bits, replacing NaN with 0.
    public static void writeFloat(int value, ByteBuffer byteBuffer) {
        // The factor is 1/2^31, so Integer.MIN_VALUE maps to -1.0 and 0x40000000 maps to 0.5;
        // putInt writes in the buffer's current byte order.
        int floatBits = Float.floatToIntBits((float) (value * 4.656612875245797E-10d));
        if (floatBits == nanBits) {
            floatBits = Float.floatToIntBits(0.0f);
        }
        byteBuffer.putInt(floatBits);
    }

    @Override
    public final W0.b_2.a_2 a(W0.b_2.a_2 format) throws W0.b_2.b_3 {
        // Only these five encoding values pass; any other value throws b_3 carrying the rejected
        // format.
        int encoding = format.c;
        if (encoding == 536870912 || encoding == 1342177280 || encoding == 805306368 || encoding == 1610612736 || encoding == 4) {
            // For encoding 4 input, the static e is returned instead of a new format built from
            // format.a and format.b.
            return encoding != 4 ? new W0.b_2.a_2(format.a, format.b, 4) : W0.b_2.a_2.e;
        }
        throw new W0.b_2.b_3(format);
    }

    @Override
    public final void e(ByteBuffer byteBuffer) {
        ByteBuffer output;
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        // Every branch reads with absolute get(index), so the input position does not move until
        // the end.
        int size = limit - position;
        int encoding = b.c;
        if (encoding == 536870912) {
            // Three input bytes become four output bytes, hence (size / 3) * 4; for 9 input bytes
            // this is 12.
            output = k((size / 3) * 4);
            while (position < limit) {
                // Three-byte little-endian sample: the first byte lands in bits 8 to 15 and the
                // third byte in the top byte, so the sample's sign becomes the int's sign. For
                // example, bytes 00 00 80 give 0x80000000, which is -1.0.
                writeFloat((byteBuffer.get(position) & 255) << 8 | (byteBuffer.get(position + 1) & 255) << 16 | (byteBuffer.get(position + 2) & 255) << 24, output);
                position += 3;
            }
        } else if (encoding == 805306368) {
            output = k(size);
            while (position < limit) {
                // Four-byte little-endian sample, copied bit for bit into the int.
                writeFloat(byteBuffer.get(position) & 255 | (byteBuffer.get(position + 1) & 255) << 8 | (byteBuffer.get(position + 2) & 255) << 16 | (byteBuffer.get(position + 3) & 255) << 24, output);
                position += 4;
            }
        } else if (encoding == 1342177280) {
            output = k((size / 3) * 4);
            while (position < limit) {
                // Same placement as the three-byte little-endian branch but with the byte order
                // reversed: the first byte is the most significant.
                writeFloat((byteBuffer.get(position + 2) & 255) << 8 | (byteBuffer.get(position + 1) & 255) << 16 | (byteBuffer.get(position) & 255) << 24, output);
                position += 3;
            }
        } else {
            if (encoding != 1610612736) {
                // Any b.c value other than the four handled encodings throws here.
                throw new IllegalStateException();
            }
            output = k(size);
            while (position < limit) {
                // Four-byte big-endian sample.
                writeFloat(byteBuffer.get(position + 3) & 255 | (byteBuffer.get(position + 2) & 255) << 8 | (byteBuffer.get(position + 1) & 255) << 16 | (byteBuffer.get(position) & 255) << 24, output);
                position += 4;
            }
        }
        // Marks all input as consumed, since the loops only used absolute reads.
        byteBuffer.position(byteBuffer.limit());
        // Flips the output so the written floats can be read from its start.
        output.flip();
    }
}
