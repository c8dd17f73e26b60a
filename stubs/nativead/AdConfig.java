// Stand-in for an obfuscated myTarget internal (a native ad's banner data); only the members the app's merged
// click classes read: the slot id and the list of cards.
package nativead;

import java.util.ArrayList;

public class AdConfig {
    public int slotId;
    private final ArrayList<NativeAdCard> items = new ArrayList<>();

    public ArrayList<NativeAdCard> getItems() {
        return items;
    }
}
