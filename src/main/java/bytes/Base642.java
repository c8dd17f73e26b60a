package bytes;

public final class Base642 {

    /** Bytes of the standard base64 alphabet. */
    public static final byte[] alphabet;

    static {
        ByteString byteString = ByteString.EMPTY;
        alphabet = ByteString.Companion.c("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        ByteString.Companion.c("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
