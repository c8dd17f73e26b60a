package model;

import config.AdConfig2;

/** One step of a waterfall: the adapter class to create, the placement and the unit config. */
public class AdRequest2 {
    public final String className;
    public final String placement;
    public final AdConfig2 config;

    public AdRequest2(String className, String placement, AdConfig2 config) {
        this.className = className;
        this.placement = placement;
        this.config = config;
    }

    @Override
    public String toString() {
        return "AdRequest2{" + className + ", " + placement + ", " + config + "}";
    }
}
