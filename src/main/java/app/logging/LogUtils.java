package app.logging;

import app.billing.IapManager;
import app.plugin.util.StringDecoder;

/** The ad adapters' log lines: sent to the remote log through IapManager. */
public final class LogUtils {
    private LogUtils() {
    }

    /** Logs a hidden string (see StringDecoder). */
    public static void logDecoded(String text, String key, IapManager iapManager) {
        iapManager.log(StringDecoder.decode(text, key));
    }

    /** The builder's text with [text] appended (an adapter's name or tag). */
    public static String append(String text, StringBuilder builder) {
        builder.append(text);
        return builder.toString();
    }

    /** Logs an adapter's tag with an event suffix, such as "tag:onAdShowed". */
    public static void appendAndLog(StringBuilder builder, String tag, String suffix, IapManager iapManager) {
        builder.append(tag);
        builder.append(suffix);
        iapManager.log(builder.toString());
    }
}
