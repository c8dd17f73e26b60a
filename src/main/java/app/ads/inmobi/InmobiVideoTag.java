package app.ads.inmobi;

import ads.base.AdConfigBase;
import ads.base.AdLoader2;

public final class InmobiVideoTag extends AdConfigBase {

    public final String name;

    public InmobiVideoTag() {
        name = "InmobiVideo";
    }

    @Override
    public final String getAdName() {
        return name + "@" + AdLoader2.describe("");
    }
}
