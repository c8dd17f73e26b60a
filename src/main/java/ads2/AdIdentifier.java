package ads2;

import app.plugin.util.StringDecoder;

import ads.base.AdConfigBase;
import ads.base.AdLoader2;

public final class AdIdentifier extends AdConfigBase {
    static {
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    public final String identifier;

    public AdIdentifier() {
        identifier = StringDecoder.decode("", "");
    }

    @Override
    public final String getAdName() {
        return identifier + "@" + AdLoader2.describe("");
    }
}
