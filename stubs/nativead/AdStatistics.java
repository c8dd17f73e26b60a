// Stand-in for an obfuscated myTarget internal (its statistics sender); the stand-in sends nothing.
package nativead;

import android.content.Context;

public final class AdStatistics {
    private AdStatistics() {
    }

    public static void track(int slotId, String event, int source, Context context) {
    }
}
