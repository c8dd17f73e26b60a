package encoding;

/**
 * An interface for a Value encoder.
 *
 * @param <T> the class of objects that this value encoder is able to encode.
 */
public interface ValueEncoder<T> extends Encoder<T, ValueEncoderContext> {

}
