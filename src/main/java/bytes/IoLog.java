package bytes;

import java.util.logging.Logger;

public final class IoLog {
    public static final Logger logger = Logger.getLogger("okio.Okio");
}
