package encoding;

import java.io.IOException;

/**
 * An interface for defining what types of data can be encoded by value encoders.
 */
public interface ValueEncoderContext {

    /**
     * Add a string to be encoded.
     *
     * @param value The data being placed in the encoded content.
     */
    ValueEncoderContext add(String value) throws IOException;

    /**
     * Add a boolean to be encoded.
     *
     * @param value The data being placed in the encoded content.
     */
    ValueEncoderContext add(boolean value) throws IOException;
}
