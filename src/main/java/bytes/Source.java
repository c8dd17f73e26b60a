package bytes;

import java.io.Closeable;

public interface Source extends Closeable {
    long read(long byteCount, Buffer sink);

    Timeout timeout();
}
