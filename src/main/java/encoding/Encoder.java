package encoding;

import java.io.IOException;

/**
 * Base of the object and value encoders: writes one value into its encoding context.
 */
public interface Encoder<TValue, TContext> {
    void encode(TValue obj, TContext context) throws IOException;
}
