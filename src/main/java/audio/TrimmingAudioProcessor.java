/*
 * Drops a leading byte count from the stream and holds back a trailing byte count in
 * trailingBuffer. Method a accepts only format.c equal to 2 and sets configurationPending. Method
 * h then sizes the trailing buffer and the leading count from the frame counts times b.d. Method e
 * first discards leading bytes, then emits everything except the newest bytes that fill
 * trailingBuffer. Method d releases the held bytes once super.c() is true, while i counts them
 * into trimmedFrameCount and drops them.
 */
package audio;

import Y0.C_2;

import java.nio.ByteBuffer;

public final class TrimmingAudioProcessor extends W0.c_2 {
    /**
     * Set by a and cleared by h, so h recomputes the sizes only after a new configuration.
     */
    public boolean configurationPending;
    public int leadingFrames;
    public int remainingLeadingBytes;
    public int trailingBufferSize;
    public byte[] trailingBuffer;
    public int trailingFrames;
    /**
     * Whole frames removed, counted from dropped leading bytes and from the held bytes that i
     * discards.
     */
    public long trimmedFrameCount;

    @Override
    public final W0.b_2.a_2 a(W0.b_2.a_2 format) throws W0.b_2.b_3 {
        if (format.c != 2) {
            throw new W0.b_2.b_3(format);
        }
        this.configurationPending = true;
        // With no frames to trim, the static e is returned instead of the input format.
        return (this.leadingFrames == 0 && this.trailingFrames == 0) ? W0.b_2.a_2.e : format;
    }

    @Override
    public final boolean c() {
        // Not finished while bytes are still held back, even if the superclass reports finished.
        return super.c() && this.trailingBufferSize == 0;
    }

    @Override
    public final ByteBuffer d() {
        if (super.c()) {
            int pendingSize = this.trailingBufferSize;
            if (pendingSize > 0) {
                // The held bytes are copied out and trailingBufferSize is zeroed, so a second call
                // does not emit them again.
                k(pendingSize).put(this.trailingBuffer, 0, this.trailingBufferSize).flip();
                this.trailingBufferSize = 0;
            }
        }
        return super.d();
    }

    @Override
    public final void e(ByteBuffer byteBuffer) {
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        int remaining = limit - position;
        if (remaining == 0) {
            return;
        }
        int trimmed = Math.min(remaining, this.remainingLeadingBytes);
        // Integer division: with b.d equal to 4, trimming 10 bytes adds 2 frames.
        this.trimmedFrameCount += trimmed / b.d;
        this.remainingLeadingBytes -= trimmed;
        byteBuffer.position(position + trimmed);
        if (this.remainingLeadingBytes > 0) {
            // The input was used up by leading trimming, so nothing is emitted.
            return;
        }
        int inputLeft = remaining - trimmed;
        // The count of bytes beyond what trailingBuffer holds: an 8-byte buffer already holding 8
        // bytes, plus 4 new bytes, gives 4.
        int outputSize = (this.trailingBufferSize + inputLeft) - this.trailingBuffer.length;
        ByteBuffer output = k(outputSize);
        // The oldest held bytes go out first, then input bytes, which keeps stream order.
        int fromTrailing = C_2.j(outputSize, 0, this.trailingBufferSize);
        output.put(this.trailingBuffer, 0, fromTrailing);
        int fromInput = C_2.j(outputSize - fromTrailing, 0, inputLeft);
        // Narrowing the limit makes put copy only fromInput bytes; the original limit is restored
        // right after.
        byteBuffer.limit(byteBuffer.position() + fromInput);
        output.put(byteBuffer);
        byteBuffer.limit(limit);
        int toTrailing = inputLeft - fromInput;
        int newSize = this.trailingBufferSize - fromTrailing;
        this.trailingBufferSize = newSize;
        byte[] buffer = this.trailingBuffer;
        // Shifts the unsent held bytes to the start of trailingBuffer so the remaining input can
        // be appended after them.
        System.arraycopy(buffer, fromTrailing, buffer, 0, newSize);
        // Input bytes that were not emitted are appended to the held bytes, which moves the input
        // position to its limit.
        byteBuffer.get(this.trailingBuffer, this.trailingBufferSize, toTrailing);
        this.trailingBufferSize += toTrailing;
        output.flip();
    }

    @Override
    public final void h() {
        if (this.configurationPending) {
            this.configurationPending = false;
            int frames = this.trailingFrames;
            int bytesPerFrame = b.d;
            // Allocated only when configurationPending is set; a flush without reconfiguration
            // keeps the buffer and whatever leading count is left.
            this.trailingBuffer = new byte[frames * bytesPerFrame];
            this.remainingLeadingBytes = this.leadingFrames * bytesPerFrame;
        }
        // Held bytes are discarded on every call, whether or not a configuration was pending.
        this.trailingBufferSize = 0;
    }

    @Override
    public final void i() {
        if (this.configurationPending) {
            int pendingSize = this.trailingBufferSize;
            if (pendingSize > 0) {
                // Only while configurationPending is set, the held bytes are counted as whole
                // trimmed frames and then dropped.
                this.trimmedFrameCount += pendingSize / b.d;
            }
            this.trailingBufferSize = 0;
        }
    }

    @Override
    public final void j() {
        // Replaces the held buffer with the shared C_2.f.
        this.trailingBuffer = C_2.f;
    }
}
