// Stand-in for androidx.media3.extractor.ExtractorOutput (media3 is not in the build).
package androidx.media3.extractor;

public interface ExtractorOutput {
    TrackOutput track(int id, int type);

    void endTracks();

    void seekMap(SeekMap seekMap);
}
