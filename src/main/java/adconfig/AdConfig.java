package adconfig;

import java.util.ArrayList;

import adlistener.AdListener;
import model.AdRequest2;

/** A waterfall: the requests tried in order, and who hears the outcome. */
public class AdConfig extends ArrayList<AdRequest2> {
    public AdListener listener;

    public AdConfig(AdListener listener) {
        this.listener = listener;
    }
}
