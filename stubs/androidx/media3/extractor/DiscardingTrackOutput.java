// Stand-in for androidx.media3.extractor.DiscardingTrackOutput (media3 is not in the build): a track
// output that drops what it is given.
package androidx.media3.extractor;

public final class DiscardingTrackOutput implements TrackOutput {
}
