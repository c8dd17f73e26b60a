package app.plugin.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HexDigest {
    public static final String HEX_CHARS = StringDecoder.decode("", "");

    public static String digestHex(String input) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode("", ""));
            md.update(input.getBytes(), 0, input.getBytes().length);
            byte[] digest = md.digest();
            if (digest != null) {
                StringBuffer hex = new StringBuffer(digest.length * 2);
                for (int i = 0; i < digest.length; i++) {
                    char high = HEX_CHARS.charAt((digest[i] >> 4) & 0x0f );
                    hex.append(high);
                    char low = HEX_CHARS.charAt(digest[i] & 0x0f);
                    hex.append(low);
                }
                result = hex.toString();
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
