package app.ads4;

import adconfig.AdConfig;

public class AdManagerBase {
    public int configIndex = 0;

    public AdConfig configs;

    public final void validateConfigs() {
        if (configs != null && configs.size() != 0) {
            configs.getClass();
        }
    }
}
