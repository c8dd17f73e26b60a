package app.ads.inmobi;

import app.ads.AdConfigBase;
import app.ads.AdLoader;

public final class InmobiVideoTag extends AdConfigBase {

    public final String name;

    public InmobiVideoTag() {
        name = "InmobiVideo";
    }

    @Override
    public final String describe() {
        return name + "@" + AdLoader.suffix("");
    }
}
