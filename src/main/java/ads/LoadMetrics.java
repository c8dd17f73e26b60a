package ads;

import java.util.Map;

/** Holds the latest snapshot of ad load measures; it is replaced whole under this holder's lock. */
public class LoadMetrics {
    public Snapshot snapshot;

    /** Measured values by name and how long taking them took (ms). */
    public static final class Snapshot {
        public final Map<String, Object> values;
        public final long durationMs;

        public Snapshot(Map<String, Object> values, long durationMs) {
            this.values = values;
            this.durationMs = durationMs;
        }
    }
}
