package encoding;

import java.io.IOException;

/**
 * An interface for defining what types of data can be encoded by object encoders.
 */
public interface ObjectEncoderContext {

    /**
     * Add a field and its object value to be encoded.
     *
     * @param field The object representing the field that will be encoded with this data.
     * @param value The data being placed in the encoded content.
     */
    ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;

    /**
     * Add a field and its int value to be encoded.
     *
     * @param field The object representing the field that will be encoded with this data.
     * @param value The data being placed in the encoded content.
     */
    ObjectEncoderContext addInt(FieldDescriptor field, int value) throws IOException;

    /**
     * Add a field and its long value to be encoded.
     *
     * @param field The object representing the field that will be encoded with this data.
     * @param value The data being placed in the encoded content.
     */
    ObjectEncoderContext addLong(FieldDescriptor field, long value) throws IOException;

    /**
     * Add a field and its double value to be encoded.
     *
     * @param field The object representing the field that will be encoded with this data.
     * @param value The data being placed in the encoded content.
     */
    ObjectEncoderContext addDouble(FieldDescriptor field, double value) throws IOException;

    /**
     * Add a field and its boolean value to be encoded.
     *
     * @param field The object representing the field that will be encoded with this data.
     * @param value The data being placed in the encoded content.
     */
    ObjectEncoderContext addBoolean(FieldDescriptor field, boolean value) throws IOException;
}
