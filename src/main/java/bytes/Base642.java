package bytes;

import okio.ByteString;

public final class Base642 {

    /** Bytes of the standard base64 alphabet. */
    public static final byte[] alphabet;

    static {
        ByteString byteString = ByteString.EMPTY;
        alphabet = ByteString.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
        ByteString.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
