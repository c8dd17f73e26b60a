// Stand-in for Flutter's StandardMessageCodec: nothing crosses to Dart here, so messages are carried as Java
// serialized objects (enough for a round trip inside this process).
package io.flutter.plugin.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) return null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject((Serializable) message);
            }
            byte[] array = bytes.toByteArray();
            ByteBuffer buffer = ByteBuffer.allocateDirect(array.length);
            buffer.put(array);
            return buffer;
        } catch (Exception e) {
            throw new IllegalArgumentException("Unsupported value: " + message, e);
        }
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) return null;
        try {
            message.rewind();
            byte[] array = new byte[message.remaining()];
            message.get(array);
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(array))) {
                return in.readObject();
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Message corrupted", e);
        }
    }
}
