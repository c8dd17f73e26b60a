package bytes;

import java.nio.channels.WritableByteChannel;

public interface BufferSink extends Sink, WritableByteChannel {
    BufferSink writeByte(int value);

    BufferSink writeDecimalLong(long v);

    BufferSink writeUtf8(String string);
}
