package bytes;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;

public interface Source extends Closeable {
    long read(long byteCount, Buffer sink);

    Timeout timeout();
}
