// Stand-in for androidx.media3.exoplayer.analytics.AnalyticsListener (media3-exoplayer is not in the build):
// the listener type and the event time its events carry.
package androidx.media3.exoplayer.analytics;

public interface AnalyticsListener {
    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }
}
