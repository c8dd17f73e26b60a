package bytes;

import okio.Buffer;
import okio.ByteString;

import java.nio.channels.ReadableByteChannel;

public interface BufferSource extends Source, ReadableByteChannel {
    Buffer buffer();

    boolean request(long byteCount);

    byte[] readByteArray();

    boolean rangeEquals(long offset, ByteString bytes);
}
