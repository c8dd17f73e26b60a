package encoding;

/**
 * An interface for a Object encoder.
 *
 * @param <T> the class of objects that this object encoder is able to encode.
 */
public interface ObjectEncoder<T> extends Encoder<T, ObjectEncoderContext> {

}
