/*
 * Binds two native routines from the library "secore", which is loaded once when the class is
 * initialized.
 */
package ltd.sd.decode;

public class Decoder {
    public static boolean loaded;
    public static native String dcs(String input);
    public static native byte[] decodeBytesNative(String aesKey, String aesIv);
    static {
        try {
            System.loadLibrary("secore");
            loaded = true;
        } catch (Throwable th) {
            loaded = false;
            th.printStackTrace();
        }
    }
}
