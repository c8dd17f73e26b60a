package ads.presenter;

import ads.base.AdConfigBase;
import ads.base.AdLoader2;
import app.plugin.util.StringDecoder;

public final class AdSourceProvider extends AdConfigBase {
    @Override
    public final String getAdName() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("", ""));
        sb.append(AdLoader2.describe(null));
        return sb.toString();
    }

    static {
        StringDecoder.decode("", "");
    }
}
